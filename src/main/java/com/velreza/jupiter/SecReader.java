/*
 * Loads government bond and note reference data from tab-separated files into a
 * message-queue-based server, sending only securities the server does not already have. run()
 * starts worker threads: the publisher drains sendQueue and the resync consumer fills syncQueue.
 * It then sends a Login asking for all data and applies each sync reply to the shared cache until
 * a FINIS message arrives. From the cache's securities it builds a map keyed by securityHashName.
 * Each file reader builds securities per row and queues an ObjectNew message for each one whose
 * hash name is missing from that map. run() then waits until sendQueue is empty.
 */
package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.common.MarsTimerEvent;
import com.velreza.jupiter.common.MessageQueueConsumer;
import com.velreza.jupiter.common.MessageQueuePublisher;
import com.velreza.jupiter.common.ParamsReader;
import com.velreza.jupiter.generated.BondClass;
import com.velreza.jupiter.generated.Frequency;
import com.velreza.jupiter.generated.Login;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.Security;
import com.velreza.jupiter.generated.SecurityBondDiscountRate;
import com.velreza.jupiter.generated.SecurityBondFixedRate;
import com.velreza.jupiter.generated.SecurityBondTIPS;
import com.velreza.jupiter.generated.SecurityEquity;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.TradingRegion;
import com.velreza.jupiter.generated.WireBoolean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingDeque;

public class SecReader {
	
	/**
	 * Filled only during the resync loop in run(); its mapSecurity values become the reverse map
	 * that every reader checks before sending.
	 */
	private MarsCache	 		cache;
	
	/**
	 * Each sendMessage call adds exactly one package here; the publisher thread takes them off,
	 * and run() polls its size until it reaches zero before finishing.
	 */
	private LinkedBlockingDeque<MarsPackage> sendQueue;
	/**
	 * Handed to the timer thread and the topic consumer thread as their destination; nothing in
	 * this class takes from it.
	 */
	private LinkedBlockingDeque<MarsMessage> recvQueue;
	/**
	 * Filled by the resync consumer thread; run() blocks on it until the FINIS command ends the
	 * initial sync.
	 */
	private LinkedBlockingDeque<MarsMessage> syncQueue;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	private Long myUserID;

