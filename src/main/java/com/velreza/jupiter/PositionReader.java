/*
 * Loads holdings from a CSV file into the OMS after first pulling a full copy of server data into
 * a local cache. run starts four threads: a publisher that drains sendQueue to the server, two
 * consumers that fill recvQueue and syncQueue, and a timer that also feeds recvQueue. It then logs
 * in, replays sync messages into the cache until FINIS, and parses the file into an OrderBasket of
 * OrderPM records. Next it makes sure every security/client and security/account pair has a
 * position, asking the server to create missing ones and waiting for them on recvQueue. Only when
 * both kinds are resolved does it fold the holdings into the positions and send the updated
 * positions back.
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
import com.velreza.jupiter.generated.Broker;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Login;
import com.velreza.jupiter.generated.ObjectState;
import com.velreza.jupiter.generated.OrderBasket;
import com.velreza.jupiter.generated.OrderPM;
import com.velreza.jupiter.generated.PositionAccount;
import com.velreza.jupiter.generated.PositionClient;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.Security;
import com.velreza.jupiter.generated.SecurityClass;
import com.velreza.jupiter.generated.SecurityTradable;
import com.velreza.jupiter.generated.Side;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.WireBoolean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

// --------------------------------------------------------------------------------------------------------------------
// -----  Class PositionReader  -- Reads current positions from a CSV formatted file, creates positions and cash balance
// -----                           objects, and Orders to reflect these positions. It does not do trade approval at this time
// --------------------------------------------------------------------------------------------------------------------

public class PositionReader {
	/**
	 * Local copy of server objects, filled by SyncMessage during the sync phase and by later
	 * updates; every ID lookup in readPositions, the locate methods and processPositions reads
	 * from here.
	 */
	private MarsCache cache;
	/**
	 * Filled only by sendMessage and drained by the publisher thread; run waits for it to empty
	 * before stopping the publisher.
	 */
	private LinkedBlockingDeque<MarsPackage> sendQueue;
	/**
	 * Shared by the ClientUpdate topic consumer and the timer thread; the main loop reads it only
	 * after the sync phase ends.
	 */
	private LinkedBlockingDeque<MarsMessage> recvQueue;
	/**
	 * Filled by the consumer on the resync queue named in the Login, and read only by the sync
	 * loop until a FINIS command arrives.
	 */
	private LinkedBlockingDeque<MarsMessage> syncQueue;
	private SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss.SSS");
	/**
	 * Sent as originatorUser on every outgoing message; it matches the userID put in the Login
	 * record.
	 */
	private Long myUserID;
	/**
	 * Keys of the form securityID-clientID already asked of the server, created lazily by
	 * locateClientPositions and kept across its calls so repeated checks do not send the same
	 * request twice.
	 */
	private HashSet<String> requestedClientPositions;
	/**
	 * Same role as requestedClientPositions, keyed securityID-accountID, for account positions.
	 */
	private HashSet<String> requestedAccountPositions;

	// ---------------------------------------------------------------------------
	// -----  Constructor  -----
	// ---------------------------------------------------------------------------
    public PositionReader () {
        this.cache = new MarsCache (1000, 10000, 20000, 1024);
        this.sendQueue = new LinkedBlockingDeque <MarsPackage> ();
        this.recvQueue = new LinkedBlockingDeque <MarsMessage> ();
        this.syncQueue = new LinkedBlockingDeque <MarsMessage> ();
        this.myUserID = 1L;
    }

    // --------------------------------------------------------------------------------------------------------------
    // -----  sendMessage  --  queues a message for publishing to the OMS server
    // --------------------------------------------------------------------------------------------------------------
    private void sendMessage (RequestCommand command, TVP messageCls, String message, Long originatorUser) {
        MarsMessage mm;
        MarsPackage mp;

        mm = new MarsMessage ();
        mm.originatorUser = originatorUser;
        mm.command = command;
        
        // The body is the object's tag-value text tagged with its class, so the server can tell
        // which object type to build from it.
        mm.setBody (messageCls, message);
        mp = new MarsPackage ();
        mp.add (mm);
        // The deque is created without a capacity bound, so put only waits when the thread is
        // interrupted; any failure here ends the whole process.
        try {
            // ---  As we receive transactions, place them in a queue for async publishing
            this.sendQueue.put (mp);
        } catch (Exception ex) {
            ex.printStackTrace ();
            System.exit (0);
        }
    }

    
	// ---------------------------------------------------------------------------
	// -----  public method run -- the Main Program  -----
	// ---------------------------------------------------------------------------
	public int run (String[] args) throws Exception {
		MarsMessage     message;
		String          systemLocale;
		String          configDir;
		ParamsReader    params;
		String          mqUrl;
		String          dburl;
		String          dbpassword;
		Login           login;
		int             lastMessageCounter;

		String          hermesSyncName;
		String          inboundQueue;
		String          myEMSClientUpdateTopic;

		String          clientReSyncQueue;
		
		Thread          timerThread;
		Thread          recvThread;
		Thread          sendThread;
		Thread          syncThread;
		
		RequestCommand  messageCommand;
		TVP             objectKind;
		Long            objectKey;
		PositionAccount positionAccount;
		PositionClient  positionClient;
		Boolean         readyToProcessPositions;
		String          positionFileName;
		int             unresolvedClientPositions;
		int             unresolvedAccountPositions;
		OrderBasket     basket;

		// main has already checked that at least three arguments exist, so these indexes are in
		// range.
		systemLocale   = args[0];
		configDir      = args[1];
		positionFileName = args[2];
		
		// Only three locale names are accepted; the chosen name is also built into the inbound
		// queue and update topic names below.
		if (systemLocale.equals ("Tiger") == false && systemLocale.equals("Lion") == false && systemLocale.equals ("Leopard") == false) {
			System.out.println ("Bad System locale specified : " + systemLocale);
			return 1;                
		}

		params = new ParamsReader ();
		if (params.init (configDir, systemLocale) == false) {
			System.out.println ("Bad configuration");
			return 1;
		}
		// The MQ URL is used by all three queue threads and is also sent to the server as the
		// login hostName.
		mqUrl    = params.get_MQ_URL ();
		dburl    = params.get_DB_URL ();
		dbpassword = params.get_DB_Password ();

		hermesSyncName = "HermesSync";
		// The publisher sends to this per-locale queue, e.g. locale Lion gives
		// Q.Lion.InboundMessages.
		inboundQueue = "Q." + systemLocale + ".InboundMessages";

		myEMSClientUpdateTopic = "Topic." + systemLocale + ".ClientUpdate";
		  
		// The server is told this queue name in the Login, so full-sync data comes back here
		// rather than on the update topic.
		clientReSyncQueue = "Q.ReaderPositions.ClientReSync";
		  
		// The timer is given recvQueue, the same deque the update consumer fills, so whatever it
		// posts reaches the main loop after the sync phase.
		timerThread       = new Thread (new MarsTimerEvent (recvQueue, 3000L));

		recvThread = new Thread (new MessageQueueConsumer (recvQueue, myEMSClientUpdateTopic, mqUrl, true));
		MessageQueuePublisher publisher = new MessageQueuePublisher (sendQueue, inboundQueue, mqUrl, false);
		sendThread = new Thread (publisher);
		syncThread = new Thread (new MessageQueueConsumer (syncQueue, clientReSyncQueue, mqUrl, false));
		  	
		  	
		// ---  Begin all threads...
		timerThread.start ();
		// All consumers are running before the Login is sent, so sync replies are not published
		// before anyone listens.
		recvThread.start ();
		sendThread.start ();
		syncThread.start ();

		
		// #############################################################
		// --- Send Login record to server to request sync
		// #############################################################
		System.out.println ("We are asking the OMS Server to sync ALL data.");
		// getAllData asks for a full resend of server data to clientReSyncQueue, which the sync
		// loop below consumes.
		login               = new Login ();
		login.userID        = 1L;
		login.hostName      = mqUrl;
		login.queueName     = clientReSyncQueue;
		login.getAllData    = WireBoolean.TRUE;
		sendMessage (RequestCommand.ObjectNew, TVP.Login, login.toTagValueMessage(), myUserID);

		  
		// #############################################################
		// --- ReSync all data. 
		// #############################################################
		lastMessageCounter   = 0;
		message              = null;
		// take blocks until a message arrives. Each message is applied to the cache and its
		// counter kept, so lastMessageCounter ends as the counter of the last message before
		// FINIS; FINIS itself is not applied.
		while (((message = syncQueue.take ()) != null) && message.command != RequestCommand.FINIS) {
			objectKey = cache.SyncMessage (message);
			lastMessageCounter = message.messageCounter;
		} // End--- Loop Forever
  
		System.out.println ("We are re-sync'd, now, lets read and parse the positions.");

		// readPositions fills basket.orders; if it reports a bad file, nothing further is resolved
		// or sent, though account updates from CASH and MARGIN lines may already be queued.
		basket = new OrderBasket ();
		basket.state = ObjectState.Closed;
		if (readPositions (positionFileName, basket) == false) {
			return 1;
		}

		// Client positions must all be resolved before account positions are looked up, and
		// processPositions runs only when both outstanding counts reach zero; if that happens at
		// once, the loop below exits on the first message it takes.
		readyToProcessPositions = false;		
		unresolvedClientPositions = 0;
		unresolvedAccountPositions = 0;

		// ---  Do we need to generate client positions?
		unresolvedClientPositions = locateClientPositions (basket);
		
		if (unresolvedClientPositions == 0) {
			unresolvedAccountPositions = locateAccountPositions (basket);
			if (unresolvedAccountPositions == 0) {
				processPositions (basket);
				readyToProcessPositions = true;
			}
		}
		// ---------------------------------------------------------------------------
		// --- Loop Forever processing messages.
		// ---------------------------------------------------------------------------
		while (((message = recvQueue.take ()) != null) && readyToProcessPositions == false) {
			// -----------------------------------------------------------------------
			// ---  Wait for the server to create the requested positions,
			// ---  then process the positions
			// -----------------------------------------------------------------------
			messageCommand = message.command;
			// Metrics messages drive the rechecks. A locate method is called again only after
			// arrivals have counted its number down to zero; the recount then reads the cache,
			// sets position IDs on the orders, and returns any requested positions still absent.
			if (messageCommand == RequestCommand.Metrics) {
				System.out.println ("Unresolved client postion count:      " + unresolvedClientPositions);
				System.out.println ("Unresolved account postion count:     " + unresolvedAccountPositions);
				if (unresolvedClientPositions == 0) {
					unresolvedClientPositions = locateClientPositions (basket);
				}
				if (unresolvedClientPositions == 0) {
					if (unresolvedAccountPositions == 0) {
						unresolvedAccountPositions = locateAccountPositions (basket);
					}
					if (unresolvedAccountPositions == 0) {
						processPositions (basket);
						readyToProcessPositions = true;
					}
				}
			} else if (messageCommand == RequestCommand.Ping) {
				// -------------------------------------------------------------------
				// ---  Ping from the server
				// -------------------------------------------------------------------
				System.out.println ("Received Ping from OMS Server.");
	  		} else if (message.messageCounter < lastMessageCounter) {
				// ---  Ignore any message that was handled in the SYNC cycle
				System.out.println ("Skipped message " + message.messageCounter);
				continue;
			}else {
				// Every other message updates the cache first, so the switch below only needs to
				// act on position arrivals.
				objectKind = message.getClassInstanceTag ();
				objectKey = cache.SyncMessage (message);
				switch (objectKind) {
					case Account :
					case Broker :
					case Security:
					case Client  :
						break;

					// Any PositionClient message lowers the count, requested or not; a wrong early
					// zero is corrected because the next Metrics recount compares requested keys
					// with the cache.
					case PositionClient :
						positionClient = cache.mapPositionClient.get (objectKey);
						// ---  We received a new position
						System.out.println ("Received Position Client " + positionClient.toString ());
						if (unresolvedClientPositions > 0) {
							unresolvedClientPositions--;
						}
				 		break;
		  			// Counted down the same way as client positions, with the same later recount
		  			// from the cache.
		  			case PositionAccount:
		  				positionAccount = cache.mapPositionAccount.get (objectKey);
		  				// ---  We received a new position
						System.out.println ("Received Position Account " + positionAccount.toString ());
						if (unresolvedAccountPositions > 0) {
							unresolvedAccountPositions--;
						}
					    break;
			
					default :
						break;
				} // --- End switch
			} // --- End if
		} // ----End--- Loop Forever

		// Polls once a second; an empty queue only means the publisher has taken every package,
		// which is why it is stopped and joined next.
		while (this.sendQueue.size () > 0) {
			System.out.println (sendQueue.size () + " remaining messages need to be sent to the server");
			Thread.sleep (1000);
		}
		publisher.stopThread ();  // the last package may be taken but not yet sent: let the publisher finish it
		sendThread.join ();
		System.out.println ("Finished Position Reader");

		return 0;
	} // --- End Main

	
	/**
	 * Turns an m/d/y string into a number laid out as year*10000 + month*100 + day. Fewer than
	 * three slash-separated parts gives 0, extra parts are ignored, and non-numeric parts throw
	 * NumberFormatException.
	 */
	private long readDate (String sDate, int lineNumber) {
	    long     lDate;
		String[] parts;
		Long     lYear;
		Long     lMonth;
		Long     lDay;

		parts = sDate.split ("[/]");
		if (parts.length < 3) {
		    System.out.println ("Bad date format (mm/dd/yyyy) in line " + lineNumber + ":" + sDate);
		    return 0;
		}
		lYear  = Long.parseLong (parts[2]);
		lMonth = Long.parseLong (parts[0]);
		lDay   = Long.parseLong (parts[1]);
		
		lDate = (lYear * 10000) + (lMonth * 100) + lDay;
		return lDate;
	}
	
	// --------------------------------------------------------------------------
	// -----  readPositions -- Read positions from the given CSV file
	// --------------------------------------------------------------------------
	private boolean readPositions (String fileName, OrderBasket basket) {
		String[]        parts;
		BufferedReader	reader;
		String          line;
		Boolean	        isEOF;
		int		        lineNumber;
		Client          client;
		Broker          broker;
		Account         account;
		String          accountKey;
		OrderPM         orderPM;
		long            transactionDate;
		HashMap <String, SecurityTradable> securityClassMap;
		HashMap <String, Broker>           brokerMap;
		HashMap <String, Account>          accountMap;
		HashMap <String, Client>           clientMap;
		SecurityTradable                   tvpi;
		Iterator <Security>                iterSecurity;
		Iterator <Broker>                  iterBroker;
		Iterator <Client>                  iterClient;
		Iterator <Account>                 iterAccount;
		Security                           security;
		boolean                            isGood;
		String                             shortName;
		String                             value;
		Double                             amount;
		Double                             securityPrice;
		Side                               side;
		
		side = Side.Buy;
		
		try {
			reader = new BufferedReader (new FileReader (fileName));
		} catch (Exception e) {
			System.out.println ("File exception:" + e);
			return false;
		}
		isEOF             = false;
		lineNumber        = 0;
		
		isGood         = true;
		
		// -----------------------------------------------------------------------
		// ---  Fill securityClassMap with key: short name 
		// ---  And fill brokerMap with key broker_code
		// -----------------------------------------------------------------------
		securityClassMap = new HashMap <String, SecurityTradable> (5000);
		iterSecurity     = cache.mapSecurity.values().iterator();
		while (iterSecurity.hasNext()) {
			security = iterSecurity.next();
			if (security.securityClass == SecurityClass.Cash) {
				continue;
			}
			tvpi = (SecurityTradable) security;
			
			securityClassMap.put (tvpi.shortName, tvpi);
		}
		// ---  Build broker map from cache
		brokerMap    = new HashMap <String, Broker> (500);
		iterBroker   = cache.mapBroker.values ().iterator ();
		while (iterBroker.hasNext ()) {
			broker = iterBroker.next ();
			// Broker directives are matched on brokerCode; duplicate codes keep the last one
			// iterated.
			brokerMap.put (broker.brokerCode, broker);
		}
		// ---  Build client map from cache
		clientMap    = new HashMap <String, Client> (500);
		iterClient   = cache.mapClient.values ().iterator ();
		while (iterClient.hasNext ()) {
			client = iterClient.next ();
			// Client directives are matched on legalEntityIdentifier, not on client ID.
			clientMap.put (client.legalEntityIdentifier, client);
		}
		
		accountMap    = new HashMap <String, Account> (5000);
		iterAccount   = cache.mapAccount.values ().iterator ();
		while (iterAccount.hasNext ()) {
			account = iterAccount.next ();
			
			// --- Build map by Legal Entity ID and Account Name
			//     we need both to key the account map
			client = cache.mapClient.get (account.clientID);
			
			if (client == null) {
				System.out.println ("Client/Account error: " + account.clientID + ", account: " + account.accountID);
				return false;
			}
			// An account is found by its client's identifier and its own name, e.g. identifier ABC
			// and name MAIN give ABC-MAIN; an account whose client is not cached stops the whole
			// read.
			accountKey = client.legalEntityIdentifier + "-" + account.accountName;

			accountMap.put (accountKey, account);
		}

		// The context starts empty, so holding lines before Client, Account and Broker directives
		// are rejected below.
		account       = null;
		client        = null;
		broker        = null;
		transactionDate = 0;

		// --------------------------------------------------------------------------------
		// -----  Loop Through all Client and Accounts getting ready for trade processing
		// --------------------------------------------------------------------------------
		while (isEOF == false) {
			try {
				line = reader.readLine ();
			} catch (Exception ex) {
				System.out.println ("Read exception after line " + lineNumber + ":" + ex);
				isGood = false;
				line = null;
			}
			// A read exception is handled like end of file but marks the result bad.
			if (line == null) {
				isEOF = true;
				break;
			}
			lineNumber++;
			if (lineNumber == 1) {
			}
			
			// Lines of two characters or fewer and lines starting with # are skipped.
			if (line.length() > 2) {
				if (line.charAt (0) != '#') {
					// Plain comma split with no quoting; String.split drops trailing empty fields,
					// which lowers parts.length.
					parts = line.split ("[,]");
					// The Date value is parsed without trimming, so a space after the comma throws
					// NumberFormatException out of run.
					if (parts.length < 3 && line.startsWith("Date")) {
						transactionDate = Long.parseLong (parts[1]);
						continue;
					}
					// An unknown client leaves client null, so a following Account line stops the
					// read. Changing client does not clear account or broker; they carry over
					// until redefined.
					if (parts.length < 3 && line.startsWith("Client")) {
						value = parts[1].trim();
						client = clientMap.get (value);
						if (client == null) {
							System.out.println ("Client not located: " + value + ", not good. Line: " + lineNumber);
							isGood = false;
						}
						continue;
					}
					// The account must belong to the current client, because its key is built from
					// that client's identifier.
					if (parts.length < 3 && line.startsWith("Account")) {
						value = parts[1].trim();
						if (client == null) {
							System.out.println ("Client needs to proceed Account: Line: " + lineNumber);
							return false;
						}
						account = accountMap.get (client.legalEntityIdentifier + "-" + value);
						if (account == null) {
							System.out.println ("Error: Account not located: " + value);
							return false;
						}
						continue;
					}
					if (parts.length < 3 && line.startsWith("Broker")) {
						value = parts[1].trim();
						broker = brokerMap.get (value);
						if (broker == null) {
							System.out.println ("Broker not located: " + value + ", not good. Line: " + lineNumber);
							return false;
						}
						continue;
					}
					// Every CASH, MARGIN or holding line needs all three context values set.
					if (client == null || account == null || broker == null) {
						System.out.println ("Can't read positions until Client, Account, and Broker are defined. Line: " + lineNumber);
						return false;
					}
					// CASH,amount,rate sets the equity cash on the current account, resets cash
					// used to 0, and sends the account straight away; e.g. CASH,50000,0.5 needs
					// amount at least 0 and rate from 0 to 1 inclusive.
					if (line.startsWith ("CASH")) {
						// -------------------------------------------------------------------
						// ---  Cash amount. Update Account directly
						// -------------------------------------------------------------------	
						amount = Double.parseDouble (parts[1]);
						securityPrice = Double.parseDouble (parts[2]);
						if (amount < 0) {
							System.out.println ("Equities CASH amount can't be negative. Line: " + lineNumber);
							return false;
						}
						if (securityPrice < 0 || securityPrice > 1.0) {
							System.out.println ("Equities CASH rate can't be greater than 1.0 or less than 0.0. Line: " + lineNumber);
							return false;
						}
						
						account.cashAmountForEquities = amount;
						account.cashUsedForEquities   = 0.0;
						account.cashRateForEquities   = securityPrice;
						sendMessage (RequestCommand.ObjectModified, TVP.Account, account.toTagValueMessage(), myUserID);

						continue;
					}
					// MARGIN,amount,rate works like CASH but sets the futures margin fields on the
					// account.
					if (line.startsWith ("MARGIN")) {
						// -------------------------------------------------------------------
						// ---  Margin amount. Update Account directly
						// -------------------------------------------------------------------	
						amount = Double.parseDouble (parts[1]);
						securityPrice = Double.parseDouble (parts[2]);
						if (amount < 0) {
							System.out.println ("Equities MARGIN amount can't be negative. Line: " + lineNumber);
							return false;
						}
						if (securityPrice < 0 || securityPrice > 1.0) {
							System.out.println ("Equities MARGIN rate can't be greater than 1.0 or less than 0.0. Line: " + lineNumber);
							return false;
						}
						account.marginAmountForFutures = amount;
						account.marginUsedForFutures   = 0.0;
						account.marginRateForFutures   = securityPrice;
						sendMessage (RequestCommand.ObjectModified, TVP.Account, account.toTagValueMessage(), myUserID);

						continue;
					}
					
					// -------------------------------------------------------------------
					// -----  Expect the follow positions lines
					// -----  Security, side, Amount, Price
					// -------------------------------------------------------------------
					shortName   = parts[0].trim ();
					value       = parts[1].trim ();
					amount      = Double.parseDouble (parts[2]);
					securityPrice   = Double.parseDouble (parts[3]);
					
					tvpi = securityClassMap.get (shortName);
					if (tvpi == null) {
						System.out.println ("Error: Security not located: " + shortName + ", line: " + lineNumber);
						isGood = false;
						continue;
					}

					// Only the exact, case-sensitive words LONG and SHORT are accepted, mapping to
					// Buy and Sell.
					if (value.equals ("LONG")) {
						side = Side.Buy;
					} else if (value.equals("SHORT")) {
						side = Side.Sell;
					} else {
						System.out.println ("Side not mapped: " + value + ", line: " + lineNumber);
						System.out.println ("\tshould be one of: 'LONG', 'SHORT'");
						isGood = false;
						continue;
					}
					//  Save this transaction 
					orderPM = new OrderPM ();
					orderPM.state                   = ObjectState.Error; // We want it to be saved and checked for client and account position
					orderPM.side                    = side;
					// The filled amount and average price weight the position averages in
					// processPositions; the position IDs stay 0 until the locate methods fill
					// them.
					orderPM.amountFilled            = amount;
					orderPM.priceAverage            = securityPrice;
					orderPM.clientID                = client.clientID;
					orderPM.accountID               = account.accountID;
					
					orderPM.securityID              = tvpi.securityID;
					orderPM.subaccountID            = 0L;
					orderPM.clientPositionID        = 0L;
					orderPM.accountPositionID       = 0L;
					basket.orders.add (orderPM);
				}
			}
		}
		
		if (isGood == false) {
			return false;
		}
		return true;
	}

	// -----------------------------------------------------------------
	// ---  Locate Client Positions, create any missing positions
	// ---  Return the number of positions that we are waiting
	// ---  from the server on
	// -----------------------------------------------------------------
	private int locateClientPositions (OrderBasket basket) {
		Iterator                  <PositionClient> iterPC;
		String                                     key;
		PositionClient                             positionClient;
		PositionClient                             position;
		Iterator                  <OrderPM>        iterO;
		OrderPM                                    orderPM;
		HashSet                   <String>         clientPositionSet;
		HashMap                   <String, PositionClient> positionClientMap;
		int                                        generatedCount;

		//-----------------------------------------------------------------------------
		// ---  Build a map of Client Positions key = securityID + "-" + clientID
		//-----------------------------------------------------------------------------
		positionClientMap = new HashMap <String, PositionClient> (this.cache.mapPositionClient.size()  * 2);
		iterPC = this.cache.mapPositionClient.values().iterator ();
		while (iterPC.hasNext ()) {
			// ---  Create a key for this position
			positionClient = iterPC.next ();
			// Keys come from the Long IDs' text, e.g. security 5 and client 7 give 5-7; a null ID
			// would throw NullPointerException.
			key = positionClient.securityID.toString() + "-" + positionClient.clientID.toString ();
			positionClientMap.put (key, positionClient);
		}

		// ---  Also need to know which positions have been requested to date
		//      to insure that we don't put out duplicate requests
		if (this.requestedClientPositions == null) {
			// Sized from the order count and created only on the first call, so later calls see
			// earlier requests.
			this.requestedClientPositions = new HashSet <String> (basket.orders.size() * 2);
		}
		clientPositionSet = this.requestedClientPositions;
		
		// ---  For each Order Position
		// ---     -if there is no client position for this order
		// ---         -then generate one and tell the server that we want it 
		generatedCount = 0;
		// Counted before this pass adds keys, so a key requested below is counted once, by the
		// increment in that branch.
		for (String requestedKey : clientPositionSet) {
			if (positionClientMap.containsKey (requestedKey) == false) {
				generatedCount++;
			}
		}
		iterO = basket.orders.iterator();
		while (iterO.hasNext()) {
			orderPM = iterO.next ();
			key = orderPM.securityID.toString() + "-" + orderPM.clientID.toString ();
			if ((positionClient = positionClientMap.get (key)) == null) {
				if (clientPositionSet.contains (key)) {
					// ---  We are already waiting for the server to create this position. Skip it
					continue;
				}
				//-----------------------------------------------------------------------------
				//---  The client position doesn't exist yet, create and send to server
				//-----------------------------------------------------------------------------
				position = new PositionClient ();
				position.securityID = orderPM.securityID;
				position.clientID   = orderPM.clientID;
				System.out.println ("Creating new client position for security-client: " + key);
				// ---  With any luck, the processing will continue when we get a response back
				//      from the server.
				sendMessage (RequestCommand.ObjectNew, TVP.PositionClient, position.toTagValueMessage(), this.myUserID);
				
				// ---  Save entry so we don't send a 2nd request
				clientPositionSet.add (key);
				generatedCount++;
				
				continue; // We need to wait for a response from the server
			} else {
				// ---  Copy the position ID into the order
				orderPM.clientPositionID = positionClient.positionID;
			}
		}
		
		return generatedCount;
	}

	// -----------------------------------------------------------------
	// ---  Locate Account Positions, create any missing positions
	// ---  Return the number of positions that we are waiting
	// ---  from the server on
	// -----------------------------------------------------------------
	private int locateAccountPositions (OrderBasket basket) {
		Iterator                  <PositionAccount> iterPC;
		String                                      key;
		PositionAccount                             positionAccount;
		PositionAccount                             position;
		Iterator                  <OrderPM>         iterO;
		OrderPM                                     orderPM;
		HashSet                   <String>          accountPositionSet;
		HashMap                   <String, PositionAccount> positionAccountMap;
		int                                         generatedCount;

		//-----------------------------------------------------------------------------
		// ---  Build a map of Account Positions key = securityID + "-" + accountID
		//-----------------------------------------------------------------------------
		positionAccountMap = new HashMap <String, PositionAccount> (this.cache.mapPositionAccount.size()  * 2);

		iterPC = this.cache.mapPositionAccount.values().iterator ();
		while (iterPC.hasNext ()) {
			// ---  Create a key for this position
			positionAccount = iterPC.next ();
			key = positionAccount.securityID.toString() + "-" + positionAccount.accountID.toString ();
			positionAccountMap.put (key, positionAccount);
		}

		// ---  Also need to know which positions have been requested to date
		//      to insure that we don't put out duplicate requests
		if (this.requestedAccountPositions == null) {
			// Created once and kept, so later calls do not request the same account position
			// again.
			this.requestedAccountPositions = new HashSet <String> (basket.orders.size() * 2);
		}
		accountPositionSet = this.requestedAccountPositions;
		
		// ---  For each Order Position
		// ---     -if there is no ACCOUNT position for this order
		// ---         -then generate one and tell the server that we want it 
		generatedCount = 0;
		// Counted before new keys are added, so each outstanding key adds exactly one to the
		// result.
		for (String requestedKey : accountPositionSet) {
			if (positionAccountMap.containsKey (requestedKey) == false) {
				generatedCount++;
			}
		}
		iterO = basket.orders.iterator();
		while (iterO.hasNext()) {
			orderPM = iterO.next ();
			key = orderPM.securityID.toString() + "-" + orderPM.accountID.toString ();
			if ((positionAccount = positionAccountMap.get (key)) == null) {
				//-----------------------------------------------------------------------------
				//---  The Account position doesn't exist yet, create and send to server
				//-----------------------------------------------------------------------------
				if (accountPositionSet.contains (key)) {
					// ---  We are already waiting for the server to create this position. Skip it
					continue;
				}
				// Both the client and the account ID go into the new position, taken from the
				// order.
				position = new PositionAccount ();
				position.securityID = orderPM.securityID;
				position.clientID   = orderPM.clientID;
				position.accountID  = orderPM.accountID;
				System.out.println ("Creating new account position for security-account: " + key);
				// ---  With any luck, the processing will continue when we get a response back
				//      from the server.
				sendMessage (RequestCommand.ObjectNew, TVP.PositionAccount, position.toTagValueMessage(), this.myUserID);
				// ---  Save entry so we don't send a 2nd request
				accountPositionSet.add (key);
				generatedCount++;
				
				continue; // We need to wait for a response from the server
			} else {
				// ---  Copy the position ID into the order
				orderPM.accountPositionID = positionAccount.positionID;
			}
		}
		
		return generatedCount;
	}

	// ---------------------------------------------------------------------
	// -----  Take all the orders and process them against client and account positions
	// ------------------------------------------------------------------
	private void processPositions (OrderBasket basket) {
		Iterator<OrderPM>       iterO;
		OrderPM                 orderPM;
		PositionClient          positionClient;
		PositionAccount         positionAccount;
		
		positionClient  = null;
		positionAccount = null;
		
		// ----  Validate first. Should we bomb out?
		iterO = basket.orders.iterator();
		while (iterO.hasNext()) {
			orderPM = iterO.next ();
			positionClient = cache.mapPositionClient.get (orderPM.clientPositionID);
			if ((positionAccount = cache.mapPositionAccount.get (orderPM.accountPositionID)) == null) {
				System.out.println ("Account position not located: account " + orderPM.accountID + ", account position ID:" + orderPM.accountPositionID);
				return;
			}
			if (positionClient == null) {
				System.out.println ("Client position not located: client " + orderPM.clientID + ", client position ID:" + orderPM.clientPositionID);
				return;
			}
		}

		// -----------------------------------------------------------------------
		// -----  Each order represents what we have as is. Fill in positions
		// -----------------------------------------------------------------------
		iterO = basket.orders.iterator();
		while (iterO.hasNext()) {
			orderPM = iterO.next ();
			positionClient = cache.mapPositionClient.get (orderPM.clientPositionID);
			positionAccount = cache.mapPositionAccount.get (orderPM.accountPositionID);
			// ---  Update the account positions
			if (orderPM.side == Side.Buy) {
				// The average must be computed before the amount is added. Example: 100 held at 10
				// plus 50 at 16 gives (1000 + 800) / 150 = 12. If both amounts are zero the double
				// division yields NaN rather than throwing.
				positionAccount.initialPriceLong = ComputeAveragePrice (positionAccount.initialAmountLong,  positionAccount.initialPriceLong,
				                                                   orderPM.amountFilled,                 orderPM.priceAverage);
				positionAccount.initialAmountLong += orderPM.amountFilled;
			} else {
				positionAccount.initialPriceShort = ComputeAveragePrice (positionAccount.initialAmountShort,  positionAccount.initialPriceShort,
				                                                    orderPM.amountFilled,                 orderPM.priceAverage);
				positionAccount.initialAmountShort += orderPM.amountFilled;
			}

			// ----------------------------------------------------------------------
			// ---  Update the client positions
			// ---------------------------------------------------------------------
			if (orderPM.side == Side.Buy) {
				positionClient.initialPriceLong = ComputeAveragePrice (positionClient.initialAmountLong,  positionClient.initialPriceLong,
				                                                   orderPM.amountFilled,                 orderPM.priceAverage);
				positionClient.initialAmountLong += orderPM.amountFilled;
			} else {
				positionClient.initialPriceShort = ComputeAveragePrice (positionClient.initialAmountShort,  positionClient.initialPriceShort,
				                                                    orderPM.amountFilled,                 orderPM.priceAverage);
				positionClient.initialAmountShort += orderPM.amountFilled;
			}				
			// ---  Inform the Server of the updated positions
			sendMessage (RequestCommand.ObjectModified, TVP.PositionAccount, positionAccount.toTagValueMessage(), this.myUserID);
			sendMessage (RequestCommand.ObjectModified, TVP.PositionClient, positionClient.toTagValueMessage(), this.myUserID);
		}
		
		return;
	}
	/**
	 * The products promote to double, so only the amount sum is long arithmetic and the division
	 * itself is in double.
	 */
	private double ComputeAveragePrice (long existingAmount, double existingPrice, long additionalAmount,  double additionalPrice) {
		return ((existingAmount * existingPrice) + (additionalAmount * additionalPrice)) / (existingAmount + additionalAmount);	
	}
	private double ComputeAveragePrice (double existingAmount, double existingPrice, double additionalAmount,  double additionalPrice) {
		return ((existingAmount * existingPrice) + (additionalAmount * additionalPrice)) / (existingAmount + additionalAmount);	
	}
	
	
	// ------------------------------------------------------------------------------
	// -----  Method main -- takes 3 parameters: locale, config dir, positions file
	// ---------------------------------------------------------------------------
	public static void main (String[] args) throws Exception {
		PositionReader main;
		int    ret;
		
		if (args.length < 3) {
			System.out.println ("Not enough args: Locale Config-Dir Positions-File");
			return;
		}
		System.out.println ("Begin Position Reader.");
		main = new PositionReader ();
		ret = main.run (args);
 		System.out.println ("End Position Reader.");
		System.exit (ret);
	}
}
