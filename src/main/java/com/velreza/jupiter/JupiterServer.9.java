package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.common.MarsTimerEvent;
import com.velreza.jupiter.common.MessageQueueConsumer;
import com.velreza.jupiter.common.MessageQueuePublisher;
import com.velreza.jupiter.common.ParamsReader;
import com.velreza.jupiter.common.RabbitPrivateMessageQueueConsumer;
import com.velreza.jupiter.common.StartupViaSQL;
import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.ActionAssign;
import com.velreza.jupiter.generated.ActionAssignBasket;
import com.velreza.jupiter.generated.ActionClaim;
import com.velreza.jupiter.generated.ActionClaimBasket;
import com.velreza.jupiter.generated.ActionCloseOrderPlaced;
import com.velreza.jupiter.generated.ActionCloseOrderTrader;
import com.velreza.jupiter.generated.ActionCompliance;
import com.velreza.jupiter.generated.ActionComplianceFinis;
import com.velreza.jupiter.generated.ActionCompliancePreExecutionFinis;
import com.velreza.jupiter.generated.ActionExecutionRecovery;
import com.velreza.jupiter.generated.ActionForceCloseOrderPlaced;
import com.velreza.jupiter.generated.ActionPlace;
import com.velreza.jupiter.generated.ActionPlacementAck;
import com.velreza.jupiter.generated.ActionPositionReset;
import com.velreza.jupiter.generated.ActionRelease;
import com.velreza.jupiter.generated.ActionReopenOrderTrader;
import com.velreza.jupiter.generated.ActionSlice;
import com.velreza.jupiter.generated.ActionSlice_v1;
import com.velreza.jupiter.generated.ActionTransaction;
import com.velreza.jupiter.generated.Broker;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Counters;
import com.velreza.jupiter.generated.Country;
import com.velreza.jupiter.generated.Exchange;
import com.velreza.jupiter.generated.ExchangeDataAccount;
import com.velreza.jupiter.generated.ExchangeDataBroker;
import com.velreza.jupiter.generated.Execution;
import com.velreza.jupiter.generated.Login;
import com.velreza.jupiter.generated.OrderBasket;
import com.velreza.jupiter.generated.OrderPM;
import com.velreza.jupiter.generated.OrderPlaced;
import com.velreza.jupiter.generated.OrderTrader;
import com.velreza.jupiter.generated.PositionAccount;
import com.velreza.jupiter.generated.PositionClient;
import com.velreza.jupiter.generated.RelateAccountRestrictionToBroker;
import com.velreza.jupiter.generated.RelateDateToWeekend;
import com.velreza.jupiter.generated.RelateHolidayBankingToCountry;
import com.velreza.jupiter.generated.RelateHolidaySettlementToExchange;
import com.velreza.jupiter.generated.RelateHolidayTradingToExchange;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.SecurityBondDiscountRate;
import com.velreza.jupiter.generated.SecurityBondFixedRate;
import com.velreza.jupiter.generated.SecurityBondFloatingRate;
import com.velreza.jupiter.generated.SecurityBondTIPS;
import com.velreza.jupiter.generated.SecurityCash;
import com.velreza.jupiter.generated.SecurityEquity;
import com.velreza.jupiter.generated.SecurityFX;
import com.velreza.jupiter.generated.SecurityFuture;
import com.velreza.jupiter.generated.SecurityList;
import com.velreza.jupiter.generated.SecurityListAccountData;
import com.velreza.jupiter.generated.SecurityListData;
import com.velreza.jupiter.generated.SecurityReferenceData;
import com.velreza.jupiter.generated.Subaccount;
import com.velreza.jupiter.generated.SystemLocale;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.Tag;
import com.velreza.jupiter.generated.TradeSessionData;
import com.velreza.jupiter.generated.User;

import java.text.SimpleDateFormat;
import java.util.concurrent.LinkedBlockingDeque;

public class JupiterServer
{
	private MarsCache cache;// All the caches we gonna use go here
	
