/*
 * Runs a one-shot loader that pulls a full snapshot from the server and then pushes account and
 * user definitions read from two tilde-separated text files. run validates the locale, starts a
 * timer, a topic consumer, a resync consumer and a publisher, sends a Login with getAllData set,
 * and fills the cache from syncQueue until FINIS. readAccounts and readUsers then match each file
 * row against lookup maps rebuilt from that cache. For each row they send ObjectNew when the key
 * is unknown or ObjectModified when it is known. run waits until sendQueue is empty before
 * returning, and main then exits the JVM.
 */
package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.common.MarsTimerEvent;
import com.velreza.jupiter.common.MessageQueueConsumer;
import com.velreza.jupiter.common.MessageQueuePublisher;
import com.velreza.jupiter.common.ParamsReader;
import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Login;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.Role;
import com.velreza.jupiter.generated.RosettaStone;
import com.velreza.jupiter.generated.Security;
import com.velreza.jupiter.generated.SecurityCash;
import com.velreza.jupiter.generated.SecurityClass;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.User;
import com.velreza.jupiter.generated.WireBoolean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;

public class AccountsReader {
	private MarsCache cache;
	private LinkedBlockingDeque<MarsPackage> sendQueue;	// async messages to the OMS server on this queue
	private LinkedBlockingDeque<MarsMessage> recvQueue;	// async messages from the OMS server on this queue
	private LinkedBlockingDeque<MarsMessage> syncQueue;	// synchronous messages from the OMS server on this queue
	private SimpleDateFormat	sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss.SSS");
	/**
	 * Stamped as originatorUser on every outgoing message and used as the Login user.
	 */
	private Long myUserID;
	
	public AccountsReader () {
		cache = new MarsCache(1000, 10000, 20000, 1024);
		sendQueue = new LinkedBlockingDeque<MarsPackage>();
		recvQueue = new LinkedBlockingDeque<MarsMessage>();
		syncQueue = new LinkedBlockingDeque<MarsMessage>();
		myUserID = 1L;
	}
	
	public void run(String[] args1) throws Exception {
		String locale = args1[0];
		String paramsPath = args1[1];
		String dirPath= args1[2];
		// Only the three known locale names are accepted; the empty branch means a match just
		// continues.
		if (locale.equals("Tiger") || locale.equals("Lion") || locale.equals("Leopard")) {
		} else {
			System.out.println("Bad System locale specified : " + locale);
			return;
		}
		ParamsReader systemParams = new ParamsReader();
		if (false == systemParams.init(paramsPath, locale)) {
			System.out.println("Bad configuration");
			return;
		}

		String omsBrokerUrl = systemParams.get_MQ_URL();
		String dbUrl = systemParams.get_DB_URL();
		String dbPassword = systemParams.get_DB_Password();

		String mySystemName = "HermesSync";
		String serverInboundQueue = "Q." + locale + ".InboundMessages";
		String ClientUpdateTopic = "Topic." + locale + ".ClientUpdate";
		String myIncomingQueue = "Q.ReaderAccounts.ClientReSync";

		MarsMessage nextMsg = null;
		MarsPackage pkg = null;

		Thread timerThread = new Thread(new MarsTimerEvent(recvQueue, 3000L));
		
		Thread clientUpdateThread = new Thread(new MessageQueueConsumer(recvQueue, ClientUpdateTopic, omsBrokerUrl, true));
		Thread messageSendThread = new Thread(new MessageQueuePublisher(sendQueue, serverInboundQueue, omsBrokerUrl, false));
		Thread syncConsumerThread = new Thread(new MessageQueueConsumer(syncQueue, myIncomingQueue, omsBrokerUrl, false));

		timerThread.start();
		clientUpdateThread.start();
		messageSendThread.start();
		syncConsumerThread.start();

		System.out.println("We are asking the OMS Server to sync ALL data.");
		Login lm = new Login ();
		lm.userID = myUserID;
		lm.hostName = omsBrokerUrl;
		lm.queueName = myIncomingQueue;
		
		// getAllData requests the full data set, since this process loads nothing from the
		// database and builds its lookup maps only from what the resync delivers.
		lm.getAllData = WireBoolean.TRUE;
		String s = lm.toTagValueMessage();
		sendMessage (RequestCommand.ObjectNew, TVP.Login, s);

		int lastMessageReceivedFromServer = 0;

		// now, read messages from the server, until we are re-sync'd
		while (null != (nextMsg = syncQueue.take()) && nextMsg.command != RequestCommand.FINIS) {
			// Each replayed message is applied to the cache before the files are read, so the
			// lookups below see what the server sent.
			cache.SyncMessage (nextMsg);
			lastMessageReceivedFromServer = nextMsg.messageCounter;
		}
		System.out.println("We are re-sync'd, now, lets read and parse the accounts data.");
		// dirPath is concatenated directly with the file name, so it must end with a separator:
		// data/ gives data/Accounts.txt, while data gives dataAccounts.txt.
		readAccounts (dirPath, "Accounts.txt");
		readUsers (dirPath, "Users.txt");
		// Polls every two seconds until the publisher thread has taken every queued package; the
		// final two-second pause then comes before main calls System.exit.
		while (sendQueue.size() > 0) {
			System.out.println(sendQueue.size() + " remaining messages need to be sent to the server");
			Thread.sleep (2000L);
		}
		System.out.println("Finished Accounts Data Reader");
		Thread.sleep (2000L);
		return;
	}