	public SecReader() {
		cache = new MarsCache(1000, 10000, 20000, 1024);
		sendQueue = new LinkedBlockingDeque<MarsPackage>();
		recvQueue = new LinkedBlockingDeque<MarsMessage>();
		syncQueue = new LinkedBlockingDeque<MarsMessage>();
		myUserID = 1L;
	}

	
	/**
	 * Expects args as locale, config directory and data directory. It returns early, printing a
	 * reason, when the locale or the configuration is rejected; in both cases no thread has been
	 * started yet.
	 */
	public void run(String[] args) throws Exception
	{
		String fileName;
		
		
		// main has already checked that at least three arguments exist, so these indexes cannot go
		// out of bounds when called from there.
		String myLocale = args[0];
		String configDir = args[1];
		String dataDir = args[2];
		
		// Only these three exact, case-sensitive locale names pass; any other value ends the run
		// here.
		if (!myLocale.equals("Tiger") && !myLocale.equals("Lion") && !myLocale.equals("Leopard")) {
			System.out.println("Bad System locale specified : " + myLocale);
			return;
		}
		
		// get environment
		ParamsReader params = new ParamsReader();

		// The config directory and locale select the configuration; the queue URL and the database
		// values are read from it only after init succeeds.
		if (!params.init(configDir, myLocale)) {
			System.out.println("Bad configuration");
			return;
		}

		// message queue URL
		String myMqUrl;
		myMqUrl = params.get_MQ_URL();

		String myDBUrl = params.get_DB_URL();
		String myDBPassword = params.get_DB_Password();
		
		// BEGIN READER 
		String syncQueueName 	= "HermesSync";
		// Queue and topic names embed the locale; for locale "Tiger" they become
		// "Q.Tiger.InboundMessages" and "Topic.Tiger.ClientUpdate". The resync queue name is the
		// same for every locale.
		String inboundQueueName = "Q." + myLocale + ".InboundMessages";
		String marketTopicName  = "Topic." + myLocale + ".ClientUpdate";
		String resyncQueueName  = "Q.ReaderSecuritiesUS" + ".ClientReSync";
		
		// four threads
		// timer thread feeding the receive queue
		Thread timer = new Thread (new MarsTimerEvent(recvQueue, 3000L));
		// consumer thread listens to the client update topic
		Thread consumer = new Thread (new MessageQueueConsumer (recvQueue, marketTopicName, myMqUrl, true));
		// publisher thread to the inbound queue
		Thread publisher = new Thread (new MessageQueuePublisher (sendQueue, inboundQueueName, myMqUrl, false));
		// sync thread
		Thread sync = new Thread (new MessageQueueConsumer (syncQueue, resyncQueueName, myMqUrl, false));
		
		// Threads start before the Login is queued, so the publisher is draining sendQueue and the
		// resync consumer is filling syncQueue when sync traffic begins.
		timer.start();
		consumer.start();
		publisher.start();
		sync.start();
		
		MarsMessage msg;
		int messageCounter;

		System.out.println("We are asking the OMS Server to sync ALL data.");
		// The Login carries the MQ URL and the resync queue name that the sync consumer thread
		// reads, with getAllData set to request a full snapshot.
		Login lg = new Login();
		lg.userID = 1L;
		lg.hostName = myMqUrl;
		lg.queueName = resyncQueueName;
		lg.getAllData = WireBoolean.TRUE;
		sendMessage(RequestCommand.ObjectNew, TVP.Login, lg.toTagValueMessage());
		
		int counter = 0;
		msg = null;

		// HERE WATCH FOR THE FINIS
		while (true) {
			// take() blocks indefinitely; if FINIS never arrives on the resync queue, run() never
			// reaches the file readers.
			msg = syncQueue.take();

			if (msg == null)
				break;

			if (msg.command == RequestCommand.FINIS) {
				break;
			}

			// Every message before FINIS is applied to the cache in arrival order; FINIS itself is
			// not applied.
			cache.SyncMessage(msg);
			messageCounter = msg.messageCounter;

		}
		System.out.println("We are re-sync'd, now, lets read and parse the US securities.");
		
		
		// Reverse map from securityHashName to security. When two cached securities share a hash
		// name, both are printed and the one iterated later replaces the earlier, so the map can
		// hold fewer entries than the cache.
		HashMap<String, Security> map = new HashMap<String, Security>(500000);
		
		for (Security s : cache.mapSecurity.values()) {
			Security t = map.get(s.securityHashName);
			if (t != null) {
				System.out.println("Please examine and FIX:");
				System.out.println("Duplicate security - one: #" + t.securityHashName + "# " + t.securityID);
				System.out.println("Duplicate security - two: #" + s.securityHashName + "# " + s.securityID);
			}
			map.put(s.securityHashName, s);
		}
		
		
		System.out.println("Begin Securities Reader");
		System.out.println(cache.mapSecurity.size() + " securities in our cache");
		System.out.println(map.size() + " securities in our reverseMap");
		
		// compute today's date for that region
		long reportDate = getTodayDate(TradingRegion.Americas.code());
		
		// Security Reader, Fixed Rate notes
		fileName = "US-Notes.tsv";
		// The readers run one after another and share the same reverse map. A missing file only
		// prints an exception and moves on to the next reader. Securities sent by one reader are
		// not added to the map, so a later reader does not see them.
		readSecuritesUSNotes(reportDate, dataDir, fileName, map);

		// Security Reader
		fileName = "US-Bills.tsv";
		readSecuritesUSBills(reportDate, dataDir, fileName, map);

		// Security Reader
		fileName = "US-Bonds.tsv";
		readSecuritesUSBonds(reportDate, dataDir, fileName, map);
		
		// TIPS now
		fileName = "US-TIPS-Bonds.tsv";
		// Both TIPS files go through the same reader, which re-reads the CPI file on each call.
		readSecuritesUSTIPS(reportDate, dataDir, fileName, map);

		fileName = "US-TIPS-Notes.tsv";
		readSecuritesUSTIPS(reportDate, dataDir, fileName, map);
		
		// JGB file name
		fileName = "JGB-Securities.txt";
		readSecuritesJGBs(reportDate, dataDir, fileName, map);
		
		// wait until all pending messages have been sent
		while (sendQueue.size() > 0) {
			System.out.println(sendQueue.size() + " remaining messages need to be sent to the server");
			Thread.sleep(2000);
		}
		
		System.out.println("Finished Securities Reader");
		
		// Leaves two more seconds for the last package to be handled. After run() returns, main
		// calls System.exit, which stops the still-running worker threads.
		Thread.sleep(2000);
	}
	