	private LinkedBlockingDeque<MarsMessage> requestQueue;
	private LinkedBlockingDeque<MarsMessage> resyncQueue;
	private LinkedBlockingDeque<MarsPackage> broadcastQueue;      // Queue to send messages to clients via MQ Topic
	private LinkedBlockingDeque<MarsPackage> syncOutQueue1;      // Queue to send messages to peer OMS via MQ Queue - Peer1
	private LinkedBlockingDeque<MarsPackage> syncOutQueue2;      // Queue to send messages to peer 2 OMS via MQ Queue - Peer2
	private LinkedBlockingDeque<MarsPackage> dbQueue; // Queue to send messages to MySQL DB Recorder via MQ Queue
	private LinkedBlockingDeque<MarsPackage> mktDataSubscribe; // Queue to pass market data subscription requests from the OMS to the MarketDataServer via MQ Queue
    
    private Long myUserID;      // the user id of the OMS
    private SystemLocale myLocale; // Leopard, Tiger, etc.
    private Counters myCounters;       // A per System locale messageCounters object used to track messages within that data center or market
    private int myMessageCounter;

    private int myTradingRegion;                  // Countries in different regions use different trading date
    // at a particular time of day. We might have many countries in the same region, so store as int or Integer
    private long myDate;                          // current date

    private long currentTime;                     // track current date/time

    private Long requesterID;                     // the user who requested a given tx
    private int requesterCounter;                 // the caller message counter for a given tx
    private SystemLocale requesterLocale;         // the caller locale for a given tx

    private SimpleDateFormat sdf;
    
