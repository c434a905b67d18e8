package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.common.MarsTimerEvent;
import com.velreza.jupiter.common.MessageQueueConsumer;
import com.velreza.jupiter.common.MessageQueuePublisher;
import com.velreza.jupiter.common.ParamsReader;
import com.velreza.jupiter.generated.Country;
import com.velreza.jupiter.generated.Exchange;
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
 * Command-line loader: after the full resync it reads ExchangeISO.txt and queues ObjectNew only
 * for exchanges whose ISO 10383 code is not yet in the cache. Existing exchanges are never
 * modified.
 */
public class ExchangesReader {
	private 
	MarsCache 						cache;
	private
	LinkedBlockingDeque<MarsPackage> 	sendQueue;	// queue of outgoing messages
	private LinkedBlockingDeque<MarsMessage> 	recvQueue; 
	private LinkedBlockingDeque<MarsMessage> 	syncQueue; 
	private SimpleDateFormat 		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	private Long					myUserID;

    public ExchangesReader() {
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
		// This resync queue name does not include the locale and differs from the names used by
		// the other readers.
		String ClientReSyncQueue ="Q.ReaderExchanges" + ".ClientReSync";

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
		sendMessage( RequestCommand.ObjectNew, TVP.Login, l.toTagValueMessage());

		
		// Read from message server until FINIS read, this will include ALL objects
		// followed by the FINIS message, so, just read until FINIS read
		MarsMessage mm = null;
		// take() blocks and never returns null, so only FINIS ends the loop, and FINIS itself is
		// not applied to the cache.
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

		System.out.println("We are re-sync'd, now, lets read and parse the exchanges data.");
		// dataDir must end with a path separator because the file name is appended directly.
		readExchanges(dataDir, "ExchangeISO.txt");
		
		// everything is queued for sending, 
		// periodically check to see if it's done being sent
		int size = 0;
		// An empty queue means the publisher has taken every package, not that the server received
		// them, hence the sleep that follows.
		while( (size = sendQueue.size()) > 0) {
			System.out.println(size + " remaining messages need to be sent to the server");
			Thread.sleep(2000);
		}

		// delay so image can finish flushing to other side
		Thread.sleep(2000);
	}
  
	//////////////////////////////////////////////
	// required to place stuff onto queue
	private void sendMessage(RequestCommand rc, TVP tvp, String body) {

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


	private void readExchanges(String dataDir, String fileName) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(dataDir + fileName));
		} catch( Exception e) {
			System.out.println("File exception:" + e);
			return;
		}
		String line = null;	int lineNum = 0;
		// map iso to exchange
		HashMap<String,Exchange> mapExchangeByIso = new HashMap<String,Exchange>(500);
		for( Exchange e: cache.mapExchange.values() ) {
			mapExchangeByIso.put(e.iso10383, e);
		}
		
		// map iso to country
		HashMap<String,Country> mapCountryByIso = new HashMap<String,Country>(500);
		for( Country c: cache.mapCountry.values() ) {
			mapCountryByIso.put(c.iso3166, c);
		}
		
		String[] parts = null;
		Long	exchangeLinkAlgo;
		String 	iso10383Exchange, countryIso;
		String	description;
		Long    countryId;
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
			// String.split drops trailing empty fields, so "1~XABC~Name~" has 3 parts and is
			// rejected. Fields past the fourth are ignored.
			if( parts.length < numFieldsPerEntry ) {
				System.out.println("Not enough fields (" + numFieldsPerEntry + ") in line " + lineNum + ":" + line);
				continue;
			}

			// break line into parts
			try {
				// A non-numeric first field skips the line before it is counted as reviewed.
				exchangeLinkAlgo 			= 	Long.parseLong(parts[0].trim());
			} catch( NumberFormatException e ) {
				System.out.println("Bad exchange link value in line " + lineNum + ":" + line);
				continue;
			}
			iso10383Exchange 			= 	parts[1].trim();
			description    				= 	parts[2].trim();
			countryIso    				= 	parts[3].trim();
			
			// entry level of records processed
			recordsReviewed++;
			
			// if not '1' then ignore
			if(! exchangeLinkAlgo.equals((long)1)) {
				continue;
			}
			
			// find country in cache, must exist
			Country cty = mapCountryByIso.get(countryIso);
			if( cty == null ) {
				System.out.println("Exchange's country code not found in cache:" + line);
				continue;
			}
			countryId = cty.countryID;

			
			// okay, has exchange already been added to cache, or does it currently have a new record pending
			Exchange exch = mapExchangeByIso.get(iso10383Exchange);
			// A found exchange is left as it is, so a changed description or country in the file
			// is never sent.
			if( exch == null ) {
				
				// doesn't exist, create an exchange
				exch = new Exchange();
				exch.iso10383 = iso10383Exchange;
				exch.description = description;
				exch.countryID = countryId;
								
				// keep track of exchange object in a hashmap, so we don't send dupes
				mapExchangeByIso.put(exch.iso10383, exch);

				// here is where it gets sent
				sendMessage( RequestCommand.ObjectNew, TVP.Exchange, exch.toTagValueMessage());
				
				recordsSent++;
			} 
		}
		
		System.out.println(recordsReviewed + " exchange were processed");
		System.out.println(recordsSent + " exchange were sent to the server");
		}
	

	
	public static void main(String[] args) throws Exception {
		if(args.length<3) {
			System.out.println("Not enough args: Locale Config-Dir Data-Dir");
			return;
		}
		System.out.println("Begin Exchanges Reader.");
		ExchangesReader reader = new ExchangesReader();
		reader.run(args);
		System.out.println("End Exchange Reader.");
		System.exit(0);
	}
	
}