	/**
	 * Wraps one message in its own package, with originator user fixed at 1, and appends it to the
	 * unbounded sendQueue. If put is interrupted, it prints the stack trace and exits the JVM with
	 * status 0.
	 */
	private void sendMessage(RequestCommand command, TVP tvp, String body)
	{
		MarsMessage m = new MarsMessage();
		m.originatorUser = 1L;
		m.command = command;
		m.setBody(tvp, body);
		MarsPackage pm = new MarsPackage();
		pm.add(m);
		try {
			sendQueue.put(pm);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(0);
		}
	}
	
	// compute today's date. Request one of [0 1 2 3] for regions: GMT ~ UTC, Auckland, Moscow, LA.
	private long getTodayDate(int region)
	{
		if (region > 3 || region < 0)
		{
			System.out.println(region + " unsupported trading region value. Must be one of 0, 1, 2, 3");
			return 0;
		}
		
		String[] zones = {"UTC", "Pacific/Auckland", "Europe/Moscow", "America/Los_Angeles"};
		
		// The region value indexes the zones array directly, so its order must match the region
		// numbering.
		TimeZone tz = TimeZone.getTimeZone(zones[region]); 
		
		GregorianCalendar gc = new GregorianCalendar(tz);
		long dateValue = gc.get(GregorianCalendar.YEAR) * 10000;
		// Calendar MONTH is zero-based, so 1 is added: a MONTH value of 2 contributes 300.
		dateValue += (gc.get(GregorianCalendar.MONTH)+1) * 100;
		dateValue += gc.get(GregorianCalendar.DAY_OF_MONTH);

		System.out.println(dateValue + " is today in trading region " + zones[region]);
		
		return dateValue;		
	}

	/**
	 * Parses a dash-separated year-month-day string into the same yyyymmdd form as getTodayDate.
	 * Fewer than three parts prints a message and returns 0. A non-numeric part throws
	 * NumberFormatException, which nothing in this class catches, so run() ends. Leading zeros
	 * vanish in parseLong, so a month of "07" adds 700.
	 */
	private long readDateUSNotes(String x, int lineNum)
	{
		String[] parts = x.split("[-]");
		if (parts.length < 3)
		{
			System.out.println("Bad date format (yyyy-MM-dd) in line " + lineNum + ":" + x);
			return 0;
		}
		Long year = Long.parseLong(parts[0]);
		Long month= Long.parseLong(parts[1]);
		Long day  = Long.parseLong(parts[2]);
		long dateValue = year * 10000L + month * 100L + day;
		return dateValue;
	}

	
	/**
	 * Same result form, but the slash-separated input is month/day/year, so parts[2] is the year
	 * and parts[0] the month.
	 */
	private long readDateJGBs(String x, int lineNum)
	{
		String[] parts = x.split("[/]");
		if (parts.length < 3)
		{
			System.out.println("Bad date format (mm/dd/yyyy) in line " + lineNum + ":" + x);
			return 0;
		}
		Long year = Long.parseLong(parts[2]);
		Long month= Long.parseLong(parts[0]);
		Long day  = Long.parseLong(parts[1]);
		long dateValue = year * 10000L + month * 100L + day;
		return dateValue;
	}

	
	 
