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
import com.velreza.jupiter.generated.RelateHolidayBankingToCountry;
import com.velreza.jupiter.generated.RelateHolidaySettlementToExchange;
import com.velreza.jupiter.generated.RelateHolidayTradingToExchange;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.WireBoolean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Command-line loader: after the full resync it loads country banking holidays, then exchange
 * trading and settlement holidays. It only ever sends ObjectNew for values not already in the
 * cache, so nothing is modified or removed.
 */
public class HolidaysReader {
	private 
	MarsCache 						cache;
	private
	LinkedBlockingDeque<MarsPackage> 	sendQueue;	// queue of outgoing messages
	private LinkedBlockingDeque<MarsMessage> 	recvQueue; 
	private LinkedBlockingDeque<MarsMessage> 	syncQueue; 
	private SimpleDateFormat 		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	private Long					myUserID;

    public HolidaysReader() {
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
		String ClientReSyncQueue ="Q.ReaderHolidays" + ".ClientReSync";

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

		System.out.println("We are re-sync'd, now, lets read and parse the holidays data.");
		// Both loads check against the cache filled by the sync loop above, so they must run after
		// FINIS has been read.
		readCountryHolidays(dataDir, "CountryHolidays.txt");
		readExchangeHolidays(dataDir, "ExchangeHolidays.txt");
		
		// everything is queued for sending, 
		// periodically check to see if it's done being sent
		int size = 0;
		// An empty queue means the publisher has taken every package, not that the server received
		// them, hence the sleep that follows.
		while( (size = sendQueue.size()) > 0) {
			System.out.println(size + " remaining messages need to be sent to the server");
			Thread.sleep(2000);
		}

		System.out.println("Finished Holidays Reader");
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
			// The deque is unbounded, so put does not wait for room; an exception here ends the
			// process with status 0.
			sendQueue.put(op);
		}
		catch( Exception e ) {
			e.printStackTrace();
			System.exit(0);
		}
	}

	private void readCountryHolidays(String dataDir, String fileName) {
		BufferedReader br = null;
		try {
			// dataDir must end with a path separator because the file name is appended directly.
			br = new BufferedReader(new FileReader(dataDir + fileName));
		} catch( Exception e) {
			System.out.println("File exception:" + e);
			return;
		}
		String line = null;	int lineNum = 0;
		// map iso to country
		HashMap<String,Country> mapCountryByIso = new HashMap<String,Country>(500);
		for( Country c: cache.mapCountry.values() ) {
			mapCountryByIso.put(c.iso3166, c);
		}
		
		// create look-aside to existing holidays
		HashSet<String> existingHoliday = new HashSet<String>(10000);
		for( Country c: cache.mapCountry.values() ) {
			for( Long l : c.bankHoliday ) {
				// Key example: country "AB" with holiday value 7 gives "-AB+7", the same form the
				// file lookup builds.
				String key = "-" + c.iso3166 + "+" + (l);
				existingHoliday.add(key);
			}
		}
		
		String[] parts = null;
		String countryIso;
		Long	holidayDate;
		
		int recordsSent = 0, recordsReviewed = 0;
		int numFieldsPerEntry = 2;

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
			// Two fields are needed: country ISO 3166 code and holiday value. Because split drops
			// trailing empty fields, "AB~" is rejected.
			if( parts.length < numFieldsPerEntry ) {
				System.out.println("Not enough fields (" + numFieldsPerEntry + ") in line " + lineNum + ":" + line);
				continue;
			}

			// break line into parts
			countryIso 		= 	parts[0].trim();
			holidayDate 	= 	Long.parseLong(parts[1]);

			// entry level of records processed
			recordsReviewed++;
			
			// find country in cache, must exist
			Country cty = mapCountryByIso.get(countryIso);
			// An unknown country is still counted as reviewed but sends nothing.
			if( cty == null ) {
				System.out.println("Country for holiday not found: line " + lineNum + ":" + line);
				continue;
			}
			
			// okay, see if this entry exists
			String key = "-" + countryIso + "+" + (holidayDate);
			// The key is added as soon as it is sent, so a later duplicate line in the file sends
			// nothing.
			if( existingHoliday.contains(key) == false ) {
				// not found, so, save off entry so we don't store duplicates
				existingHoliday.add(key);
				
				// entry does not exist, send message to create
				RelateHolidayBankingToCountry event = new RelateHolidayBankingToCountry();
				event.countryID = cty.countryID;
				event.nonBusinessDay = holidayDate;
				event.iso3166 = countryIso;
				
				// create package then send
				sendMessage( RequestCommand.ObjectNew, TVP.RelateHolidayBankingToCountry, event.toTagValueMessage());
				
				recordsSent++;
			} 
		}
		
		System.out.println(recordsReviewed + " Relate Holiday Banking To Country were processed");
		System.out.println(recordsSent + " Relate Holiday Banking To Country were sent to the server");
	}
	

	private void readExchangeHolidays(String dataDir, String fileName) {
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
		
		// create look-aside to existing trading and settlement holidays
		HashSet<String> existingHolidayTrading = new HashSet<String>(10000);
		HashSet<String> existingHolidaySettlement = new HashSet<String>(10000);
		for( Exchange e: cache.mapExchange.values() ) {
			for( Long l : e.exchangeHolidayTrading ) {
				// Key example: exchange "XABC" with holiday value 7 gives "t-XABC+7", the same
				// form the file lookup builds.
				String key = "t-" + e.iso10383 + "+" + (l);
				existingHolidayTrading.add(key);
			}
			for( Long l : e.exchangeHolidaySettlement ) {
				String key = "s-" + e.iso10383 + "+" + (l);
				existingHolidaySettlement.add(key);
			}
		}

		String[] parts = null;
		String exchangeIso;
		Long	holidayDate;
		String typeCode;
				
		int recordsSent = 0, recordsReviewed = 0;
		int numFieldsPerEntry = 3;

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
			// Three fields are needed: exchange ISO 10383 code, holiday value and type code.
			// Because split drops trailing empty fields, "XABC~7~" is rejected.
			if( parts.length < numFieldsPerEntry ) {
				System.out.println("Not enough fields (" + numFieldsPerEntry + ") in line " + lineNum + ":" + line);
				continue;
			}

			// break line into parts
			exchangeIso 	= 	parts[0].trim();
			holidayDate 	= 	Long.parseLong(parts[1]);
			typeCode    	= 	parts[2].trim();

			// entry level of records processed
			recordsReviewed++;
			
			// find exchange in cache, must exist
			Exchange exchange = mapExchangeByIso.get(exchangeIso);
			// An unknown exchange is still counted as reviewed but sends nothing, whatever its
			// type code.
			if( exchange == null ) {
				System.out.println("Exchange for holiday not found: line " + lineNum + ":" + line);
				continue;
			}
			
			// handle settlement
			if( typeCode.charAt(0) == 'S' ) {
				// okay, see if this entry exists
				String key = "s-" + exchangeIso + "+" + (holidayDate);
				if( existingHolidaySettlement.contains(key) == false ) {
					// not found, so, save off entry so we don't store duplicates
					existingHolidaySettlement.add(key);
					
					// entry does not exist, send message to create
					RelateHolidaySettlementToExchange event = new RelateHolidaySettlementToExchange();
					event.exchangeID = exchange.exchangeID;
					event.nonSettlementDay = holidayDate;
					event.iso10383 = exchangeIso;
					
					// create package then send
					sendMessage( RequestCommand.ObjectNew, TVP.RelateHolidaySettlementToExchange, event.toTagValueMessage());
					
					recordsSent++;
				}
			}
			else {
				// okay, see if this entry exists
				String key = "t-" + exchangeIso + "+" + (holidayDate);
				if( existingHolidayTrading.contains(key) == false ) {
					// not found, so, save off entry so we don't store duplicates
					existingHolidayTrading.add(key);
					
					// entry does not exist, send message to create
					RelateHolidayTradingToExchange event = new RelateHolidayTradingToExchange();
					event.exchangeID = exchange.exchangeID;
					event.nonTradingDay = holidayDate;
					event.iso10383 = exchangeIso;
					
					// create package then send
					sendMessage( RequestCommand.ObjectNew, TVP.RelateHolidayTradingToExchange, event.toTagValueMessage());
					
					recordsSent++;
				}
			}
		
			
		}
		System.out.println(recordsReviewed + " Relate Holiday Trading/Settlement To Exchange were processed");
		System.out.println(recordsSent + " Relate Holiday Trading/Settlement To Exchange were sent to the server");
	}
	
	
	public static void main(String[] args) throws Exception {
		if(args.length<3) {
			System.out.println("Not enough args: Locale Config-Dir Data-Dir");
			return;
		}
		System.out.println("Begin Holidays Reader.");
		HolidaysReader reader = new HolidaysReader();
		reader.run(args);
		System.out.println("End Holidays Reader.");
		System.exit(0);
	}
	
}
