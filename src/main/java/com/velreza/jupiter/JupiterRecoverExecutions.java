package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.common.MarsTimerEvent;
import com.velreza.jupiter.common.MessageQueueConsumer;
import com.velreza.jupiter.common.MessageQueuePublisher;
import com.velreza.jupiter.common.ParamsReader;
import com.velreza.jupiter.common.StartupViaSQL;
import com.velreza.jupiter.generated.ActionExecutionRecovery;
import com.velreza.jupiter.generated.ExecutionRecoveryData;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.SystemLocale;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.TradeType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingDeque;

// Jupiter App: The RecoverExecution client app. Sends executions read from a file to the server for recovery.
public class JupiterRecoverExecutions {
	private MarsCache				cache;
	private LinkedBlockingDeque<MarsPackage>		sendQueue;		// Queue of MarsPackages (MarsMessages batched) to be sent to server.
	private LinkedBlockingDeque<MarsMessage>		recvQueue;		// Queue of MarsMessages received from server.
	private Long					myUserID;						// This user ID.
	private SystemLocale			myLocale;		
	private int						myCounter;	
	private SimpleDateFormat       	sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");			
	
	public JupiterRecoverExecutions() {
		cache = new MarsCache(1000,10000,20000,1024);
		sendQueue = new LinkedBlockingDeque<MarsPackage>();
		recvQueue = new LinkedBlockingDeque<MarsMessage>();
		myCounter = 1;
		myUserID = 0L;
	}
	
	public void run( String[] args ) throws Exception {
		myUserID   = Long.parseLong(args[0]);
		String locale  = args[1];
		String configDir   = args[2];
		String executionsFile = args[3];
	
		if(! new File(executionsFile).exists()) {
			System.out.println("The file specified doesn't exist: " + executionsFile);
		}
		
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
			System.out.println("Bad Systemlocale specified: " + locale);
			return;
		}
		
		ParamsReader paramsReader = new ParamsReader();
		if (! paramsReader.init(configDir,locale)) {
			System.out.println("Bad configuration");return;
		}
		String mqURL             = paramsReader.get_MQ_URL();
		String dbURL             = paramsReader.get_DB_URL();
		String dbPassword        = paramsReader.get_DB_Password();
		String dbUser            = "HermesServer";
		String mqInboundQueue    = "Q." + locale + ".InboundMessages"; 
		String mqTopic           = "Topic." + locale + ".ClientUpdate"; 
		
		// *****************************
		// Start up by initializing the database and threading up the infrastructure.
		// *****************************
		StartupViaSQL startup = new StartupViaSQL(dbURL,dbUser,dbPassword);
		
		int nTradingPeriod = paramsReader.get_Trading_Region();
		if (! startup.LoadStaticObjectsIntoCaches(cache.mapUser,cache.mapClient,cache.mapAccount,cache.mapSubaccount,cache.mapSecurity,cache.mapBroker,cache.mapCountry,cache.mapExchange,cache.mapExchangeDataAccount,cache.mapExchangeDataBroker)) {
			System.out.println("Bad static data load.");
			return;
		}
		if (! startup.LoadObjectsIntoCaches(cache.mapCounters,cache.mapPositionClient,cache.mapPositionAccount,cache.mapTransaction,cache.mapOrderBasket,cache.mapOrderPM,cache.mapOrderTrader,cache.mapOrderPlaced,cache.mapExecution,nTradingPeriod) ) {
			System.out.println("Bad dynamic data load.");
			return;
		}

		// *****************************
		// Launch the infrastructure threads.
		// *****************************
		Thread timerThread       = new Thread(new MarsTimerEvent( recvQueue, 2000L ));             // Queue the timer event every 2 seconds.
		Thread consumerThread    = new Thread(new MessageQueueConsumer ( recvQueue, mqTopic, mqURL, true ));
		MessageQueuePublisher publisher = new MessageQueuePublisher( sendQueue, mqInboundQueue, mqURL, false );
		Thread publisherThread   = new Thread(publisher);
		timerThread.start();
		consumerThread.start();
		publisherThread.start();
		