	/**
	 * Reads tab-separated rows with CUSIP, two name parts, coupon, issue date and maturity, and
	 * builds semi-annual fixed-rate government notes keyed by CUSIP. It then queues each one whose
	 * hash name is absent from the reverse map.
	 */
	private void readSecuritesUSNotes(long reportDate, String dataDir, String fileName, HashMap<String, Security> map)
	{
		BufferedReader inputStream;
		try {
			// The directory and file name are joined with no separator, so dataDir must already
			// end with one.
			inputStream = new BufferedReader(new FileReader(dataDir + fileName));
		} catch (Exception e) {
			System.out.println("File exception:" + e);
			return;
		}

		HashMap<String, SecurityBondFixedRate> myMap = new HashMap<String, SecurityBondFixedRate>(5000);

		String line;
		int line_num = 0;
		// read the file line by line
		while (true) {
			try {
				// A read error ends the loop like end of file; rows already parsed are still sent.
				line = inputStream.readLine();
			} catch (Exception e) {
				break;
			}
			if (line == null)
				break;

			line_num++;
			
			// The length test comes first so that charAt(0) below never sees an empty line; lines
			// of at most two characters, the CUSIP header and '#' lines are skipped.
			if (line.length() <= 2)
				continue;
			
			if (line.startsWith("CUSIP"))
				continue;

			if (line.charAt(0) == '#')
				continue;
			
			// String.split drops trailing empty fields, so a row whose last columns are blank
			// fails the six-field check and is skipped with a message.
			String[] words = line.split("[\t]");
			if (words.length < 6) {
				System.out.println("Not enough fields (7) in line " + line_num + ":" + line);
				continue;
			}
			
			String cusip = words[0].trim();
			String namepart_1 = words[1].trim();
			String namepart_2 = words[2].trim();
			// A non-numeric coupon throws NumberFormatException out of this method and out of
			// run().
			Double coupon = Double.parseDouble(words[3]);
			long dateIssued = readDateUSNotes(words[4], line_num);
			long maturity = readDateUSNotes(words[5], line_num);

			// The existing comment covers later issues. An issue date equal to or earlier than the
			// stored one replaces the entry, so across duplicate rows the earliest issue wins: a
			// stored 200 and a new 100 keeps 100.
			SecurityBondFixedRate sbfr = myMap.get(cusip);
			if (sbfr != null && sbfr.issueDate < dateIssued) {
				// a later issue of an already read CUSIP is treated as a re-issue and ignored
				System.out.println("Ignoring re-issue of security:" + sbfr.toString());
				continue;
			}
			
			sbfr = new SecurityBondFixedRate();
			sbfr.countryOfIssue = "US";
			sbfr.countryOfRisk = "US";
			sbfr.CUSIP = cusip;
			// The ISIN here is just "US" followed by the CUSIP.
			sbfr.ISIN = "US" + sbfr.CUSIP;
			sbfr.bondClass = BondClass.GovernmentNote;
			sbfr.issuer = "US Treasury";
			sbfr.shortName = namepart_1 + " " + namepart_2;
			sbfr.description = sbfr.issuer + " " + sbfr.shortName;
			sbfr.issueDate = dateIssued;
			sbfr.maturityDate = maturity;
			sbfr.couponRate = coupon;
			sbfr.couponPaymentFrequency = Frequency.SemiAnnual;
			// Set only after every other field is filled; this is the value checked against the
			// reverse map before sending.
			sbfr.securityHashName = sbfr.computeSecurityHashName();

			myMap.put(sbfr.CUSIP, sbfr);
		}

		// now send the securities to the server, if we don't already have them
		int count = 0;
		// HashMap iteration order is unspecified, so the send order differs from the file order.
		for (Security security : myMap.values())
		{
			Security s = map.get(security.securityHashName);
			if (s != null)
				continue;
			sendMessage(RequestCommand.ObjectNew, TVP.SecurityBondFixedRate, security.toTagValueMessage());
			count++;
			System.out.println("Adding: " + security.securityHashName);
		}
		
		// The processed count is the number of distinct CUSIPs kept, not the number of lines read.
		System.out.println(myMap.size() + " readSecuritesUSNotes were processed");
		System.out.println(count + " readSecuritesUSNotes were sent to the server");
	}
	
	 
	/**
	 * Same flow as the notes reader for bills, with eight columns: CUSIP, price, two name parts,
	 * issue date, discount rate, maturity and par value. Bills are stored with a discount rate and
	 * no coupon.
	 */
	private void readSecuritesUSBills(long reportDate, String dataDir, String fileName, HashMap<String, Security> map)
	{
		BufferedReader inputStream;
		try {
			inputStream = new BufferedReader(new FileReader(dataDir + fileName));
		} catch (Exception e) {
			System.out.println("File exception:" + e);
			return;
		}

		HashMap<String, SecurityBondDiscountRate> myMap = new HashMap<String, SecurityBondDiscountRate>(5000);

		String line;
		int line_num = 0;
		// read the file line by line
		while (true) {
			try {
				line = inputStream.readLine();
			} catch (Exception e) {
				break;
			}
			if (line == null)
				break;

			line_num++;
			
			if (line.length() <= 2)
				continue;

			if (line.startsWith("CUSIP"))
				continue;

			if (line.charAt(0) == '#')
				continue;
			
			String[] words = line.split("[\t]");
			// All eight columns are required; price and par are parsed, so a non-numeric value
			// there also throws.
			if (words.length < 8) {
				System.out.println("Not enough fields (8) in line " + line_num + ":" + line);
				continue;
			}
			
			String cusip = words[0].trim();
			Double price = Double.valueOf(Double.parseDouble(words[1]));
			String namepart_1 = words[2].trim();
			String namepart_2 = words[3].trim();
			long dateIssued = readDateUSNotes(words[4], line_num);
			Double discount = Double.parseDouble(words[5]);
			long maturity = readDateUSNotes(words[6], line_num);
			Double parvalue = Double.valueOf(Double.parseDouble(words[7]));

			SecurityBondDiscountRate sbfr = myMap.get(cusip);
			if (sbfr != null && sbfr.issueDate < dateIssued) {
				// a later issue of an already read CUSIP is treated as a re-issue and ignored
				System.out.println("Ignoring re-issue of security:" + sbfr.toString());
				continue;
			}

			sbfr = new SecurityBondDiscountRate();
			sbfr.countryOfIssue = "US";
			sbfr.countryOfRisk = "US";
			sbfr.CUSIP = cusip;
			sbfr.ISIN = "US" + sbfr.CUSIP;
			sbfr.bondClass = BondClass.GovernmentBill;
			sbfr.issuer = "US Treasury";
			sbfr.shortName = namepart_1 + " " + namepart_2;
			sbfr.description = sbfr.issuer + " " + sbfr.shortName;
			sbfr.issueDate = dateIssued;
			sbfr.maturityDate = maturity;
			sbfr.discountRate = discount;
			sbfr.securityHashName = sbfr.computeSecurityHashName();

			myMap.put(sbfr.CUSIP, sbfr);
		}

		// now send the securities to the server, if we don't already have them
		int count = 0;
		for (Security security : myMap.values())
		{
			Security s = map.get(security.securityHashName);
			if (s != null)
				continue;
			sendMessage(RequestCommand.ObjectNew, TVP.SecurityBondDiscountRate, security.toTagValueMessage());
			count++;
			System.out.println("Adding: " + security.securityHashName);
		}
		
		System.out.println(myMap.size() + " readSecuritesUSBills were processed");
		System.out.println(count + " readSecuritesUSBills were sent to the server");
	}

	
	/**
	 * Identical in layout and flow to the notes reader; only the bond class differs, marking these
	 * as government bonds.
	 */
	private void readSecuritesUSBonds(long reportDate, String dataDir, String fileName, HashMap<String, Security> map)
	{
		BufferedReader inputStream;
		try {
			inputStream = new BufferedReader(new FileReader(dataDir + fileName));
		} catch (Exception e) {
			System.out.println("File exception:" + e);
			return;
		}

		HashMap<String, SecurityBondFixedRate> myMap = new HashMap<String, SecurityBondFixedRate>(5000);

		String line;
		int line_num = 0;
		// read the file line by line
		while (true) {
			try {
				line = inputStream.readLine();
			} catch (Exception e) {
				break;
			}
			if (line == null)
				break;

			line_num++;

			if (line.length() <= 2)
				continue;

			if (line.startsWith("CUSIP"))
				continue;

			if (line.charAt(0) == '#')
				continue;
			
			String[] words = line.split("[\t]");
			if (words.length < 6) {
				System.out.println("Not enough fields (7) in line " + line_num + ":" + line);
				continue;
			}
			
			String cusip = words[0].trim();
			String namepart_1 = words[1].trim();
			String namepart_2 = words[2].trim();
			Double coupon = Double.parseDouble(words[3]);
			long dateIssued = readDateUSNotes(words[4], line_num);
			long maturity = readDateUSNotes(words[5], line_num);

			SecurityBondFixedRate sbfr = myMap.get(cusip);
			if (sbfr != null && sbfr.issueDate < dateIssued) {
				// a later issue of an already read CUSIP is treated as a re-issue and ignored
				System.out.println("Ignoring re-issue of security:" + sbfr.toString());
				continue;
			}
			
			sbfr = new SecurityBondFixedRate();
			sbfr.countryOfIssue = "US";
			sbfr.countryOfRisk = "US";
			sbfr.CUSIP = cusip;
			sbfr.ISIN = "US" + sbfr.CUSIP;
			sbfr.bondClass = BondClass.GovernmentBond;
			sbfr.issuer = "US Treasury";
			sbfr.shortName = namepart_1 + " " + namepart_2;
			sbfr.description = sbfr.issuer + " " + sbfr.shortName;
			sbfr.issueDate = dateIssued;
			sbfr.maturityDate = maturity;
			sbfr.couponRate = coupon;
			sbfr.couponPaymentFrequency = Frequency.SemiAnnual;
			sbfr.securityHashName = sbfr.computeSecurityHashName();

			myMap.put(sbfr.CUSIP, sbfr);
		}

		// now send the securities to the server, if we don't already have them
		int count = 0;
		for (Security security : myMap.values())
		{
			Security s = map.get(security.securityHashName);
			if (s != null)
				continue;
			sendMessage(RequestCommand.ObjectNew, TVP.SecurityBondFixedRate, security.toTagValueMessage());
			count++;
			System.out.println("Adding: " + security.securityHashName);
		}
		
		System.out.println(myMap.size() + " readSecuritesUSBonds were processed");
		System.out.println(count + " readSecuritesUSBonds were sent to the server");
	}


