package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.common.MarsTimerEvent;
import com.velreza.jupiter.common.MessageQueueConsumer;
import com.velreza.jupiter.common.MessageQueuePublisher;
import com.velreza.jupiter.common.ParamsReader;
import com.velreza.jupiter.generated.Broker;
import com.velreza.jupiter.generated.Exchange;
import com.velreza.jupiter.generated.ExchangeDataBroker;
import com.velreza.jupiter.generated.Login;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.WireBoolean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Command-line loader: it logs in asking for all data and applies the full resync to the local
 * cache until FINIS. It then reads ExchangeDataBroker.txt and queues one ObjectNew or
 * ObjectModified per usable line, keyed by broker code plus exchange ISO 10383 code.
 */
public class ExchangeDataBrokerReader {
	private 
	MarsCache 						cache;
	private
	LinkedBlockingDeque<MarsPackage> 	sendQueue;	// queue of outgoing messages
	private LinkedBlockingDeque<MarsMessage> 	recvQueue; 
	private LinkedBlockingDeque<MarsMessage> 	syncQueue; 
	private SimpleDateFormat 		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	private Long					myUserID;

    public ExchangeDataBrokerReader() {
    	cache 		= new MarsCache(1000, 10000, 20000, 1024);	// cache is used when syncing client
    	sendQueue 	= new LinkedBlockingDeque<MarsPackage>();	// used to send messages to the server
    	recvQueue 	= new LinkedBlockingDeque<MarsMessage>();	// used to receive events from the server
    	syncQueue 	= new LinkedBlockingDeque<MarsMessage>();	// used to receive event during sync time
    	myUserID    = (long)1;
    }

    public void run(String[] args) throws Exception {

		// parse command args
		String locale        = args[0];
		String configDir     = args[1];
		String dataDir     = args[2];
		// confirm args are correct
		if (!locale.equals("Tiger") && !locale.equals("Lion") && !locale.equals("Leopard")) {
			System.out.println("Bad System locale specified : " + locale);
			return;
		}
		// get config params
		ParamsReader params = new ParamsReader();
		if (!params.init(configDir, locale)) {
			System.out.println("Bad configuration");
			return;
		}
		String MQ_URL  = params.get_MQ_URL();
		String DB_URL  = params.get_DB_URL();
		String DB_PW   = params.get_DB_Password();

		/////////////////////// messaging queues /////////////////////////////
		String OMT = "HermesSync";
		String queueIn  ="Q." + locale + ".InboundMessages";
		String clientTopic    ="Topic." + locale + ".ClientUpdate";
		String ClientReSyncQueue ="Q.ReaderBrokersExchangeData" + ".ClientReSync";

		// start event thread
		MarsTimerEvent evtTmr = new MarsTimerEvent(recvQueue, 3*1000);
		Thread t5 = new Thread( evtTmr );
		
		// create subscriber of all reference data from Server
		MessageQueueConsumer consumerPublic = new MessageQueueConsumer(
			recvQueue, clientTopic, MQ_URL,  true);
		
		Thread t1 = new Thread(consumerPublic);
		
		// thread: start publisher threads - allows us to send back data to the server
		MessageQueuePublisher pub = new MessageQueuePublisher(
				sendQueue, queueIn, MQ_URL, false);
		
		Thread t2 = new Thread( pub );
		
		MessageQueueConsumer consumerSync = new MessageQueueConsumer(
				syncQueue, ClientReSyncQueue, MQ_URL,  false);
		
		Thread t3 = new Thread(consumerSync);
			
		// fire up all our threads
		t5.start();
		t1.start();
		t2.start();
		t3.start();

		int		msgCounter = 0;
		
		System.out.println("We are asking the OMS Server to sync ALL data.");

		// send login message to Jupiter
		Login l 	= new Login();
		l.userID 	= myUserID;
		l.hostName  = MQ_URL;
		l.queueName = ClientReSyncQueue;
		l.getAllData = WireBoolean.TRUE;
		// The sync consumer thread is started above before this login is queued. The login names
		// ClientReSyncQueue, which is the queue that thread reads into syncQueue.
		sendMessage( RequestCommand.ObjectNew, TVP.Login, l.toTagValueMessage());

		
		// Read from message server until FINIS read, this will include ALL objects
		// followed by the FINIS message, so, just read until FINIS read
		MarsMessage mm = null;
		// take() blocks and never returns null, so only a FINIS message ends this loop, and FINIS
		// itself is not passed to the cache. If FINIS never arrives, run never returns.
		while((mm = syncQueue.take()) != null) {

			if( mm.command == RequestCommand.FINIS ) {
				break;
			}
			
			// process messages from server
			// update our cache representation of server state
			// this is updating via publication
			cache.SyncMessage(mm);
			
			msgCounter = mm.messageCounter;
			
		}

		System.out.println("We are re-sync'd, now, lets read and parse the brokers exchange data.");
		// The path is plain concatenation, so dataDir must end with a separator: "data/" gives
		// "data/ExchangeDataBroker.txt".
		readData(dataDir, "ExchangeDataBroker.txt");
		
		// everything is queued for sending, 
		// periodically check to see if it's done being sent
		int size = 0;
		// An empty queue only means the publisher has taken every package, not that the server has
		// them, hence the extra sleep below.
		while( (size = sendQueue.size()) > 0) {
			System.out.println(size + " remaining messages need to be sent to the server");
			Thread.sleep(2000);
		}

		System.out.println("Finished Broker Exchange Data Reader");
		// delay so image can finish flushing to other side
		Thread.sleep(2000);
	}
  
