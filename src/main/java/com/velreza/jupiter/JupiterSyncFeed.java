package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsTimerEvent;
import com.velreza.jupiter.common.MessageQueuePlug;
import com.velreza.jupiter.common.ParamsReader;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.SystemLocale;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.LinkedBlockingDeque;

//Jupiter App: Sync feed to another locale.
public class JupiterSyncFeed {
	private LinkedBlockingDeque<MarsMessage>	recvQueue;		// Queue of MarsMessages received.
	
	public JupiterSyncFeed() {
		recvQueue = new LinkedBlockingDeque<MarsMessage>();
	}
	
	public void run( String[] args ) throws Exception {
		String locale  = args[0];
		String remoteLocale = args[1];
		String configDir   = args[2];
		String syncId = args[3];
	
		SystemLocale myLocale, remoteSystemLocale;
		if (locale.equals("Tiger")) {
			myLocale = SystemLocale.Tiger;
		}
		else if (locale.equals("Lion")) {
			myLocale = SystemLocale.Lion;
		}
		else if (locale.equals("Leopard")) {
			myLocale = SystemLocale.Leopard;
		}
		else {
			System.out.println("Bad locale specified : " + locale);return;
		}

		if (remoteLocale.equals("Tiger")) {
			remoteSystemLocale = SystemLocale.Tiger;
		}
		else if (remoteLocale.equals("Lion")) {
			remoteSystemLocale = SystemLocale.Lion;
		}
		else if (remoteLocale.equals("Leopard")) {
			remoteSystemLocale = SystemLocale.Leopard;
		}
		else {
			System.out.println("Bad remote-locale specified : " + remoteLocale);return;
		}
		// Syncing a locale to itself is refused, since the queue names below come from the remote
		// locale.
		if (myLocale == remoteSystemLocale) {
			System.out.println("Bad locale and remote-locale specified (same) : " + remoteLocale + " vs " + locale);return;
		}

		ParamsReader paramsReader = new ParamsReader();
		if (! paramsReader.init(configDir,locale)) {
			System.out.println("Bad configuration");return;
		}
		String mqURL             = paramsReader.get_MQ_URL();
		
		// Both queues are named after the remote locale. For example, remote "Tiger" gives
		// "Q.Tiger.SyncOutbound" and "Q.Tiger.SyncInbound".
		String mqOutboundQ       = "Q." + remoteLocale + ".SyncOutbound"; // Outbound sync queue of the remote locale.
		String mqInboundQ        = "Q." + remoteLocale + ".SyncInbound"; // Inbound sync queue of the remote locale.
		String remoteHost;
		
		// The sync ID must be exactly "Sync1" or "Sync2". It only selects which configured remote
		// URL the plug uses.
		if (syncId.equals("Sync1")) {
			remoteHost = paramsReader.get_MQ_SYNC_1_TO_URL();
		}
		else if (syncId.equals("Sync2")) {
			remoteHost = paramsReader.get_MQ_SYNC_2_TO_URL();
		}
		else {
			System.out.println("Bad Sync ID parameter: " + syncId);
			System.out.println("Sync ID should be one of: Sync1 or Sync2 or ...");
			return;
		}
		SimpleDateFormat       	sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

		// *****************************
		// Start up the thread.
		// *****************************
		Thread timerThread       = new Thread(new MarsTimerEvent( recvQueue, 7000L ));             // Queue the timer event every 7 seconds.
		// The plug gets both the local broker URL and the remote host. The Ping messages it queues
		// are what keep this process running.
		Thread plugThread        = new Thread(new MessageQueuePlug ( recvQueue, mqOutboundQ, mqURL, mqInboundQ, remoteHost ));
		timerThread.start();
		plugThread.start();

		// *****************************
		// Start the loop reading from the receives queue.
		// Processing ends when no Ping has been seen for more than 59 seconds.
		// *****************************
		long lastTime = System.currentTimeMillis();
		long startTime = lastTime;
		MarsMessage marsMessage = null;
		// lastTime starts at launch, so the plug has 59 seconds to deliver its first Ping before
		// this process gives up.
		while ((marsMessage = recvQueue.take()) != null) {
			
			// We have received an object in a message to process. Maybe it's Ping, Metrics, or something else.
			RequestCommand command = marsMessage.command;
			switch (command) {
				case Metrics:
					// 59 * 1000 = 59000 ms. The check only runs on Metrics ticks 7 seconds apart,
					// so a silent plug is noticed somewhere between 59 and about 66 seconds.
					long currentTime = System.currentTimeMillis();
					
					//Check if Sync Thread is still running or not:
					if(currentTime - lastTime > 1000*59){
						//Sync Thread is not running, stop this thread, so that outer script can start again the sync Thread.
						System.out.println("Sync Thread not responsive. Suggest we stop and restart ourself.");
						Date resultdate = new Date(currentTime);
			            System.out.println(sdf.format(resultdate));
						// Returning lets main call System.exit, so an outer script can start a
						// fresh instance.
						return;
					}
					break;
				case Ping :
					//Update last time that see the Ping message
					lastTime = System.currentTimeMillis();					
					break;
				default:
					break;
			}
		}
	}
	
	// Start the app. Pass args: Locale, Remote-Locale, Config-Dir and Sync ID.
	public static void main( String[] args ) throws Exception {
		if (args.length < 4) {
			System.out.println("Not enough args supplied: Locale Remote-Locale Config-Dir Sync1|Sync2");
			return;
		}
		System.out.println("Begin Jupiter Sync Feed.");
		new JupiterSyncFeed().run(args);
		System.out.println("End Jupiter Sync Feed.");
		System.exit(0);
	}

	
}