    public void run(String args[]) throws Exception{
    	String listener = "foobar";
    	String exchangeURL = "foobar";

    	myUserID = Long.parseLong(args[0]);
    	String locale = args[1];
    	String resyncFrom = args[2];
    	String configurationFile = args[3];
    	
    	String P1Locale = "foobar";
	    String P2Locale = "foobar";
		
		
	    //block that sets the parameters    
	    //which system locale this server represents, and its two peers
	    if (locale.equals("Tiger")){
		    this.myLocale = SystemLocale.Tiger;
		    P1Locale = "Leopard";
		    P2Locale = "Lion";
	    } else {
	    	if (locale.equals("Lion")){
			    this.myLocale = SystemLocale.Lion;
			    P1Locale = "Tiger";
			    P2Locale = "Leopard";
	    		} else {
	    			if (locale.equals("Leopard")){
		    		    this.myLocale = SystemLocale.Leopard;
		    		    P1Locale = "Lion";
		    		    P2Locale = "Tiger";
	    			} else {
	    				System.out.println("Bad System locale specified : " + locale);
	    				return;
	    			}
	    		}
	    	}
	    
	    if (!(resyncFrom.equals("fromDB") || resyncFrom.equals("Tiger") || resyncFrom.equals("Lion") || resyncFrom.equals("Leopard"))){
	    	System.out.println("Bad System locale specified : " + resyncFrom);
	    	return;
	    }
	    System.out.println("Resync system locale specified : " + resyncFrom);

	    //reads parameters
    	ParamsReader pr = new ParamsReader();
        if (!pr.init(configurationFile,locale)){
        	System.out.println("Bad configuration");
        	return;
        }

        listener = pr.get_MQ_URL();
        exchangeURL = pr.get_MQ_SERVER_RESYNC_URL();
        String DB_URL = pr.get_DB_URL();
        String DB_PWD = pr.get_DB_Password();
        String DB_USER = "HermesServer";
        myTradingRegion = pr.get_Trading_Region();
        myDate = 0;

	    System.out.println("MQ_URL: " + listener);
	    System.out.println("MQ_RESYNC_URL: " + exchangeURL);

	    // set the time zone for the trading region
	    setTimeZone(myTradingRegion);
  
	    // Load all the caches with the startup objects like Users, Clients, Accounts
	    StartupViaSQL startup = new StartupViaSQL(DB_URL,DB_USER,DB_PWD);
	    if (!startup.LoadStaticObjectsIntoCaches(this.cache.mapUser, this.cache.mapClient, this.cache.mapAccount, this.cache.mapSubaccount, this.cache.mapSecurity, this.cache.mapBroker, this.cache.mapCountry, this.cache.mapExchange, this.cache.mapExchangeDataAccount, this.cache.mapExchangeDataBroker)){
		    System.out.println("Bad data load.");
		    return;
	    }

	    if (!startup.LoadReferenceDataIntoCaches(this.cache.mapSecurityReferenceData)){
		    System.out.println("Bad reference data load.");
		    return;
	    }

	    startup.LoadDatesIntoCaches(this.cache.mapWeekend, this.cache.mapCountry, this.cache.mapExchange);
    
	    if (!startup.LoadSecurityListDataIntoCaches(this.cache.mapSecurityList, this.cache.mapSecurityListData, this.cache.mapSecurityListAccountData)){
		    System.out.println("Bad security list data load.");
		    return;
	    }
    
	    SystemLocale prior_OMS = null;
	    int resyncMessageCounter = 0;              // tracks the resync message counter to compare it to the regular message counter thereafter
	    String sTopicClientUpdate = "Topic."+locale+".ClientUpdate"; 
	    // Topic where the OMS will publish any client updates
	    String sQueueMySqlRecorder = "Q."+locale+".MySqlRecorder";
	    // Queue where the DB recorder gets update messages
	    String sQueueInbound = "Q."+locale+".InboundMessages";
	    // Queue where the OMS gets client updates
	    String sQueueSyncInbound = "Q."+locale+".SyncInbound";
	    // Queue where the OMS gets sync (peer-OMS) updates
	    String sQueueSyncOutbound1 = "Q."+P1Locale+".SyncOutbound";
	    // Queues where the OMS sends sync updates to its peer OMSs.
	    String sQueueSyncOutbound2 = "Q."+P2Locale+".SyncOutbound";
	    String sQueueMktData = "Q."+locale+".OMS_to_MDS";

	    this.currentTime = System.currentTimeMillis();
    
	    // Start several Message Queue Server Threads of particular types
	    Thread thrTimer = new Thread(new MarsTimerEvent(requestQueue, 5000));  // will wake up every 5000milliseconds (5 secs) to see if we have a job to do

	    Thread thrBroadcaster = new Thread(new MessageQueuePublisher(broadcastQueue, sTopicClientUpdate, listener, true));
	    // thread for client updates
	    Thread thrInbound = new Thread(new MessageQueueConsumer(requestQueue, sQueueInbound, listener, false));
	    // thread for client messages
	    Thread thrSyncInbound = new Thread(new MessageQueueConsumer(requestQueue, sQueueSyncInbound, listener, false));
	    // thread for peer-OMS messages
	    Thread thrDBReflector = new Thread(new MessageQueuePublisher(dbQueue, sQueueMySqlRecorder, listener, false));
	    // thread to talk to MySqlRecorder
	    Thread thrSyncOutbound1 = new Thread(new MessageQueuePublisher(syncOutQueue1, sQueueSyncOutbound1, listener, false));
	    // thread for outbound peer-OMS messages
	    Thread thrSyncOutbound2 = new Thread(new MessageQueuePublisher(syncOutQueue2, sQueueSyncOutbound2, listener, false));
	    // thread for outbound peer-OMS messages
	    Thread thrPublishMktData = new Thread(new MessageQueuePublisher(mktDataSubscribe, sQueueMktData, listener, false));
	    // thread for market data subscription requests
	    Thread thrPrivateQueueListener = new Thread(new RabbitPrivateMessageQueueConsumer(cache, requestQueue, "mq-private.example"));
	    
	    thrTimer.start();
	    thrBroadcaster.start();
	    thrInbound.start();
	    thrSyncInbound.start();
	    thrDBReflector.start();
	    thrSyncOutbound1.start();
	    thrSyncOutbound2.start();
	    thrPublishMktData.start();
	    thrPrivateQueueListener.start();
    
    
    
	    // when resyncing from the DB, load all transactional objects from the database
	    if ("fromDB".equals(resyncFrom)){
		    startup.LoadObjectsIntoCaches(this.cache.mapCounters, this.cache.mapPositionClient, this.cache.mapPositionAccount, this.cache.mapTransaction, this.cache.mapOrderBasket, this.cache.mapOrderPM, this.cache.mapOrderTrader, this.cache.mapOrderPlaced, this.cache.mapExecution, myTradingRegion);
	    } else {

		    //----------------------------------------------------------------------------------
		    // otherwise, we must ask the given remote OMS for all its data
		    //----------------------------------------------------------------------------------
		    
		    String sQueueServerResyncRequests = "Q."+locale+".ServerReSync";    // Queue where this server receives the resync updates from the remote server
		    String sQueyeServerResyncBroadcaster = "Q."+resyncFrom+".InboundMessages";  // Queue where the remote server gets the resync request from this server - only used during startup
		    
		    System.out.println("Jupiter Server asking remote server to be re-sync'd: " + resyncFrom);
		    
		    Thread thrResyncRequest = new Thread(new MessageQueueConsumer(resyncQueue, sQueueServerResyncRequests, exchangeURL, false));
		    thrResyncRequest.start(); // before we request a resync, make sure we have a queue to receive the sync'd data in
		    
		    LinkedBlockingDeque<MarsPackage> requestRemoteQueue = new LinkedBlockingDeque<MarsPackage>(); 
		    Thread thrResyncBroadcaster= new Thread(new MessageQueuePublisher(requestRemoteQueue, sQueyeServerResyncBroadcaster, exchangeURL, false));
		    // thread for sending the resync request to the remote OMS
		    thrResyncBroadcaster.start();
		    
		    // make login object and send it to peer OMS on another System Locale where we establish a link with it
		    Login l = new Login();
		    l.userID=this.myUserID;                // user id of OMS 
		    l.hostName = listener;				       // MQ URL of this OMS 
		    l.queueName= sQueueServerResyncRequests; 	   // queue name we are listening for updates on 
		    
		    MarsPackage mp = new MarsPackage();
		    MarsMessage mm = new MarsMessage();                 // login request message
		    mm.originatorUser = myUserID;
		    mm.originatorLocale = this.myLocale;
		    mm.command = RequestCommand.ObjectNew;
		    MarsMessage mm2 = new MarsMessage();
		    mm2.originatorUser = myUserID;
		    mm2.originatorLocale = this.myLocale;
		    mm2.command = RequestCommand.FINIS;
		    
		    mm.setBody(TVP.Login, l.toTagValueMessage());              // body set for login object
		    mp.add(mm);
		    mp.add(mm2);
		    try {
		       requestRemoteQueue.put(mp);                        // send login to remote OMS
		    } catch (Exception e) {
		       e.printStackTrace();
		       System.exit(0);
		    }
		    
		    // apply resync messages until the FINIS message arrives
		    
		    MarsMessage mm1 = null;
		    while ((mm1=resyncQueue.take()) != null){
		    	if (mm1.command == RequestCommand.FINIS){
		    		break;
		    	}
		    	this.cache.SyncMessage(mm1);
		    	resyncMessageCounter = mm1.messageCounter;
		    }
	    } //end if of startup
    
	    SecurityList pse = null;
	    Client my_client = null;
	    Broker my_broker = null;
    
	    // find the Counters object for this locale. There should be one Counters object per locale.
	    Integer myLocaleInt = Integer.valueOf(this.myLocale.code());
	    myCounters = this.cache.mapCounters.get(myLocaleInt);
	    if (myCounters == null){
		    System.out.println("Error: Counters not found for locale " + this.myLocale);
		    System.exit(0);
	    }
    	
    	// quick hashmap structures of data from the caches to help us do meta-data based work quickly when required on the critical path	
	    this.ComputeMetaDataMaps();
	    this.ComputeCountryTradeDate();
	    
	    // from this point forward we will deal with transaction by transaction level messages from other OMS peers AND/OR from UI clients
	    long myMessages = 0;  // counter
	    long m = System.currentTimeMillis();
	    int metrics = 0;
	    System.out.println("Jupiter Server is Ready: " + locale);
	    while (true) {
		    MarsMessage m1 = requestQueue.take();
		    if (m1 == null){return;}
		    RequestCommand cmd = m1.command;
		    TVP classInstance = m1.getClassInstanceTag();

		    requesterID = m1.originatorUser;
		    requesterCounter = m1.originatorCounter;
		    requesterLocale = m1.originatorLocale;
		    
		    currentTime = System.currentTimeMillis();

		    // count messages since the last Metrics tick
		    myMessages++;

		    // Metrics ticks drive housekeeping: periodically recompute the trade date and ping all connected clients / servers.
		    if ((cmd == RequestCommand.Metrics)) {
			    long elapsed = currentTime;
			    myMessages = 0;
			    if (metrics++ >= 60) {
				    metrics = 0;
				    // compute current trading day / date down to the day level
				    this.ComputeCountryTradeDate();
			    }
			    MarsPackage mp = this.CreatePingMessage();
			    this.BroadcastMessage(mp); //To everybody.
			    continue;
		    } else if (cmd == RequestCommand.Ping) { //a ping from an external client - nothing to do.
			    continue;
		    }

		    String dbDate = Tag.getTime(currentTime,sdf); // current time formatted for the log
		    System.out.print("OMS Main Thread - at time: ");
		    System.out.print(dbDate);
		    System.out.print(" received command: ");
		    System.out.print(cmd);
		    System.out.print(" TVP instance is: ");
		    System.out.println(classInstance);
				
		    boolean refreshCounters = false;
		    switch (cmd) {
		    		case Action :
		    			switch (classInstance) { 
						case ActionAssign : //OMS - ActionAssign 
							refreshCounters = ProcessActionAssign(new ActionAssign(m1.getBody()));
							break;
						case ActionClaim : //OMS - ActionClaim
							refreshCounters = ProcessActionClaim(new ActionClaim(m1.getBody()));
							break;
						case ActionPlace:
							refreshCounters =  ProcessActionPlace(new ActionPlace(m1.getBody()));
							break;
						case ActionSlice:
							refreshCounters =  ProcessActionSlice(new ActionSlice(m1.getBody()));
							break;
						case ActionSlice_v1:
							refreshCounters =  ProcessActionSlice_v1(new ActionSlice_v1(m1.getBody()));
							break;
						case ActionRelease:
							refreshCounters =  ProcessActionRelease(new ActionRelease(m1.getBody()));
							break;
						case ActionCloseOrderTrader:
							refreshCounters =  ProcessActionCloseOrderTrader(new ActionCloseOrderTrader(m1.getBody()));
							break;
						case ActionCloseOrderPlaced:
							refreshCounters =  ProcessActionCloseOrderPlaced(new ActionCloseOrderPlaced(m1.getBody()));
							break;
						case ActionPlacementAck:
							refreshCounters =  ProcessActionPlacementAck(new ActionPlacementAck(m1.getBody()));
							break;
						case ActionTransaction:
							refreshCounters = ProcessActionTransaction(new ActionTransaction(m1.getBody()));
							break;
						case ActionAssignBasket:
							refreshCounters =  ProcessActionAssignBasket(new ActionAssignBasket(m1.getBody()));
							break;
						case ActionClaimBasket:
							refreshCounters =  ProcessActionClaimBasket(new ActionClaimBasket(m1.getBody()));
							break;
						case ActionReopenOrderTrader:
							refreshCounters =  ProcessActionReopenOrderTrader(new ActionReopenOrderTrader(m1.getBody()));
							break;
						case ActionPositionReset:
							refreshCounters =  ProcessActionPositionReset(new ActionPositionReset(m1.getBody()));
							break;
						case ActionForceCloseOrderPlaced:
							refreshCounters =  ProcessActionForceCloseOrderPlaced(new ActionForceCloseOrderPlaced(m1.getBody()));
							break;
						case ActionCompliance :
							refreshCounters =  ProcessActionCompliance(new ActionCompliance(m1.getBody()));
							break;
						case ActionComplianceFinis :
							refreshCounters =  ProcessActionComplianceFinis(new ActionComplianceFinis(m1.getBody()));
							break;
						case ActionCompliancePreExecutionFinis :
							refreshCounters =  ProcessActionCompliancePreExecutionFinis(new ActionCompliancePreExecutionFinis(m1.getBody()));
							break;
						case ActionExecutionRecovery:
							refreshCounters =  ProcessActionExecutionRecovery(new ActionExecutionRecovery(m1.getBody()));
							break;
						case ActionLoadOrders : // accepted, nothing to do
							break;
						default:
							System.out.println("Skipped Action Request (not implemented yet) " + classInstance); 
							break;
					}
		    			if(refreshCounters){ 
		    				this.BroadcastMessage(this.PrepareBroadcast(TVP.Counters, 	myCounters.toTagValueMessage()));
		    			}
		    			continue;
		    		case ServerBroadcast :
		    			if (m1.messageCounter < resyncMessageCounter) {
		    				// dropping this broadcast, because we already applied it as part of the startup sync process
		    				System.out.println("Skipped broadcast message because message counter was less than initial resync message counter: " + m1.toString());
		    				System.out.println("resync message counter: " + resyncMessageCounter);
		    				System.out.println("  this message counter: " + m1.messageCounter);
		    				continue;
		    			} else {
		    				// once we hit the first counter not less than the resync value, stop filtering
		    				resyncMessageCounter = 0; 
		    			}
		    			Long myID = this.cache.SyncMessage(m1);
		    			m1.messageCounter = myMessageCounter++;
		    			this.BroadcastMessageLocally(m1);
		    			switch (classInstance) {
		    				case PositionAccount : this.manageMetaMapPositionAccount(myID);   	break;
		    				case PositionClient  : this.manageMetaMapPositionClient(myID);    	break;
		    			}
						continue; 
				case ObjectModified : 
					boolean sendObjectModified = false;
					switch (classInstance) {
						case PositionAccount   : sendObjectModified = this.ModifyScalarsPositionAccount(new PositionAccount(m1.getBody()));  break;
						case PositionClient    : sendObjectModified = this.ModifyScalarsPositionClient(new PositionClient(m1.getBody()));     break;
			    		case OrderTrader       : sendObjectModified = this.ModifyScalarsOrderTrader(new OrderTrader(m1.getBody()));           break; 
			    		case OrderPlaced       :	sendObjectModified = this.ModifyScalarsOrderPlaced(new OrderPlaced(m1.getBody()));   break;			
						case OrderPM    	   :	sendObjectModified = this.ModifyScalarsOrderPM(new OrderPM(m1.getBody()));   		break; 	   
						case User       	   :	sendObjectModified = this.ModifyScalarsUser(new User(m1.getBody())); 				break;
						case Client     	   :	sendObjectModified = this.ModifyScalarsClient(new Client(m1.getBody()));				break;
						case Account    	   :	sendObjectModified = this.ModifyScalarsAccount(new Account(m1.getBody()));			break;
						case Subaccount 	   :	sendObjectModified = this.ModifyScalarsSubaccount(new Subaccount(m1.getBody()));		break;
						case Broker     	   :	sendObjectModified = this.ModifyScalarsBroker(new Broker(m1.getBody()));				break;
						case Country    	   :	sendObjectModified = this.ModifyScalarsCountry(new Country(m1.getBody()));			break;
						case Exchange   	   :	sendObjectModified = this.ModifyScalarsExchange(new Exchange(m1.getBody()));			break;
						case ExchangeDataBroker  :	sendObjectModified = this.ModifyScalarsExchangeDataBroker(new ExchangeDataBroker(m1.getBody())); break;
						case ExchangeDataAccount :	sendObjectModified = this.ModifyScalarsExchangeDataAccount(new ExchangeDataAccount(m1.getBody())); break;
						case SecurityEquity		:					 sendObjectModified = this.ModifyScalarsSecurity(new SecurityEquity(m1.getBody()));    break;
						case 	SecurityCash			:				 sendObjectModified = this.ModifyScalarsSecurity(new SecurityCash(m1.getBody()));    break;
						case     SecurityFX				:				 sendObjectModified = this.ModifyScalarsSecurity(new SecurityFX(m1.getBody())); 	  break;
						case     SecurityFuture			:				 sendObjectModified = this.ModifyScalarsSecurity(new SecurityFuture(m1.getBody()));      break;
						case 	 SecurityBondFixedRate		:			 sendObjectModified = this.ModifyScalarsSecurity(new SecurityBondFixedRate(m1.getBody()));    break;
						case 	SecurityBondDiscountRate			:	 sendObjectModified = this.ModifyScalarsSecurity(new SecurityBondDiscountRate(m1.getBody()));    break;
						case     SecurityBondTIPS				:		 sendObjectModified = this.ModifyScalarsSecurity(new SecurityBondTIPS(m1.getBody())); 	  break;
						case     SecurityBondFloatingRate			:	 sendObjectModified = this.ModifyScalarsSecurity(new SecurityBondFloatingRate(m1.getBody()));      break;
						case SecurityReferenceData        : 		    sendObjectModified = this.ModifyScalarsSecurityReferenceData(new SecurityReferenceData(m1.getBody()));  break;
						case SecurityList                 :             sendObjectModified = this.ModifyScalarsSecurityList(new SecurityList(m1.getBody()));                    break;
						case SecurityListData             :             sendObjectModified = this.ModifyScalarsSecurityListData(new SecurityListData(m1.getBody()));            break;
						case SecurityListAccountData      :             sendObjectModified = this.ModifyScalarsSecurityListAccountData(new SecurityListAccountData(m1.getBody())); break;
						default :System.out.println("Skipped Object Modified Request (not implemented) " + classInstance + "");         break;
					} // end of switch on modified class instance type
					if (sendObjectModified){
						this.BroadcastMessage(this.PrepareBroadcast(classInstance, m1.getBody()));
					} // end if sendObjectModified
					break;
				case ObjectNew :
					boolean sendNewObject = false;     // true only when the new object passed all error checking and the updated counters are to be broadcast
					switch (classInstance) {
						case PositionAccount : sendNewObject 	= this.CreatePositionAccount(new PositionAccount(m1.getBody()));  break;
						case PositionClient	 : sendNewObject 	= this.CreatePositionClient(new PositionClient(m1.getBody()));    break;
						case User			 : sendNewObject 	= this.CreateUser(new User(m1.getBody()));                        break;
						case Client			 : sendNewObject 	= this.CreateClient(new Client(m1.getBody()));                    break;
						case Account		 : sendNewObject 	= this.CreateAccount(new Account(m1.getBody()));                  break;
						case Subaccount		 : sendNewObject 	= this.CreateSubaccount(new Subaccount(m1.getBody()));            break;
						case Broker			 : sendNewObject 	= this.CreateBroker(new Broker(m1.getBody()));                    break;
						case Country		 : sendNewObject 	= this.CreateCountry(new Country(m1.getBody()));                  break;
						case Exchange        : sendNewObject 	= this.CreateExchange(new Exchange(m1.getBody()));                break;
						case ExchangeDataBroker : sendNewObject = this.CreateExchangeDataBroker(new ExchangeDataBroker(m1.getBody()));                break;
						case ExchangeDataAccount : sendNewObject = this.CreateExchangeDataAccount(new ExchangeDataAccount(m1.getBody()));                break;
						case SecurityEquity	 : sendNewObject 	= this.CreateSecurity(classInstance, new SecurityEquity(m1.getBody()));           break;
						case SecurityCash   : sendNewObject 	= this.CreateSecurity(classInstance, new SecurityCash(m1.getBody()));            break;
						case SecurityFX		 : sendNewObject 	= this.CreateSecurity(classInstance, new SecurityFX(m1.getBody()));           break;
						case SecurityFuture	 : sendNewObject 	= this.CreateSecurity(classInstance, new SecurityFuture(m1.getBody()));           break;
						case SecurityBondFixedRate   : sendNewObject 	= this.CreateSecurity(classInstance, new SecurityBondFixedRate(m1.getBody()));            break;
						case SecurityBondDiscountRate   : sendNewObject 	= this.CreateSecurity(classInstance, new SecurityBondDiscountRate(m1.getBody()));            break;
						case SecurityBondTIPS		 : sendNewObject 	= this.CreateSecurity(classInstance, new SecurityBondTIPS(m1.getBody()));           break;
						case SecurityBondFloatingRate	 : sendNewObject 	= this.CreateSecurity(classInstance, new SecurityBondFloatingRate(m1.getBody()));           break;
						case SecurityReferenceData : 
							System.err.println("Can't create a new Sec Reference Data - must be a modify request");
							break;
						case SecurityList                 :   sendNewObject = this.CreateSecurityList(new SecurityList(m1.getBody()));                            break;
						case SecurityListData             :   sendNewObject = this.CreateSecurityListData(new SecurityListData(m1.getBody()));                    break;
						case SecurityListAccountData      :				 sendNewObject = this.CreateSecurityListAccountData(new SecurityListAccountData(m1.getBody()));              break;
						case Login      :                   sendNewObject = this.ProcessLoginRequest(new Login(m1.getBody()));                  break;
						case OrderBasket	   :		    sendNewObject = this.ProcessOrderBasket(new OrderBasket(m1.getBody()));           break;
						case Execution           :			sendNewObject = this.ProcessExecution(new Execution(m1.getBody()));                 break;
						case RelateDateToWeekend : 		    sendNewObject = this.CreateRelateDateToWeekend(new RelateDateToWeekend(m1.getBody()));           break;
						case RelateAccountRestrictionToBroker : sendNewObject = this.CreateRelateAccountRestrictionToBroker(new RelateAccountRestrictionToBroker(m1.getBody()));           break;
						case RelateHolidayBankingToCountry : 	sendNewObject = this.CreateRelateHolidayBankingToCountry(new RelateHolidayBankingToCountry(m1.getBody()));           break;
						case RelateHolidayTradingToExchange : 	sendNewObject = this.CreateRelateHolidayTradingToExchange(new RelateHolidayTradingToExchange(m1.getBody()));           break;
						case RelateHolidaySettlementToExchange : 	sendNewObject = this.CreateRelateHolidaySettlementToExchange(new RelateHolidaySettlementToExchange(m1.getBody()));           break;
						case TradeSessionData : 			sendNewObject = this.CreateTradeSessionData(new TradeSessionData(m1.getBody()));   	break;
						default :		  System.out.println("Skipped Object New Request (not implemented) " + classInstance);                    break;

					} // end of switch on new class instance type
			    		if (sendNewObject){
							this.BroadcastMessage(this.PrepareBroadcast(TVP.Counters, 	myCounters.toTagValueMessage()));
						} // end if sendNewObject
					break; 
				default :
					System.out.println("Skipped request - command " + cmd); 
					break;
			} // end Switch on object type

		} // End of while loop repeating process messages	

    }
}