	/**
	 * Each message travels alone in its own package; unlike the market value server, no locale or
	 * counter is set. A failed put exits with status 0.
	 */
	private void sendMessage (RequestCommand cmd, TVP tvp, String msg) {
		MarsMessage om = new MarsMessage();
		om.originatorUser = myUserID;
		om.command = cmd;
		om.setBody(tvp, msg);
		MarsPackage mp = new MarsPackage();
		mp.add(om);
		try {
			sendQueue.put(mp);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(0);
		}
	}
	
	/**
	 * A missing or unreadable file prints the exception and returns, and run still goes on to the
	 * users file.
	 */
	private void readAccounts(String dirPath, String fileName) {
		BufferedReader br;
		try {
			br = new BufferedReader(new FileReader(dirPath + fileName));
		} catch (Exception ex) {
			System.out.println("File exception:" + ex);
			return;
		}
		// Clients keyed by legal entity identifier; if two share one, the later in iteration order
		// wins.
		HashMap<String,Client> mapClientsByLEI = new HashMap<String,Client> (500);
		for (Client lc : cache.mapClient.values()) {
			mapClientsByLEI.put (lc.legalEntityIdentifier, lc);
		}
		// Existing accounts are keyed as accountName+LEI, e.g. Main+ABC123; accounts whose client
		// is not cached are left out, so a file row for them is sent as new.
		HashMap<String,Account> mapAccountsByLEI_AccountName = new HashMap<String,Account> (5000);
		for (Account ac : cache.mapAccount.values()) {
			Client lc = cache.mapClient.get(ac.clientID);
			if (lc == null) {
				System.out.println ("FIX ME: bad account in database, no client found:" + ac.toString());
				continue;
			}
			String key = ac.accountName + "+" + lc.legalEntityIdentifier;
			mapAccountsByLEI_AccountName.put (key, ac);			
		}
		// Cash securities keyed by ISO 4217 code, which is how the file's currency column is
		// resolved to baseCCY.
		HashMap<String,SecurityCash> mapSecurityCashByCurrencyCode = new HashMap<String,SecurityCash> (500);
		for (Security st : cache.mapSecurity.values()) {
			if (st.securityClass != SecurityClass.Cash) continue;
			SecurityCash sc = (SecurityCash) st;
			mapSecurityCashByCurrencyCode.put (sc.iso4217, sc);
		}	
		String line = null;
		int lineNo = 0;
		int processed = 0;
		int modified = 0;
		while (true) {
			try {
				line = br.readLine();
			} catch (Exception ex) {
				// A read error ends the loop quietly, and the totals are still printed.
				break;
			}
			if (null == line) break;
			lineNo++;
			// Lines of two characters or fewer and lines starting with # are ignored, but they
			// still advance lineNo so messages match the file's line numbers.
			if (line.length() <= 2 || line.charAt(0) == '#') continue;
			// "comma" is ~ separator
			String[] ss = line.split("[~]");
			// split drops trailing empty fields, so A~B~C~ yields three fields and is rejected
			// even though it has three tildes.
			if (ss.length < 4) {
				System.out.println ("Warning: Not enough fields (4) in line " + lineNo + ":" + line);
				continue;
			}
			String LEI = ss[0].trim();
			String accountName = ss[1].trim();
			String currencyCode = ss[2].trim();
			String extAccountID = ss[3].trim();
			// processed counts every row with enough fields, including rows later rejected for an
			// unknown client or currency, so it can exceed modified.
			processed++;
			// LEI, account name, currency code, external account ID
			Client lc = mapClientsByLEI.get(LEI);
			if (null == lc) {
				System.out.println ("Client not found: line " + lineNo + ":" + line);
				continue;
			}
			SecurityCash sc = mapSecurityCashByCurrencyCode.get(currencyCode);
			if (null == sc) {
				System.out.println ("Currency not found: line " + lineNo + ":" + line);
				continue;
			}
			String ckey = accountName + "+" + LEI;
			Account ac = mapAccountsByLEI_AccountName.get(ckey);
			// New accounts start with zero cash and margin amounts and the default rates set here.
			// They are added to the map, so a repeated key later in the file is sent as a
			// modification of the same object.
			if (null == ac) {	// new account
				ac = new Account ();
				ac.clientID = lc.clientID;
				ac.accountName = accountName;
				ac.baseCCY = sc.securityID;
				ac.externalAccountID = extAccountID;
				ac.cashAmountForEquities = 0.0;
				ac.cashUsedForEquities = 0.0;
				ac.cashRateForEquities = 1.0;
				ac.marginAmountForFutures = 0.0;
				ac.marginUsedForFutures = 0.0;
				ac.marginRateForFutures = 0.15;
				mapAccountsByLEI_AccountName.put(ckey, ac);
				sendMessage (RequestCommand.ObjectNew, TVP.Account, ac.toTagValueMessage());
				System.out.println ("Send New:    " + ckey);
				modified++;
			} else {		// modified account
				// Only name, base currency and external ID are overwritten; the other fields keep
				// their cached values and are resent as they are.
				ac.accountName = accountName;
				ac.baseCCY = sc.securityID;
				ac.externalAccountID = extAccountID;
				sendMessage (RequestCommand.ObjectModified, TVP.Account, ac.toTagValueMessage());
				modified++;
				System.out.println ("Send Modify: " + ckey);
			}
		}
		System.out.println (processed + " accounts were processed");
		System.out.println (modified + " accounts were sent to the server");
	}