	/**
	 * Loads a country-name to ISO-code map first, then reads '~'-separated rows of symbol, name,
	 * CUSIP and country. Each row becomes an equity whose country of risk comes from that map.
	 * Sending walks the list `a`, which receives every built row, including a repeated CUSIP that
	 * was reported.
	 */
	private void readSecuritesUSEquities(long reportDate, String dataDir, String fileName, HashMap<String, Security> map)
	{
		HashMap<String, String> countryMap = new HashMap<String, String>(512);
		String countryFileName = "US-Equities-CountryMap.txt";
		readCountryMap(dataDir, countryFileName, countryMap);

		// Now we read the equity file
		BufferedReader inputStream;
		try {
			inputStream = new BufferedReader(new FileReader(dataDir + fileName));
		} catch (Exception e) {
			System.out.println("File exception:" + e);
			return;
		}

		List<Security> a = new LinkedList<Security>();
		HashMap<String, SecurityEquity> myMap = new HashMap<String, SecurityEquity>(5000);

		String line;
		String[] words;
		int line_num = 0;
		// read the file line by line
		while (true) {
			try {
				line = inputStream.readLine();
			} catch (Exception e) {
				break;
			}
			if (line == null)
				break;

			line_num++;
			
			if (line.length() <= 2)
				continue;

			if (line.charAt(0) == '#')
				continue;
			
			if (line.startsWith("Symbol"))
				continue;

			words = line.split("[~]");
			if (words.length < 4) {
				System.out.println("Not enough fields (4) in line " + line_num + ":" + line);
				continue;
			}
			
			String symbol = words[0].trim();
			String namepart_1 = words[1].trim();
			String cusip = words[2].trim();
			String namepart_2 = words[3].trim();
			// The name's U+001F characters become '-' and U+001E characters become '+'.
			String shortname = namepart_1.replace('\u001F', '-').replace('\u001E','+');
			String isocode = countryMap.get(namepart_2);
			// With a missing or empty country file, every row ends here and nothing is sent.
			if (isocode == null)
			{
				System.out.println("Could not map country to ISO code: " + namepart_2);
				continue;
			}

			SecurityEquity se = new SecurityEquity();
			se.countryOfIssue = "US";
			se.countryOfRisk = isocode;
			se.CUSIP = cusip;
			se.ISIN = "US" + cusip;
			se.shortName = symbol;
			se.description = shortname;
			se.securityHashName = se.computeSecurityHashName();

			// keep track of them all
			a.add(se);

			SecurityEquity sex = myMap.get(se.CUSIP);
			if (sex != null) {
				System.out.println("Duplicate CUSIP found. Please examine and fix.");
				System.out.println("A:" + sex.toString());
				System.out.println("B:" + se.toString());
				continue;
			}

			// add to my map, we will check for duplicates here
			myMap.put(se.CUSIP, se);
		}

		// now send the securities to the server, if we don't already have them
		int count = 0;
		for (Security security : a)
		{
			Security s = map.get(security.securityHashName);
			if (s != null)
				continue;
			sendMessage(RequestCommand.ObjectNew, TVP.SecurityEquity, security.toTagValueMessage());
			count++;
		}
		
		System.out.println(a.size() + " readSecurites Equities were processed");
		System.out.println(count + " readSecurites Equities were sent to the server");
	}

	
	/**
	 * Fills the caller's map from tab-separated name and code pairs, both trimmed; a repeated name
	 * keeps the last code. A missing file prints the exception and leaves the map unchanged.
	 */
	private void readCountryMap(String dataDir, String fileName, HashMap<String, String> map)
	{
		BufferedReader inputStream;
		try {
			inputStream = new BufferedReader(new FileReader(dataDir + fileName));
		} catch (Exception e) {
			System.out.println("File exception:" + e);
			return;
		}

		String line;
		String[] words;
		int line_num = 0;
		// read the file line by line
		while (true) {
			try {
				line = inputStream.readLine();
			} catch (Exception e) {
				break;
			}
			if (line == null)
				break;

			line_num++;
			
			if (line.length() <= 2)
				continue;

			if (line.charAt(0) == '#')
				continue;

			words = line.split("[\t]");
			if (words.length < 2) {
				System.out.println("Not enough fields (2) country map on line " + line_num + ":" + line);
				continue;
			}
			
			map.put(words[0].trim(), words[1].trim());
		}

	}

