/*
 * Loads trading-session rows from a tab-separated text file and publishes each one as a new-object
 * message, after first resyncing a local cache from the server. run checks the locale and config,
 * then starts four threads that share the three deques: a timer and a topic consumer feeding
 * recvQueue, a publisher given sendQueue, and a consumer filling syncQueue. It then sends a Login
 * asking for all data and blocks on syncQueue until FINIS arrives. Only then does readTradeSession
 * parse the file. sendMessage queues one package per row, and run polls until sendQueue is empty.
 */
package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.common.MarsTimerEvent;
import com.velreza.jupiter.common.MessageQueueConsumer;
import com.velreza.jupiter.common.MessageQueuePublisher;
import com.velreza.jupiter.common.ParamsReader;
import com.velreza.jupiter.generated.Login;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.TradeSessionData;
import com.velreza.jupiter.generated.WireBoolean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.concurrent.LinkedBlockingDeque;

public class TradeSessionReader {
	private MarsCache cache;
	private LinkedBlockingDeque<MarsPackage> sendQueue;
	private LinkedBlockingDeque<MarsMessage> recvQueue;
	private LinkedBlockingDeque<MarsMessage> syncQueue;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	private Long myUserID;

	public TradeSessionReader() {
		cache = new MarsCache(1000, 10000, 20000, 1024);
		sendQueue = new LinkedBlockingDeque<MarsPackage>();
		recvQueue = new LinkedBlockingDeque<MarsMessage>();
		syncQueue = new LinkedBlockingDeque<MarsMessage>();
		myUserID = 1L;
	}

	public void run(String[] args) throws Exception {
		String _locale = args[0];
		String _configDir = args[1];
		String _tradeSessionDir = args[2];
		
		// Only these three locales are accepted, because the locale is spliced into the inbound
		// queue and topic names built below.
		if (!_locale.equals("Tiger") && !_locale.equals("Lion") && !_locale.equals("Leopard") ) {
			System.out.println("Bad System locale specified : " + _locale);
			return;
		}

		ParamsReader pr = new ParamsReader();
		if (pr.init(_configDir, _locale) == false) {
			System.out.println("Bad configuration");
			return;
		}
		
		String mqURL = pr.get_MQ_URL();
		pr.get_DB_URL();
		pr.get_DB_Password();
		
		String hermesSyncQueueName = "HermesSync";
		String hermesQueueName = "Q." + _locale + ".InboundMessages";
		String marsTopicName = "Topic." + _locale + ".ClientUpdate";
		String clientReSyncName = "Q.ReaderTradeSessions.ClientReSync";

		Thread timerEvent = new Thread(new MarsTimerEvent(this.recvQueue, 3000L));
		Thread recvMQConsumer = new Thread(new MessageQueueConsumer(this.recvQueue, marsTopicName, mqURL, true));
		Thread sendMQPublisher = new Thread(new MessageQueuePublisher(this.sendQueue, hermesQueueName, mqURL, false));
		Thread syncMQConsumer = new Thread(new MessageQueueConsumer(this.syncQueue, clientReSyncName, mqURL, false));

		timerEvent.start();
		recvMQConsumer.start();
		sendMQPublisher.start();
		syncMQConsumer.start();
		
		/***********************************************************************************************************
		 * ask for a sync of all data from the EMS's hermes server 
		 */
		System.out.println("We are asking the OMS Server to sync ALL data.");
		Login e = new Login();
		e.userID = 1L;
		e.hostName = mqURL;
		// The reply queue is the same resync queue that syncMQConsumer reads, so the server's
		// answer to this Login lands in syncQueue.
		e.queueName = clientReSyncName;
		e.getAllData = WireBoolean.TRUE;
		
		sendMessage( 
			RequestCommand.ObjectNew, 
			TVP.Login,
			e.toTagValueMessage()
		);
		
		MarsMessage msg;
		int i=0;
		int messageCounter = 0;
		// take blocks until a message arrives, so run waits here until the server sends a FINIS
		// command; every earlier message is applied to the cache.
		while (true) {
			// this is filled with a call to OMS
			msg = syncQueue.take();
			if (msg == null || msg.command == RequestCommand.FINIS) break; 
			cache.SyncMessage(msg);
			messageCounter = msg.messageCounter;
		}
		
		System.out.println("We are re-sync'd, now, lets read and parse the trading session data.");
		// The directory and file name are joined with no separator, so the directory argument must
		// end with one, e.g. "/data/" + "TradeSession.txt".
		readTradeSession(_tradeSessionDir, "TradeSession.txt");
		
		// Polls every two seconds until every queued package has been taken off sendQueue.
		while (this.sendQueue.size() > 0) {
			System.out.println(this.sendQueue.size() + " remaining messages need to be sent to the server");
			Thread.sleep(2000);
		}
		System.out.println("Finished TradeSessionReader");
		Thread.sleep(2000);
	}
	