	//////////////////////////////////////////////
	// required to place stuff onto queue
	private void sendMessage(RequestCommand rc, TVP tvp, String body) {

		// Each call wraps exactly one message in its own package. The deque is unbounded, so put
		// does not wait for room; an exception here ends the process with status 0.
		MarsMessage om 				= new MarsMessage();
		om.originatorUser 			= myUserID;
		om.command 					= rc;
		om.setBody(tvp, body);
		
		MarsPackage op = new MarsPackage();
		op.add(om);
		
		try {
			sendQueue.put(op);
		}
		catch( Exception e ) {
			e.printStackTrace();
			System.exit(0);
		}
	}


	private void readData(String dataDir, String fileName) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(dataDir + fileName));
		} catch( Exception e) {
			System.out.println("File exception:" + e);
			return;
		}
		String line = null;	int lineNum = 0;
		
		// broker & exchange data in server to do a find
		// broker code to brokerid, used to search in cache
		HashMap<String,Broker> mapBrokerByCode = new HashMap<String, Broker>(500);
		for( Broker bkr: cache.mapBroker.values() ) {
			mapBrokerByCode.put(bkr.brokerCode, bkr);
		}
		
		// exchange code to exchangeID, used to search in cache
		HashMap<String,Exchange> mapExhcangeByIso = new HashMap<String, Exchange>(500);
		for( Exchange exch: cache.mapExchange.values() ) {
			mapExhcangeByIso.put(exch.iso10383, exch);
		}
		
		// create look-aside for existing broker-exchanges, broker_code+iso
		HashMap<String,ExchangeDataBroker> exchangeDataBroker = new HashMap<String, ExchangeDataBroker>(5000);
		// Entries whose broker or exchange is absent from the cache are left out of the
		// look-aside, so a file line for that pair is sent as ObjectNew.
		for( ExchangeDataBroker edb : cache.mapExchangeDataBroker.values() ) {
			
			// cross check to see if exchange-data references broker and exchangeCode, log bad record
			Broker broker = cache.mapBroker.get(edb.brokerID);
			if(broker == null) {
				System.out.println("FIX ME: bad broker-exchange-data in database, no broker found:" + edb.toString());
				continue;
			}
			Exchange exch = cache.mapExchange.get(edb.exchangeID);
			if(exch == null) {
				System.out.println("FIX ME: bad broker-exchange-data in database, no exchange found:" + edb.toString());
				continue;
			}
			// Key example: broker code "B1" and exchange "XABC" give "B1+XABC". The file lookup
			// below must build the same form.
			exchangeDataBroker.put(broker.brokerCode + "+"  + exch.iso10383, edb);
		}
		System.out.println("Broker-Exchange-Data existing count is: " + exchangeDataBroker.size());
		
		String[] parts = null;
		String brokerCode, exchangeCode, exchangeSeat;
		String participantBusinessUnit;
		String exchangeCodeBroker;
		int recordsSent = 0, recordsReviewed = 0;
		int numFieldsPerEntry = 4;

		while( true ) {
			// get line
			try {
				line = br.readLine();
			} catch( Exception e ) {
				break;
			}
			if(line == null) {
				break;
			}
			lineNum++;
			
			// check for valid line
			if(line.length() <= 2) {
				continue;
			}

			switch( line.charAt(0) ) {
			case '#':
				continue;
			}

			// park line into units
			parts = line.split("[~]");
			if( parts.length < numFieldsPerEntry ) {
				System.out.println("Not enough fields (" + numFieldsPerEntry + ") in line " + lineNum + ":" + line);
				continue;
			}

			// break line into parts
			brokerCode 		= 	parts[0].trim();
			exchangeCodeBroker 	= 	parts[1].trim();
			exchangeSeat    = 	parts[2].trim();
			participantBusinessUnit		= 	parts[3].trim();

			// entry level of records processed
			recordsReviewed++;
			

			// map code to brokerId
			Broker bkr = mapBrokerByCode.get(brokerCode);
			if(bkr == null) {
				System.out.println("Broker not found: line " + lineNum + ":" + line);
				continue;
			}
			
			// map code to exchangeIso10383
			Exchange exch = mapExhcangeByIso.get(exchangeCodeBroker);
			if(exch == null) {
				System.out.println("Exchange not found: line " + lineNum + ":" + line);
				continue;
			}

			// okay, see if this entry exists
			String key = brokerCode + "+" + exchangeCodeBroker;
			ExchangeDataBroker existingEntry = exchangeDataBroker.get(key);
			
			// see if rcd exists	
			if( existingEntry == null ) {
				// doesn't exist, create a new instance and assign values, then send off
				ExchangeDataBroker edb = new ExchangeDataBroker();
				edb.brokerID = bkr.brokerID;
				edb.exchangeID = exch.exchangeID;
				edb.exchangeSeat = exchangeSeat;
				edb.participantBusinessUnit = participantBusinessUnit;

				// here is where it gets sent
				sendMessage( RequestCommand.ObjectNew, TVP.ExchangeDataBroker, edb.toTagValueMessage());
				
				recordsSent++;
				System.out.println("Send New:    " + key);
			} else {
				// exists, modify fields then send off
				existingEntry.exchangeSeat = exchangeSeat;
				existingEntry.participantBusinessUnit = participantBusinessUnit;

				sendMessage( RequestCommand.ObjectModified, TVP.ExchangeDataBroker, existingEntry.toTagValueMessage());

				recordsSent++;
				System.out.println("Send Modify: " + key);

			}
		}
		
		System.out.println(recordsReviewed + " broker exchange data were processed");
		System.out.println(recordsSent + " broker exchange data were sent to the server");
	}
	

	
	public static void main(String[] args) throws Exception {
		// Three arguments are required: locale, config directory, data directory. Any beyond these
		// are ignored.
		if(args.length<3) {
			System.out.println("Not enough args: Locale Config-Dir Data-Dir");
			return;
		}
		System.out.println("Begin ExchangeDataBroker Reader.");
		ExchangeDataBrokerReader reader = new ExchangeDataBrokerReader();
		reader.run(args);
		System.out.println("End ExchangeDataBroker Reader.");
		System.exit(0);
	}
	
}