	private void readUsers(String dirPath, String fileName) {
		BufferedReader br;
		try {
			br = new BufferedReader(new FileReader(dirPath + fileName));
		} catch (Exception ex) {
			System.out.println("File exception:" + ex);
			return;
		}
		// Users are matched by exact name; cached users sharing a name collapse to the last one
		// seen.
		HashMap<String,User> mapUsersByName = new HashMap<String,User> (500);
		for (User us : cache.mapUser.values()) {
			mapUsersByName.put (us.name, us);
		}
		HashMap<String,Client> mapClientsByLEI = new HashMap<String,Client> (500);
		for (Client lc : cache.mapClient.values()) {
			mapClientsByLEI.put (lc.legalEntityIdentifier, lc);
		}
		String line = null;
		int lineNo = 0;
		int processed = 0;
		int modified = 0;
		while (true) {
			try {
				line = br.readLine();
			} catch (Exception ex) {
				break;
			}
			if (null == line) break;
			lineNo++;
			if (line.length() <= 2 || line.charAt(0) == '#') continue;
			// "comma" is ~ separator
			String[] ss = line.split("[~]");
			if (ss.length < 3) {
				System.out.println ("Not enough fields (3) in line " + lineNo + ":" + line);
				continue;
			}
			String userName = ss[0].trim();
			// The role column must be numeric for RosettaStone.findRole; a non-numeric value
			// throws NumberFormatException, which is not caught in readUsers or run.
			Role role = RosettaStone.findRole(Long.parseLong(ss[1].trim()));
			String LEI = ss[2].trim();
			if (role == Role.none) {
				System.out.println ("Bad role on line " + lineNo);
				continue;
			}
			Long clientID = 0L;
			// The literal None gives the user no client and clientID 0; any other value must be
			// the LEI of a cached client.
			if (!LEI.equals("None")) {
				Client LC = mapClientsByLEI.get(LEI);
				if (null == LC) {
					System.out.println ("Client not found: line " + lineNo + ":" + line);
					continue;
				}
				clientID = LC.clientID;
			}
			// Unlike readAccounts, processed counts only rows that passed every check, so here it
			// always equals modified.
			processed++;
			User us = mapUsersByName.get(userName);
			if (null == us) {
				us = new User ();
				us.name = userName;
				us.role = role;
				us.clientID = clientID;
				mapUsersByName.put(userName, us);
				sendMessage (RequestCommand.ObjectNew, TVP.User, us.toTagValueMessage());
				modified++;
				System.out.println ("Send New:    " + userName);
			} else {
				us.role = role;
				us.clientID = clientID;
				sendMessage (RequestCommand.ObjectModified, TVP.User, us.toTagValueMessage());
				modified++;
				System.out.println ("Send Modify: " + userName);
			}
		}
		// If no row qualifies, the process exits with status 1; a file that could not be opened
		// returned earlier and never reaches this check.
		if (processed == 0) {
			System.out.println ("Error: 0 user were processed");
			System.exit(1);
		}
		System.out.println (processed + " users were processed");
		System.out.println (modified + " users were sent to the server");
	}

	/**
	 * Needs a locale, a config directory and a data directory; System.exit afterwards ends the JVM
	 * even though the worker threads started by run are non-daemon.
	 */
	public static void main(String[] args1) throws Exception {
		if (args1.length < 3) {
			System.out.println("Not enough args: Locale Config-Dir Data-Dir");
			return;
		}
		System.out.println("Begin Accounts Reader.");
		AccountsReader srv = new AccountsReader ();
		srv.run(args1);
		System.out.println("End Accounts Reader.");
		System.exit(0);
	}
}