	/**
	 * Wraps one tag-value body in one message from user 1 inside a single-message package; if put
	 * fails, the trace is printed and the process exits.
	 */
	private void sendMessage( RequestCommand cmd, TVP tvp, String tvm ) {
		MarsMessage m0 = new MarsMessage(); 
		m0.originatorUser = 1L; 
		m0.command = cmd;
		m0.setBody(tvp, tvm);
		MarsPackage pkg0 = new MarsPackage();
		pkg0.add(m0);
		try {
			sendQueue.put(pkg0);
		} catch (Exception ee) {
			ee.printStackTrace();
			System.exit(0);
		}
		
	}
	
	private void readTradeSession(String path, String filename) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(path+filename));
		} catch (Exception e) {
			System.out.println("File exception:" + e);
			return;
		}

		String sLine = "";
		int cnt = 0;
		// A read error ends the loop just as end of file does, so the closing message is still
		// printed.
		while (true) {
			try {
				sLine = br.readLine();
			} catch (Exception e1)  
			{ 
				break; 
			}
			if (sLine == null) {
				break;
			}
			// cnt counts every physical line, skipped ones included, so the numbers in error
			// messages match the file's own line numbers.
			cnt++;
			// Skips lines of two characters or fewer, '#' comments and the header row beginning
			// "delivery_date".
			if (sLine.length() <= 2) continue;
			if (sLine.charAt(0) == '#') continue;
			if (sLine.startsWith("delivery_date")) continue;
	
			// For example, "20130102\tXCME\tNULL\t7\t08:30\t15:00" gives calDate 20130102,
			// exchange XCME, emsSecurityID 0 and sessionID 7. Columns past the sixth are ignored,
			// and String.split drops trailing empty fields, so a blank close time leaves too few
			// tokens.
			String[] tokens = sLine.split("[\t]");
			if (tokens.length < 6) {
				// not enough tokens in line
				System.out.println("Not enough fields (6) in line " + cnt + ":" + sLine);
				continue;
			}
			
	        Long calDate;
		    Long sessionID;
		    try {
		    	calDate = Long.parseLong(tokens[0].trim());
		    	sessionID = Long.parseLong(tokens[3].trim());
		    } catch (NumberFormatException nfe) {
		    	System.out.println("Bad numeric field in line " + cnt + ":" + sLine);
		    	continue;
		    }
		    String exchangeCode = tokens[1].trim();
		    String secDefID = tokens[2].trim();
		    String openTimeLocal = tokens[4].trim();
		    String closeTimeLocal = tokens[5].trim();

		    TradeSessionData tsd = new TradeSessionData();
		    tsd.calDate = calDate;
		    tsd.exchangeCode = exchangeCode;
		    tsd.sessionID = sessionID;
		    tsd.openTimeLocal = openTimeLocal;
		    tsd.closeTimeLocal = closeTimeLocal;
		    // The literal NULL maps to 0. This parse sits outside the try above, so any other
		    // non-numeric value throws out of readTradeSession.
		    if (!secDefID.equals("NULL")) 
		    	tsd.emsSecurityID = Long.parseLong(secDefID);
		    else
		    	tsd.emsSecurityID = 0L;
	        sendMessage( 
	        	RequestCommand.ObjectNew, 
	    		TVP.TradeSessionData, tsd.toTagValueMessage()
    		);
		}
		
		System.out.println("Trade Session Data were processed");
		
		return;
	}
	
	/**
	 * With fewer than three arguments, main prints usage and returns. Otherwise System.exit ends
	 * the JVM even while the non-daemon worker threads started in run are still alive.
	 */
	public static void main(String[] args) throws Exception {
		final int minArgs = 3;

		if (args.length < minArgs) {
			System.out.println("Not enough args: Locale Config-Dir TradeSession-Dir");
		}
		else {
			System.out.println("Begin TradeSession Reader.");
			TradeSessionReader ee = new TradeSessionReader();
			ee.run(args);
			System.out.println("End TradeSession Reader.");
    		System.exit(0);			
		}
	}
}