		// *****************************
		// Start the loop reading from the receives queue.
		// Processing ends when a Metrics event finds nothing left on the send queue.
		// *****************************
		
		// Send the execution recovery data read from the file to the server.
		ActionExecutionRecovery aer = new ActionExecutionRecovery();
		aer.data = extractRecoveryData(executionsFile);
		sendMessage(RequestCommand.Action, TVP.ActionExecutionRecovery,aer.toTagValueMessage());
		
		MarsMessage marsMessage = null;
		while ((marsMessage = recvQueue.take()) != null) {
			
			// We have received an object in a message to process. Maybe it's Ping, Metrics, or something else.
			RequestCommand command = marsMessage.command;
			
			// This is a good place to check how many messages are on send queue. If nothing to do, we're done. Finish.
			if (command == RequestCommand.Metrics) {
				System.out.println("Metrics");
				if (sendQueue.size() > 0){
					System.out.println(sendQueue.size() + " remaining transactions need to be sent to the server");
				}else{
					publisher.stopThread();  // the last package may be taken but not yet sent: let the publisher finish it
					publisherThread.join();
					System.out.println("Finished.");
					return;
				}
			}
			
			// Ping from the server is only reported.
			if (command == RequestCommand.Ping) {
				System.out.println("Received Ping from Mars Server.");
			}
		}
	}
	
	
	private void sendMessage( RequestCommand command, TVP tvp, String body ) {
		MarsMessage message = new MarsMessage();
		message.originatorUser = myUserID;
		message.originatorCounter = myCounter++;
		message.originatorLocale = myLocale;
		message.command = command;
		message.setBody(tvp,body);
		System.out.println("Send message: " + body);
		
		MarsPackage mp = new MarsPackage();
		mp.add(message);
		
		try {
			sendQueue.put(mp);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(0);
		}
		
	}
	
	private LinkedList<ExecutionRecoveryData> extractRecoveryData(String filename){
		LinkedList<ExecutionRecoveryData> fillList = new LinkedList<ExecutionRecoveryData>();
		try{
		    BufferedReader reader = new BufferedReader(new FileReader(new File(filename)));
		    //The first line is header file: omsOrderID,emsOrderID,placedOrderID,clOrderID,exchangeOrderID,executionID,price,amount,securitySymbol,fillTime
		    reader.readLine();
		    String line = null;
		    while((line = reader.readLine()) != null){
		    	//Line fields: omsOrderID,emsOrderID,placedOrderID,clOrderID,exchangeOrderID,executionID,price,amount,securitySymbol,fillTime
		    	String[] lineParts = line.split(",");
		    	if(lineParts.length < 10){
		    		System.out.println("Skip the row which has less than 10 columns, details: " + line);
		    		continue;
		    	}
		    	
		    	ExecutionRecoveryData erd = new ExecutionRecoveryData();
		    	erd.omsOrderID = Long.parseLong(lineParts[0]);
		    	erd.emsOrderID = Long.parseLong(lineParts[1]);
		    	erd.placedOrderID = Long.parseLong(lineParts[2]);
		    	erd.clOrderID = Long.parseLong(lineParts[3]);
		    	erd.exchangeOrderID = Long.parseLong(lineParts[4]);
		    	erd.executionID = Long.parseLong(lineParts[5]);
		    	erd.price = Double.parseDouble(lineParts[6]);
		    	erd.amount = Long.parseLong(lineParts[7]);
		    	erd.securitySymbol = lineParts[8];
		    	erd.fillTime = lineParts[9];		    	
		    	erd.tradeType = TradeType.Market;		    	
		    	 
		    	fillList.add(erd);	    	
		    }
		}catch(Exception e){
			e.printStackTrace();
			System.exit(0);
		}
		
		return fillList;
	}
	
	// Start the app. Pass args: UserID, Locale, Config-Dir and the executions file.
	public static void main( String[] args ) throws Exception {
		if (args.length < 4) {
			System.out.println("Not enough args: UserID Locale Config-Dir File");
			return;
		}
		System.out.println("Begin Jupiter recover executions.");
		new JupiterRecoverExecutions().run(args);
		System.out.println("End Jupiter recover executions.");
		System.exit(0);
	}

	
}