	/**
	 * Fills the caller's map from tab-separated key and value rows; the TIPS reader looks values
	 * up by CUSIP. A non-numeric value throws NumberFormatException out of the caller.
	 */
	private void readReferenceCPI(String dataDir, String fileName, HashMap<String, Double> map)
	{
		BufferedReader inputStream;
		try {
			inputStream = new BufferedReader(new FileReader(dataDir + fileName));
		} catch (Exception e) {
			System.out.println("File exception:" + e);
			return;
		}

		String line;
		String[] words;
		int line_num = 0;
		// read the file line by line
		while (true) {
			try {
				line = inputStream.readLine();
			} catch (Exception e) {
				break;
			}
			if (line == null)
				break;

			line_num++;
			
			if (line.length() <= 2)
				continue;

			if (line.charAt(0) == '#')
				continue;

			words = line.split("[\t]");
			if (words.length < 2) {
				System.out.println("Not enough fields (2) country map on line " + line_num + ":" + line);
				continue;
			}
			
			map.put(words[0].trim(), Double.parseDouble(words[1]));
		}

	}

	
	/**
	 * Reads the CPI file, then TIPS rows of CUSIP, two name parts, coupon, issue date, another
	 * date and maturity. It builds inflation-linked bonds that carry their reference CPI, and
	 * queues those unknown to the reverse map.
	 */
	private void readSecuritesUSTIPS(long reportDate, String dataDir, String fileName, HashMap<String, Security> map)
	{
		HashMap<String, Double> cpi = new HashMap<String, Double>(512);
		String cpi_file = "CPI.tsv";
		readReferenceCPI(dataDir, cpi_file, cpi);

		// Now read the TIPS file
		BufferedReader inputStream;
		try {
			inputStream = new BufferedReader(new FileReader(dataDir + fileName));
		} catch (Exception e) {
			System.out.println("File exception:" + e);
			return;
		}

		HashMap<String, SecurityBondTIPS> myMap = new HashMap<String, SecurityBondTIPS>(500);

		String line;
		int line_num = 0;
		// read the file line by line
		while (true) {
			try {
				line = inputStream.readLine();
			} catch (Exception e) {
				break;
			}
			if (line == null)
				break;

			line_num++;
			
			if (line.length() <= 2)
				continue;

			if (line.startsWith("CUSIP"))
				continue;

			if (line.charAt(0) == '#')
				continue;
			
			String[] words = line.split("[\t]");
			if (words.length < 7) {
				System.out.println("Not enough fields (7) in line " + line_num + ":" + line);
				continue;
			}
			
			String cusip = words[0].trim();
			String namepart_1 = words[1].trim();
			String namepart_2 = words[2].trim();
			Double coupon = Double.parseDouble(words[3]);
			long dateIssued = readDateUSNotes(words[4], line_num);
			// The result is discarded; the call only prints a format warning for a malformed sixth
			// column or throws on a non-numeric part.
			readDateUSNotes(words[5], line_num);
			long maturity = readDateUSNotes(words[6], line_num);
			
			// The re-issue test runs before the CPI lookup, so a later duplicate is reported as a
			// re-issue even when no CPI exists for it.
			SecurityBondTIPS sbtr = myMap.get(cusip);
			if (sbtr != null && sbtr.issueDate < dateIssued) {
				// a later issue of an already read CUSIP is treated as a re-issue and ignored
				System.out.println("Ignoring re-issue of security:" + sbtr.toString());
				continue;
			}
			
			// get reference CPI
			Double cpi_value = cpi.get(cusip);
			// Rows without a CPI entry are skipped and never stored, so they cannot block a later
			// row with the same CUSIP.
			if (cpi_value == null)
			{
				System.out.println("Could not locate reference CPI for TIPS cusip: " + cusip);
				continue;
			}

			sbtr = new SecurityBondTIPS();
			sbtr.countryOfIssue = "US";
			sbtr.countryOfRisk = "US";
			sbtr.CUSIP = cusip;
			sbtr.ISIN = "US" + sbtr.CUSIP;
			sbtr.bondClass = BondClass.GovernmentTIPS;
			sbtr.issuer = "US Treasury";
			sbtr.shortName = namepart_1 + " " + namepart_2;
			sbtr.description = sbtr.issuer + " " + sbtr.shortName;
			sbtr.issueDate = dateIssued;
			sbtr.maturityDate = maturity;
			sbtr.couponRate = coupon;
			sbtr.couponPaymentFrequency = Frequency.SemiAnnual;
			sbtr.referenceCPI = cpi_value;
			sbtr.securityHashName = sbtr.computeSecurityHashName();

			myMap.put(sbtr.CUSIP, sbtr);
		}

		// now send the securities to the server, if we don't already have them
		int count = 0;
		for (Security security : myMap.values())
		{
			Security s = map.get(security.securityHashName);
			if (s != null)
				continue;
			sendMessage(RequestCommand.ObjectNew, TVP.SecurityBondTIPS, security.toTagValueMessage());
			count++;
			System.out.println("Adding: " + security.securityHashName);
		}
		
		System.out.println(myMap.size() + " readSecuritesUSTIPS were processed");
		System.out.println(count + " readSecuritesUSTIPS were sent to the server");
	}

	
	/**
	 * Reads tab-separated JGB rows whose columns are name, a flag, a code, another name part,
	 * issue and maturity dates in month/day/year form, and the coupon. It keeps only flagged rows
	 * as semi-annual fixed-rate JGBs keyed by code.
	 */
	private void readSecuritesJGBs(long reportDate, String dataDir, String fileName, HashMap<String, Security> map)
	{
		BufferedReader inputStream;
		try {
			inputStream = new BufferedReader(new FileReader(dataDir + fileName));
		} catch (Exception e) {
			System.out.println("File exception:" + e);
			return;
		}

		HashMap<String, SecurityBondFixedRate> myMap = new HashMap<String, SecurityBondFixedRate>(5000);

		String line;
		int line_num = 0;
		// read the file line by line
		while (true) {
			try {
				line = inputStream.readLine();
			} catch (Exception e) {
				break;
			}
			if (line == null)
				break;

			line_num++;

			if (line.length() <= 2)
				continue;

			if (line.charAt(0) == '#')
				continue;
			
			String[] words = line.split("[\t]");
			if (words.length < 7) {
				System.out.println("Not enough fields (7) in line " + line_num + ":" + line);
				continue;
			}
			
			String namepart_1 = words[0].trim();
			Long calldate = Long.parseLong(words[1]);
			// Only rows whose second column parses to exactly 1 are kept. A non-numeric value
			// there throws and ends the run, which also applies to any header line, since this
			// reader skips no header.
			if (! calldate.equals(1L))
				continue;
			
			String cusip = words[2].trim();
			String namepart_2 = words[3].trim();
			long dateIssued = readDateJGBs(words[4], line_num);
			long maturity = readDateJGBs(words[5], line_num);
			Double coupon = Double.parseDouble(words[6]);

			SecurityBondFixedRate sbfr = myMap.get(cusip);
			if (sbfr != null && sbfr.issueDate < dateIssued) {
				// a later issue of an already read code is treated as a re-issue and ignored
				System.out.println("Ignoring re-issue of security:" + sbfr.toString());
				continue;
			}
			
			sbfr = new SecurityBondFixedRate();
			sbfr.countryOfIssue = "JP";
			sbfr.countryOfRisk = "JP";
			sbfr.CUSIP = cusip;
			// Unlike the US readers, the ISIN is the code itself, with no country prefix.
			sbfr.ISIN = sbfr.CUSIP;
			sbfr.bondClass = BondClass.JGB;
			sbfr.issuer = "Japan Treasury";
			sbfr.shortName = namepart_1 + " JGB";
			sbfr.description = sbfr.shortName;
			sbfr.issueDate = dateIssued;
			sbfr.maturityDate = maturity;
			sbfr.couponRate = coupon;
			sbfr.couponPaymentFrequency = Frequency.SemiAnnual;
			sbfr.securityHashName = sbfr.computeSecurityHashName();

			myMap.put(sbfr.CUSIP, sbfr);
		}

		// now send the securities to the server, if we don't already have them
		int count = 0;
		for (Security security : myMap.values())
		{
			Security s = map.get(security.securityHashName);
			if (s != null)
				continue;
			sendMessage(RequestCommand.ObjectNew, TVP.SecurityBondFixedRate, security.toTagValueMessage());
			count++;
			System.out.println("Adding: " + security.securityHashName);
		}
		
		System.out.println(myMap.size() + " readSecurites JGBs were processed");
		System.out.println(count + " readSecurites JGBs were sent to the server");
	}

	
	/**
	 * Needs locale, config directory and data directory. The final System.exit is what stops the
	 * worker threads, since run() only returns and never stops them.
	 */
	public static void main(String[] args) throws Exception {
		// run() reads the locale, the config dir and the data dir
		if (args.length < 3) {
			System.out.println("Not enough args: Locale Config-Dir Data-Dir");
			return;
		}
		System.out.println("Begin Securities Reader.");
		SecReader pm = new SecReader();
		pm.run(args);
		System.out.println("End Securities Reader.");
		System.exit(0);
	}

}
