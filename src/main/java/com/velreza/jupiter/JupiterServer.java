/*
 * Runs one locale's order-management server. run loads reference data from a database, starts the
 * queue threads, and optionally resyncs transactional state from a peer server. It then takes one
 * MarsMessage at a time and dispatches it by command and TVP tag to the Create, ModifyScalars and
 * Process handlers. Handlers check the MarsCache maps, draw ids from the locale's Counters object,
 * change cached objects and queue tag-value broadcasts for clients, the database recorder and both
 * peers. The request fields and currentTime are set per message at the top of that loop, and
 * PrepareBroadcast and every handler read them.
 */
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
import com.velreza.jupiter.generated.ActionCompliancePreExecution;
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
import com.velreza.jupiter.generated.ErrorMessage;
import com.velreza.jupiter.generated.Exchange;
import com.velreza.jupiter.generated.ExchangeDataAccount;
import com.velreza.jupiter.generated.ExchangeDataBroker;
import com.velreza.jupiter.generated.Execution;
import com.velreza.jupiter.generated.ExecutionRecoveryData;
import com.velreza.jupiter.generated.Login;
import com.velreza.jupiter.generated.MDS_MidPointPriceSubscribeOrderPM;
import com.velreza.jupiter.generated.MDS_MidPointPriceSubscribeOrderTrader;
import com.velreza.jupiter.generated.MDS_MidPointPriceSubscribePositionAccount;
import com.velreza.jupiter.generated.ObjectState;
import com.velreza.jupiter.generated.OrderBasket;
import com.velreza.jupiter.generated.OrderModifiedReason;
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
import com.velreza.jupiter.generated.Role;
import com.velreza.jupiter.generated.Security;
import com.velreza.jupiter.generated.SecurityBondDiscountRate;
import com.velreza.jupiter.generated.SecurityBondFixedRate;
import com.velreza.jupiter.generated.SecurityBondFloatingRate;
import com.velreza.jupiter.generated.SecurityBondTIPS;
import com.velreza.jupiter.generated.SecurityCash;
import com.velreza.jupiter.generated.SecurityClass;
import com.velreza.jupiter.generated.SecurityEquity;
import com.velreza.jupiter.generated.SecurityFX;
import com.velreza.jupiter.generated.SecurityFuture;
import com.velreza.jupiter.generated.SecurityList;
import com.velreza.jupiter.generated.SecurityListAccountData;
import com.velreza.jupiter.generated.SecurityListData;
import com.velreza.jupiter.generated.SecurityListType;
import com.velreza.jupiter.generated.SecurityReferenceData;
import com.velreza.jupiter.generated.SecurityTradable;
import com.velreza.jupiter.generated.Side;
import com.velreza.jupiter.generated.Subaccount;
import com.velreza.jupiter.generated.SystemLocale;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.Tag;
import com.velreza.jupiter.generated.TradeSessionData;
import com.velreza.jupiter.generated.TradeType;
import com.velreza.jupiter.generated.Transaction;
import com.velreza.jupiter.generated.User;
import com.velreza.jupiter.generated.WireBoolean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * The handlers read and write the cache maps, myCounters and the request fields directly. Besides
 * the cache, which is also given to the private-queue listener, only the blocking deques are
 * handed to other threads, so handler calls belong on the thread that runs the request loop.
 */
public class JupiterServer {

	/**
	 * Holds every domain object, keyed by Long id or by composite string keys. Handlers treat
	 * these maps as the current state and broadcast whatever they change in them.
	 */
	private MarsCache cache;

	/**
	 * Fed by the timer, the inbound consumer, the peer-sync consumer and the private-queue
	 * listener. The request loop in run is the only place shown that takes from it, so requests
	 * are handled strictly one at a time.
	 */
	private LinkedBlockingDeque<MarsMessage> requestQueue;
	/**
	 * Filled only during a startup resync from a peer, by the consumer on the ServerReSync queue.
	 * run drains it until a FINIS message arrives.
	 */
	private LinkedBlockingDeque<MarsMessage> resyncQueue;
	/**
	 * Published by thrBroadcaster to the locale's ClientUpdate topic. Error and log messages go
	 * only here, not to the database or peers.
	 */
	private LinkedBlockingDeque<MarsPackage> broadcastQueue;
	/**
	 * Published to the first peer's SyncOutbound queue. It gets the same packages as syncOutQueue2
	 * through BroadcastPackage, BroadcastMessage and ForwardMessageToRemoteServers.
	 */
	private LinkedBlockingDeque<MarsPackage> syncOutQueue1;
	private LinkedBlockingDeque<MarsPackage> syncOutQueue2;
	/**
	 * Published to the recorder queue. It receives every package that clients receive except
	 * error, log and recovery-data messages.
	 */
	private LinkedBlockingDeque<MarsPackage> dbQueue;
	/**
	 * Mid-point price subscription requests go here through SendMarketDataSubscribe, separate from
	 * the broadcast fan-out, so subscriptions never reach clients, the database or peers.
	 */
	private LinkedBlockingDeque<MarsPackage> mktDataSubscribe;

	/**
	 * Parsed from args[0]. It is the originator on pings, on the login sent to a peer during
	 * resync, and on execution-recovery data rows.
	 */
	private Long myUserID;
	/**
	 * Set from args[1]. It is stamped on every new PM, trader and placed order. Claims and STP act
	 * only on orders whose systemLocale equals it, which decides which server owns an order.
	 */
	private SystemLocale myLocale;
	/**
	 * The Counters entry for this locale, found in cache.mapCounters after loading or resync.
	 * Every new id is taken by post-incrementing one of its fields. It is null until run sets it,
	 * so no Create or Process handler can run before that.
	 */
	private Counters myCounters;
	/**
	 * Sequence number for outgoing messages. PrepareBroadcast, CreatePingMessage and claim
	 * forwarding each consume one value, and relayed peer broadcasts are renumbered with it.
	 */
	private int myMessageCounter;
	/**
	 * Index into timeZoneNames, read from configuration. It chooses both the formatter's zone and
	 * the region whose local date becomes myDate.
	 */
	private int myTradingRegion;
	/**
	 * Today's trading date as year*10000 + month*100 + day, computed by ComputeCountryTradeDate.
	 * It stamps new orders, placed orders and recovery executions, and it limits which executions
	 * recovery deletes.
	 */
	private long myDate;

	/**
	 * Sampled once per request at the top of the loop, so every timestamp written while handling
	 * one message is the same. SendLogMessage, DeleteExecution and recovery use the wall clock
	 * instead.
	 */
	private long currentTime;
	/**
	 * The originator of the message being handled, echoed by PrepareBroadcast so clients can match
	 * replies. ProcessActionAssign and ProcessActionAssignBasket overwrite it with the target
	 * trader before delegating. The next loop iteration resets it.
	 */
	private Long requesterID;
	/**
	 * Copied from the incoming message's originatorCounter and echoed in every broadcast built
	 * while handling that request.
	 */
	private int requesterCounter;
	/**
	 * Locale of the incoming request. ProcessActionClaim compares it with myLocale to decide
	 * whether unowned orders still need forwarding to the peers.
	 */
	private SystemLocale requesterLocale;

	/**
	 * Created by setTimeZone and passed to Tag.getTime for every timestamp string. It stays null
	 * until run calls setTimeZone.
	 */
	private SimpleDateFormat sdf;

	// Time zone names, selected by index in setTimeZone
	private final String[] timeZoneNames = {"UTC","Pacific/Auckland","Europe/Moscow","America/Los_Angeles","Asia/Shanghai"};

	/**
	 * Lookup from "securityID-clientID" to the client position, built by ComputeMetaDataMaps. It
	 * stays null until then, so locatePositionClient and manageMetaMapPositionClient depend on
	 * that call having run.
	 */
	private HashMap<String,PositionClient> positionClientMetaMap;
	/**
	 * Lookup from "securityID-accountID" to the account position. It is set up together with
	 * positionClientMetaMap and has the same requirement.
	 */
	private HashMap<String,PositionAccount> positionAccountMetaMap;

	// Queued recovery record; flag is 0 for a deleted execution and 1 for a processed one
	private class RecoveryTobeBroadcasted {
		public int flag;// 0-> broadcast in the first wave, otherwise after a short pause
		/**
		 * The staged execution. For a deletion record it is a copy in state DontKnow; for an
		 * applied record it is the execution that ProcessExecution marked Done.
		 */
		public Execution exec;
		/**
		 * The staged order objects. They are tag-value copies of the cached orders or the
		 * instances from an earlier record for the same placed order, so the cache keeps its old
		 * values until BroadcastChanges stores these objects.
		 */
		public OrderPM pOrder;
		public OrderTrader tOrder;
		public OrderPlaced xOrder;

		public RecoveryTobeBroadcasted(int flag, Execution exec, OrderPM pOrder, OrderTrader tOrder, OrderPlaced xOrder) {
			this.flag = flag;
			this.exec = exec;
			this.pOrder = pOrder;
			this.tOrder = tOrder;
			this.xOrder = xOrder;
		}
	}

	/**
	 * Records staged by DeleteExecution (flag 0) and by recovery runs of ProcessExecution (flag 1)
	 * during one ActionExecutionRecovery. ProcessActionExecutionRecovery clears it whether
	 * recovery succeeds or fails, so nothing carries over to the next recovery.
	 */
	private LinkedList<RecoveryTobeBroadcasted> recoveryList;

	/**
	 * Builds the empty queues and cache and resets the request fields. Counters, the metadata
	 * maps, sdf, the locale and the date are left for run to fill in.
	 */
	public JupiterServer() {
		cache = new MarsCache(1000,10000,20000,1024);

		requestQueue = new LinkedBlockingDeque<>();
		resyncQueue = new LinkedBlockingDeque<>();
		broadcastQueue = new LinkedBlockingDeque<>();
		dbQueue = new LinkedBlockingDeque<>();
		mktDataSubscribe = new LinkedBlockingDeque<>();
		syncOutQueue1 = new LinkedBlockingDeque<>();
		syncOutQueue2 = new LinkedBlockingDeque<>();
		recoveryList = new LinkedList<>();

		myCounters = null;
		myMessageCounter = 0;

		currentTime = 0;
		requesterID = 0L;
		requesterCounter = 0;
		requesterLocale = SystemLocale.none;

		positionClientMetaMap = null;
		positionAccountMetaMap = null;
	}

	/**
	 * tradingRegion must be 0 to 4 or the array lookup throws. The formatter keeps milliseconds,
	 * and every timestamp the server writes takes this zone.
	 */
	public void setTimeZone(int tradingRegion) {
		TimeZone tz = TimeZone.getTimeZone(timeZoneNames[tradingRegion]);
					
		// A new formatter is built on each call, so calling setTimeZone again replaces the zone
		// for every later timestamp.
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		sdf.setTimeZone(tz);
	}

	/**
	 * Builds a heartbeat that carries this server as originator instead of echoing a requester.
	 * run broadcasts one on every Metrics message.
	 */
	private MarsMessage CreatePingMessage() {
		MarsMessage mm = new MarsMessage();
		// Consumes a message counter, like every broadcast built by this class.
		mm.messageCounter = myMessageCounter++;
		mm.timeStamp = currentTime;
		mm.originatorUser = myUserID;
		mm.originatorLocale = myLocale;
		mm.command = RequestCommand.Ping;
		// No body of message
		return mm;
	}

	/**
	 * Wraps a tag-value body in a ServerBroadcast message. Each call consumes one message counter,
	 * so a package of five messages advances myMessageCounter by five. The originator fields copy
	 * the current request so that receivers can pair the broadcast with the request that caused
	 * it.
	 */
	private MarsMessage PrepareBroadcast(TVP type, String summary) {
		MarsMessage mm = new MarsMessage();
		mm.messageCounter = myMessageCounter++;
		mm.timeStamp = currentTime;
		mm.originatorUser = requesterID;			// Like a reply
		mm.originatorCounter = requesterCounter;
		mm.originatorLocale = requesterLocale;
		mm.command = RequestCommand.ServerBroadcast;
		mm.setBody(type,summary);
		return mm;
	}

	/**
	 * Empty packages are dropped so the market-data publisher never gets a package with nothing to
	 * subscribe. Any exception from put ends the process.
	 */
	private void SendMarketDataSubscribe(MarsPackage mp) {
		try {
			if (mp.size() > 0) {
				mktDataSubscribe.put(mp);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			System.exit(0);
		}
	}

	/**
	 * Sends one package to all four outbound queues: the original goes to clients and clones go to
	 * the recorder and the two peers, so each publisher thread gets its own package object. An
	 * empty package is dropped entirely.
	 */
	private void BroadcastPackage(MarsPackage mp) {
		try {
			if (mp.size() > 0) {
				MarsPackage mp1 = mp.clone();
				MarsPackage mp2 = mp.clone();
				MarsPackage mp3 = mp.clone();
				
				broadcastQueue.put(mp);
				dbQueue.put(mp1);
				syncOutQueue1.put(mp2);
				syncOutQueue2.put(mp3);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			System.exit(0);
		}
	}

	private void BroadcastMessage(MarsMessage mx)						// This package goes to all local companies and remote companies
	{
		// Three clones plus the original make four packages, one for each destination, with the
		// same fan-out as BroadcastPackage.
		MarsMessage m1 = mx.clone();
		MarsMessage m2 = mx.clone();
		MarsMessage m3 = mx.clone();
		MarsPackage mp = new MarsPackage();
		MarsPackage mp1 = new MarsPackage();
		MarsPackage mp2 = new MarsPackage();
		MarsPackage mp3 = new MarsPackage();
		mp.add(mx);
		mp1.add(m1);
		mp2.add(m2);
		mp3.add(m3);

		try {
			broadcastQueue.put(mp);
			dbQueue.put(mp1);
			syncOutQueue1.put(mp2);
			syncOutQueue2.put(mp3);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			System.exit(0);
		}
	}

	private void BroadcastMessageLocally(MarsMessage mx)				// Similar to the Broadcast, but does not forward this to remote companies
	{
		// Used for relayed peer broadcasts and for country date rolls. Each server works those out
		// for itself, so sending them back to the peers would only repeat them.
		MarsMessage m1 = mx.clone();
		MarsPackage mp = new MarsPackage();
		MarsPackage mp1 = new MarsPackage();
		mp.add(mx);
		mp1.add(m1);

		try {
			broadcastQueue.put(mp);
			dbQueue.put(mp1);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			System.exit(0);
		}
	}

	private void ForwardMessageToRemoteServers(MarsMessage mx)			// This command simply "forwards" the message to all the remote systems
	{
		// Sends only to the two peer sync queues. ProcessActionClaim uses it to hand unowned
		// orders to the servers that own them, without telling clients or the recorder.
		MarsMessage m1 = mx.clone();
		MarsPackage mp = new MarsPackage();
		MarsPackage mp1 = new MarsPackage();
		mp.add(mx);
		mp1.add(m1);

		try {
			syncOutQueue1.put(mp);
			syncOutQueue2.put(mp1);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			System.exit(0);
		}
	}

	/**
	 * Builds an ErrorMessage stamped with the wall clock rather than the request time. It sends
	 * the message to clients only, so it is neither recorded nor synced to peers.
	 */
	private void SendLogMessage(TVP goodType,Long goodID,TVP badType,Long badID,Long user,String message)
	{
		ErrorMessage em = new ErrorMessage();
		em.creationTime = Tag.getTime(System.currentTimeMillis(),sdf);
		em.goodType = goodType;
		em.goodID = goodID;
		em.badType = badType;
		em.badID = badID;
		// userID is always the current requester. The user parameter goes into commentID, and
		// every call shown passes 0L.
		em.userID = requesterID;
		em.commentID = user;
		em.comment = message;
		MarsPackage mp = new MarsPackage();
		mp.add(PrepareBroadcast(TVP.ErrorMessage,em.toTagValueMessage()));

		try {
			System.out.println("Log Message:"+em.toString());
			broadcastQueue.put(mp);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			System.exit(0);
		}
	}

	/**
	 * The usual way handlers report a rejection. The message goes to clients only, through
	 * PrepareBroadcast, so it carries the requester's counter and consumes one message counter of
	 * its own.
	 */
	private void SendErrorMessage(TVP goodType,Long goodID,TVP badType,Long badID,Long user,String message)
	{
		ErrorMessage em = new ErrorMessage();
		// Uses the request time, so the error is stamped with the same time as any other output of
		// this request.
		em.creationTime = Tag.getTime(currentTime,sdf);
		em.goodType = goodType;
		em.goodID = goodID;
		em.badType = badType;
		em.badID = badID;
		em.userID = requesterID;
		em.commentID = user;
		em.comment = message;
		MarsPackage mp = new MarsPackage();
		mp.add(PrepareBroadcast(TVP.ErrorMessage,em.toTagValueMessage()));

		try {
			System.out.println("Error Message:"+em.toString());
			broadcastQueue.put(mp);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			System.exit(0);
		}
	}

	/**
	 * Creates a security of whichever subtype the caller names in type. It takes an id from
	 * securityCounter and sets up matching zeroed reference data under the same id.
	 */
	private boolean CreateSecurity(TVP type,Security x) {
		// Only a null or a single-space hash name is rejected. The message names
		// computeSecurityHashName as the way to build one.
		if ((x.securityHashName == null) || (" ".equals(x.securityHashName))) {
			SendErrorMessage(type,x.securityID,type,x.securityID,0L,"Security needs a nonmutable hash name - use 'computeSecurityHashName' ");
			return false;
		}

		Long id;
		Counters c = myCounters;
		id = c.securityCounter;
		c.securityCounter++;
		x.securityID = id;

		// Cached under the new id before broadcasting, so a later request in the same loop can
		// find the security.
		cache.mapSecurity.put(id,x);
		
		// Every new security gets reference data with zeroed open, close, high, low and volume.
		// Its tag is SecurityReferenceData, and ModifyScalarsSecurityReferenceData updates it
		// later.
		SecurityReferenceData srd = new SecurityReferenceData();
		
		srd.securityID = x.securityID;
		srd.securityHashName = x.securityHashName;
		srd.openPrice = 0.0;
		srd.closePrice = 0.0;
		srd.highPrice = 0.0;
		srd.lowPrice = 0.0;
		srd.volume = 0.0;

		cache.mapSecurityReferenceData.put(id,srd);

		MarsPackage mp = new MarsPackage();
		// The security message comes before its reference data in one package, so receivers see
		// the security before data that refers to its id.
		mp.add(PrepareBroadcast(type,x.toTagValueMessage()));
		mp.add(PrepareBroadcast(TVP.SecurityReferenceData,srd.toTagValueMessage()));
		BroadcastPackage(mp);

		return true;
	}

	/**
	 * Creates a client position. The security is checked before the client, so when both are
	 * missing only the security error is reported. Returns true so the request loop broadcasts the
	 * updated counters.
	 */
	private boolean CreatePositionClient(PositionClient p) {
		Client c = cache.mapClient.get(p.clientID);
		Security s = cache.mapSecurity.get(p.securityID);

		if (s == null) {
			SendErrorMessage(TVP.PositionClient,p.positionID,TVP.Security,p.securityID,0L,"Client Position is missing the security");
			return false;
		}

		if (c == null) {
			SendErrorMessage(TVP.PositionClient,p.positionID,TVP.Client,p.clientID,0L,"Client Position is missing the client");
			return false;
		}

		Long id;
		Counters cx = myCounters;
		// Client and account positions both take ids from positionCounter, so the two kinds never
		// share an id.
		id = cx.positionCounter;
		cx.positionCounter++;
		p.positionID = id;
		// Every amount and price starts at zero whatever the request carried; positions change
		// only through order, release, transaction and reset handling.
		p.initialAmountLong = 0.0;
		p.initialAmountShort = 0.0;
		p.initialPriceLong = 0.0;
		p.initialPriceShort = 0.0;
		p.todayAmountLong = 0.0;
		p.todayAmountShort = 0.0;
		p.todayAmountOrderBuy = 0.0;
		p.todayAmountOrderSell = 0.0;
		p.pendingBuy = 0.0;
		p.pendingSell = 0.0;

		cache.mapPositionClient.put(id, p);

		// Registers the position under "securityID-clientID" so locatePositionClient finds it
		// later.
		manageMetaMapPositionClient(id);

		MarsMessage mx = PrepareBroadcast(TVP.PositionClient,p.toTagValueMessage());
		BroadcastMessage(mx);
		return true;
	}

	/**
	 * Adds a cached client position to the lookup map unless its key is already taken. The first
	 * position registered for a key stays, so a later duplicate is not found through the map.
	 */
	private void manageMetaMapPositionClient(Long positionID) {
		PositionClient p = cache.mapPositionClient.get(positionID);
		if (p == null) {
			System.out.println("BUG: Position Client is missing from the cache. ID="+positionID);
			return;
		}

		// For example, security 12 and client 7 give the key "12-7". The same format is used in
		// locatePositionClient and ComputeMetaDataMaps.
		String sKey = p.securityID.toString()+"-"+p.clientID.toString();
		PositionClient pT = positionClientMetaMap.get(sKey);
		if (pT != null) {
			return;
		}
		positionClientMetaMap.put(sKey,p);
		System.out.println("Added position client meta data. Key= "+sKey);
	}

	/**
	 * Returns the client position for the pair, creating and broadcasting a zeroed one if none
	 * exists. If creation fails because the client or security is unknown, the error has already
	 * been sent and the final lookup returns null.
	 */
	private PositionClient locatePositionClient(Long securityID, Long clientID) {
		String sKey = securityID.toString()+"-"+clientID.toString();
		PositionClient p = positionClientMetaMap.get(sKey);
		if (p != null)
			return p;
		
		PositionClient pC = new PositionClient();
		pC.securityID = securityID;
		pC.clientID = clientID;
		
		CreatePositionClient(pC);
		System.out.println("Locate created a new position client. key= "+sKey);
		// The result comes from the map rather than pC, so a failed creation shows up as null to
		// the caller.
		return positionClientMetaMap.get(sKey);
	}

	/**
	 * Does the same as CreatePositionClient for account positions and also asks market data for
	 * mid-point prices for the new position. Returns true so counters are rebroadcast.
	 */
	private boolean CreatePositionAccount(PositionAccount p) {
		Account a = cache.mapAccount.get(p.accountID);
		Security s = cache.mapSecurity.get(p.securityID);

		if (s == null) {
			SendErrorMessage(TVP.PositionAccount,p.positionID,TVP.Security,p.securityID,0L,"Account Position is missing the security");
			return false;
		}

		if (a == null) {
			SendErrorMessage(TVP.PositionAccount,p.positionID,TVP.Account,p.accountID,0L,"Account Position is missing the account");
			return false;
		}

		Long id;
		Counters c = myCounters;
		id = c.positionCounter;
		c.positionCounter++;
		p.positionID = id;
		p.initialAmountLong = 0.0;
		p.initialAmountShort = 0.0;
		p.initialPriceLong = 0.0;
		p.initialPriceShort = 0.0;
		p.todayAmountLong = 0.0;
		p.todayAmountShort = 0.0;
		p.todayAmountOrderBuy = 0.0;
		p.todayAmountOrderSell = 0.0;
		p.pendingBuy = 0.0;
		p.pendingSell = 0.0;

		cache.mapPositionAccount.put(id, p);

		manageMetaMapPositionAccount(id);
		
		// Create a subscription to pump mid-point market data for this position
		MDS_MidPointPriceSubscribePositionAccount mds = new MDS_MidPointPriceSubscribePositionAccount();
		// The subscription is built before broadcasting but sent after the position message has
		// been queued.
		MarsPackage mp = new MarsPackage();
		mds.positionID = p.positionID;
		mds.securityID = p.securityID;
		mp.add(PrepareBroadcast(TVP.MDS_MidPointPriceSubscribePositionAccount,mds.toTagValueMessage()));
		
		MarsMessage mx = PrepareBroadcast(TVP.PositionAccount,p.toTagValueMessage());
		BroadcastMessage(mx);
		SendMarketDataSubscribe(mp);
		return true;
	}

	/**
	 * Adds a cached account position to its lookup map unless the key is already taken, so the
	 * first position for a key stays.
	 */
	private void manageMetaMapPositionAccount(Long positionID) {
		PositionAccount p = cache.mapPositionAccount.get(positionID);
		if (p == null) {
			System.out.println("BUG: Position Account is missing from the cache. ID="+positionID);
			return;
		}

		// Key format "securityID-accountID", for example security 12 and account 30 give "12-30".
		// It must match locatePositionAccount and ComputeMetaDataMaps.
		String sKey = p.securityID.toString()+"-"+p.accountID.toString();
		PositionAccount pT = positionAccountMetaMap.get(sKey);
		if (pT != null) {
			return;
		}
		positionAccountMetaMap.put(sKey,p);
		System.out.println("Added position account meta data. Key= "+sKey);
	}

	/**
	 * Returns the account position for the security and account, creating one with the given
	 * client when missing. A failed creation yields null. clientID is not part of the key.
	 */
	private PositionAccount locatePositionAccount(Long securityID, Long accountID,Long clientID) {
		String sKey = securityID.toString()+"-"+accountID.toString();
		PositionAccount p = positionAccountMetaMap.get(sKey);
		if (p != null)
			return p;
		
		PositionAccount pC = new PositionAccount();
		pC.securityID = securityID;
		pC.accountID = accountID;
		pC.clientID = clientID;
		
		CreatePositionAccount(pC);
		System.out.println("Locate created a new position account. key= "+sKey);
		return positionAccountMetaMap.get(sKey);
	}

	/**
	 * A clientID of 0 means the user has no client. Any other value must name a cached client.
	 * clientID must not be null, because equals is called on it.
	 */
	private boolean CreateUser(User u) {
		if (!(u.clientID.equals(0L))) {
			Client c = cache.mapClient.get(u.clientID);
			if (c == null) {
				SendErrorMessage(TVP.User,0L,TVP.Client,u.clientID,0L,"User is missing their client");
				return false;
			}
		}

		Long id;
		Counters c = myCounters;
		id = c.userCounter;
		c.userCounter++;
		u.userID = id;

		cache.mapUser.put(id, u);

		MarsMessage mx = PrepareBroadcast(TVP.User,u.toTagValueMessage());
		BroadcastMessage(mx);
		return true;
	}

	/**
	 * Clients take their ids from accountCounter, the same sequence accounts use, so a client id
	 * and an account id are never equal.
	 */
	private boolean CreateClient(Client c) {
		Long id;
		Counters cx = myCounters;
		id = cx.accountCounter;
		cx.accountCounter++;
		c.clientID = id;

		cache.mapClient.put(id, c);

		MarsMessage mx = PrepareBroadcast(TVP.Client,c.toTagValueMessage());
		BroadcastMessage(mx);
		return true;
	}

	/**
	 * Checks the client and every exchange-data entry before taking any id, so a rejected account
	 * uses no counters.
	 */
	private boolean CreateAccount(Account a) {
		Client c = cache.mapClient.get(a.clientID);

		if (c == null) {
			SendErrorMessage(TVP.Account,0L,TVP.Client,a.clientID,0L,"Account is missing the client");
			return false;
		}

		for (ExchangeDataAccount eda : a.exchangeData) {
			Exchange e = cache.mapExchange.get(eda.exchangeID);
			if (e == null) {
				SendErrorMessage(TVP.Account,0L,TVP.Exchange,eda.exchangeID,0L,"Account has bad exchangeID within account-exchange data");
				return false;
			}
		}

		Long id;
		Counters cx = myCounters;
		id = cx.accountCounter;
		cx.accountCounter++;
		a.accountID = id;

		cache.mapAccount.put(id, a);

		// Each exchange-data entry gets an id from otherCounter and is linked to the new account
		// and its client. Only the account message is broadcast, with no separate
		// ExchangeDataAccount messages.
		for (ExchangeDataAccount eda : a.exchangeData) {
			Long id1;
			Counters cx1 = myCounters;
			id1 = cx1.otherCounter;
			cx1.otherCounter++;
			eda.accountID = id;
			eda.exchangeDataAccountID = id1;
			eda.clientID = c.clientID;

			cache.mapExchangeDataAccount.put(id1, eda);
		}

		MarsMessage mx = PrepareBroadcast(TVP.Account,a.toTagValueMessage());
		BroadcastMessage(mx);
		return true;
	}

	/**
	 * Adds one exchange-data entry to an existing account. clientID comes from the parent account
	 * rather than the request, and the entry is appended to the parent's list so the cached
	 * account stays complete.
	 */
	private boolean CreateExchangeDataAccount(ExchangeDataAccount a) {
		Account parent = cache.mapAccount.get(a.accountID);

		if (parent == null) {
			SendErrorMessage(TVP.ExchangeDataAccount,0L,TVP.Account,a.accountID,0L,"Exchange-Data-Account is missing the account");
			return false;
		}

		Exchange e = cache.mapExchange.get(a.exchangeID);
		if (e == null) {
			SendErrorMessage(TVP.ExchangeDataAccount,0L,TVP.Exchange,a.exchangeID,0L,"Exchange-Data-Account is missing the exchange");
			return false;
		}

		Long id;
		Counters cx = myCounters;
		id = cx.otherCounter;
		cx.otherCounter++;
		a.exchangeDataAccountID = id;
		a.clientID = parent.clientID;

		cache.mapExchangeDataAccount.put(id, a);
		parent.exchangeData.add(a);		// Add to the list from the linked parent account

		MarsMessage mx = PrepareBroadcast(TVP.ExchangeDataAccount,a.toTagValueMessage());
		BroadcastMessage(mx);
		return true;
	}

    /**
     * Requires both a cached client and a cached account; the client is checked first. The
     * subaccount id comes from otherCounter, the sequence shared with exchange-data records.
     */
    private boolean CreateSubaccount(Subaccount obj) {
	Client client = cache.mapClient.get(obj.clientID);
	Account account = cache.mapAccount.get(obj.accountID);
	if(client == null) { SendErrorMessage(TVP.Subaccount, 0L, TVP.Client, obj.clientID, 0L, "Subaccount is missing the client"); return(false); }
	if(account == null) { SendErrorMessage(TVP.Subaccount, 0L, TVP.Account, obj.accountID, 0L, "Subaccount is missing the account"); return(false); }

	obj.subaccountID = myCounters.otherCounter++;
	cache.mapSubaccount.put(obj.subaccountID, obj);

	BroadcastMessage(PrepareBroadcast(TVP.Subaccount, obj.toTagValueMessage()));

	return(true);
    }

    /**
     * Follows the pattern of CreateAccount: every exchange id is checked before brokerCounter is
     * touched, then each exchange-data entry gets an otherCounter id and a link back to the new
     * broker.
     */
    private boolean CreateBroker(Broker obj) {
	for(ExchangeDataBroker oclObj : obj.exchangeData) {
	    Exchange exchange = cache.mapExchange.get(oclObj.exchangeID);
	    if(exchange == null) { SendErrorMessage(TVP.Broker, 0L, TVP.Exchange, oclObj.exchangeID, 0L, "Broker has bad exchangeID within broker-exchange data"); return(false); }
	}

	obj.brokerID = myCounters.brokerCounter++;
	cache.mapBroker.put(obj.brokerID, obj);

	for(ExchangeDataBroker oclObj : obj.exchangeData) {
	    oclObj.brokerID = obj.brokerID;
	    oclObj.exchangeDataBrokerID = myCounters.otherCounter++;
	    cache.mapExchangeDataBroker.put(oclObj.exchangeDataBrokerID, oclObj);
	}

	BroadcastMessage(PrepareBroadcast(TVP.Broker, obj.toTagValueMessage()));

	return(true);
    }

    /**
     * Requires the broker, then the exchange. It appends the entry to the cached broker's list so
     * later broker lookups include it.
     */
    private boolean CreateExchangeDataBroker(ExchangeDataBroker obj) {
	Broker broker = cache.mapBroker.get(obj.brokerID);

	if(broker == null) { SendErrorMessage(TVP.ExchangeDataBroker, 0L, TVP.Broker, obj.brokerID, 0L, "Exchange-Data-Broker is missing the broker"); return(false); }

	Exchange exchange = cache.mapExchange.get(obj.exchangeID);

	if(exchange == null) { SendErrorMessage(TVP.ExchangeDataBroker, 0L, TVP.Exchange, obj.exchangeID, 0L, "Exchange-Data-Broker is missing the exchange"); return(false); }

	obj.exchangeDataBrokerID = myCounters.otherCounter++;
	cache.mapExchangeDataBroker.put(obj.exchangeDataBrokerID, obj);
	broker.exchangeData.add(obj);

	BroadcastMessage(PrepareBroadcast(TVP.ExchangeDataBroker, obj.toTagValueMessage()));

	return(true);
    }

    /**
     * No validation. The id comes from countryCounter, and the country is cached and broadcast at
     * once.
     */
    private boolean CreateCountry(Country obj) {
	obj.countryID = myCounters.countryCounter++;
	cache.mapCountry.put(obj.countryID, obj);

	BroadcastMessage(PrepareBroadcast(TVP.Country, obj.toTagValueMessage()));

	return(true);
    }

    /**
     * No validation. exchangeCounter supplies the id.
     */
    private boolean CreateExchange(Exchange obj) {
	obj.exchangeID = myCounters.exchangeCounter++;
	cache.mapExchange.put(obj.exchangeID, obj);

	BroadcastMessage(PrepareBroadcast(TVP.Exchange, obj.toTagValueMessage()));

	return(true);
    }

    /**
     * The cache upserts the relation itself. Returns false because no counter was consumed, so the
     * request loop skips rebroadcasting counters. The four CreateRelate methods below follow the
     * same pattern.
     */
    private boolean CreateRelateDateToWeekend(RelateDateToWeekend obj) {
	cache.SyncRelateDateToWeekend(obj);

	BroadcastMessage(PrepareBroadcast(TVP.RelateDateToWeekend, obj.toTagValueMessage()));

	return(false);
    }

    private boolean CreateRelateAccountRestrictionToBroker(RelateAccountRestrictionToBroker obj) {
	cache.SyncRelateAccountRestrictionToBroker(obj);

	BroadcastMessage(PrepareBroadcast(TVP.RelateAccountRestrictionToBroker, obj.toTagValueMessage()));

	return(false);
    }

    private boolean CreateRelateHolidayBankingToCountry(RelateHolidayBankingToCountry obj) {
	cache.SyncRelateHolidayBankingToCountry(obj);

	BroadcastMessage(PrepareBroadcast(TVP.RelateHolidayBankingToCountry, obj.toTagValueMessage()));

	return(false);
    }

    private boolean CreateRelateHolidayTradingToExchange(RelateHolidayTradingToExchange obj) {
	cache.SyncRelateHolidayTradingToExchange(obj);

	BroadcastMessage(PrepareBroadcast(TVP.RelateHolidayTradingToExchange, obj.toTagValueMessage()));

	return(false);
    }

    private boolean CreateRelateHolidaySettlementToExchange(RelateHolidaySettlementToExchange obj) {
	cache.SyncRelateHolidaySettlementToExchange(obj);
	
	BroadcastMessage(PrepareBroadcast(TVP.RelateHolidaySettlementToExchange, obj.toTagValueMessage()));

	return(false);
    }

    private boolean CreateSecurityList(SecurityList obj) {
	obj.securityListID = myCounters.securityListCounter++;
	cache.mapSecurityList.put(obj.securityListID, obj);

	BroadcastMessage(PrepareBroadcast(TVP.SecurityList, obj.toTagValueMessage()));

	return(true);
    }

    /**
     * Entries are keyed by "listID securityID", separated by a space. ProcessActionPlace and
     * ProcessOrderSTP build the same key to find trading halts. A new key is cached and broadcast.
     * An existing entry takes the incoming scalars and is broadcast only if something changed.
     */
    private boolean CreateSecurityListData(SecurityListData obj) {
	String key = obj.getSecurityListID() + " " + obj.getSecurityID();
	SecurityListData obj1 = cache.mapSecurityListData.get(key);
	if(obj1 == null) {
	    cache.mapSecurityListData.put(key, obj);
	    BroadcastMessage(PrepareBroadcast(TVP.SecurityListData, obj.toTagValueMessage()));
	} else {
	    obj1.modifyScalars(obj);
	    if(!obj1.modifiedSet.isEmpty()) {
		// The incoming object is broadcast, not the merged cached entry.
		BroadcastMessage(PrepareBroadcast(TVP.SecurityListData, obj.toTagValueMessage()));
	    }
	}

	return(false);
    }

    /**
     * The cache decides the key and inserts or merges. When the cached entry is the incoming
     * object itself, the entry is new and is always broadcast; otherwise it is broadcast only when
     * the merge changed something. Returns false because no counter was used.
     */
    private boolean CreateSecurityListAccountData(SecurityListAccountData obj) {
	String key = cache.SyncSecurityListAccountData(obj);
	SecurityListAccountData obj1 = cache.mapSecurityListAccountData.get(key);

	if(obj1 == obj || !obj1.modifiedSet.isEmpty()) {
	    BroadcastMessage(PrepareBroadcast(TVP.SecurityListAccountData, obj.toTagValueMessage()));
	}

	return(false);
    }

    /**
     * Not cached. It is only relayed to clients, the recorder and peers.
     */
    private boolean CreateTradeSessionData(TradeSessionData obj) {
	BroadcastMessage(PrepareBroadcast(TVP.TradeSessionData, obj.toTagValueMessage()));

	return(false);
    }

    /**
     * Answers a login by building a list of packages and handing it to MessageQueueRepublish,
     * which sends it to the queue and host named in the login. The list holds static reference
     * data, sent only when getAllData is TRUE and userID is 1, then positions, open baskets,
     * trader orders, open placed orders, executions that are not in Error, transactions, counters
     * and a closing FINIS. It also re-sends market-data subscriptions for positions, open PM
     * orders and the trader orders it includes.
     */
    private boolean ProcessLoginRequest(Login msg) {
	LinkedList<MarsPackage> messageList = new LinkedList<MarsPackage>();
	MarsMessage outMsg = null;
	MarsPackage mp = null;
	MarsPackage msubs = null;

	// Each static type gets its own package, even when its map is empty.
	if(msg.getAllData == WireBoolean.TRUE && msg.userID.equals(1L)) {
	    mp = new MarsPackage();
	    for(User obj : cache.mapUser.values()) {
		outMsg = PrepareBroadcast(TVP.User, obj.toTagValueMessage());
		mp.add(outMsg);
	    }
	    messageList.add(mp);

	    mp = new MarsPackage();
	    for(Client obj : cache.mapClient.values()) {
		outMsg = PrepareBroadcast(TVP.Client, obj.toTagValueMessage());
		mp.add(outMsg);
	    }
	    messageList.add(mp);

	    mp = new MarsPackage();
	    for(Account obj : cache.mapAccount.values()) {
		outMsg = PrepareBroadcast(TVP.Account, obj.toTagValueMessage());
		mp.add(outMsg);
	    }
	    messageList.add(mp);

	    mp = new MarsPackage();
	    for(Subaccount obj : cache.mapSubaccount.values()) {
		outMsg = PrepareBroadcast(TVP.Subaccount, obj.toTagValueMessage());
		mp.add(outMsg);
	    }
	    messageList.add(mp);

	    mp = new MarsPackage();
	    for(Broker obj : cache.mapBroker.values()) {
		outMsg = PrepareBroadcast(TVP.Broker, obj.toTagValueMessage());
		mp.add(outMsg);
	    }
	    messageList.add(mp);

	    mp = new MarsPackage();
	    for(Country obj : cache.mapCountry.values()) {
		outMsg = PrepareBroadcast(TVP.Country, obj.toTagValueMessage());
		mp.add(outMsg);
	    }
	    messageList.add(mp);

	    mp = new MarsPackage();
	    for(Exchange obj : cache.mapExchange.values()) {
		outMsg = PrepareBroadcast(TVP.Exchange, obj.toTagValueMessage());
		mp.add(outMsg);
	    }
	    messageList.add(mp);

	    mp = new MarsPackage();
	    for(ExchangeDataAccount obj : cache.mapExchangeDataAccount.values()) {
		outMsg = PrepareBroadcast(TVP.ExchangeDataAccount, obj.toTagValueMessage());
		mp.add(outMsg);
	    }
	    messageList.add(mp);

	    mp = new MarsPackage();
	    for(ExchangeDataBroker obj : cache.mapExchangeDataBroker.values()) {
		outMsg = PrepareBroadcast(TVP.ExchangeDataBroker, obj.toTagValueMessage());
		mp.add(outMsg);
	    }
	    messageList.add(mp);

	    mp = new MarsPackage();
	    for(Security obj : cache.mapSecurity.values()) {
		// The security class chooses the wire tag so receivers rebuild the right subclass. Classes
		// not listed are skipped with a warning, and the continue keeps them out of the package.
		switch(obj.securityClass) {
		case BondDiscountRate:
		    outMsg = PrepareBroadcast(TVP.SecurityBondDiscountRate, obj.toTagValueMessage());
		    break;
		case BondFloatingRate:
		    outMsg = PrepareBroadcast(TVP.SecurityBondFloatingRate, obj.toTagValueMessage());
		    break;
		case BondFixedRate:
		    outMsg = PrepareBroadcast(TVP.SecurityBondFixedRate, obj.toTagValueMessage());
		    break;
		case BondTIPS:
		    outMsg = PrepareBroadcast(TVP.SecurityBondTIPS, obj.toTagValueMessage());
		    break;
		case Equity:
		    outMsg = PrepareBroadcast(TVP.SecurityEquity, obj.toTagValueMessage());
		    break;
		case Future:
		    outMsg = PrepareBroadcast(TVP.SecurityFuture, obj.toTagValueMessage());
		    break;
		case Option:
		    outMsg = PrepareBroadcast(TVP.SecurityOption, obj.toTagValueMessage());
		    break;
                case Cash:
                    outMsg = PrepareBroadcast(TVP.SecurityCash, obj.toTagValueMessage());
                    break;
                case FX:
                    outMsg = PrepareBroadcast(TVP.SecurityFX, obj.toTagValueMessage());
                    break;
		default:
		    System.out.println("Warning: Load request not implemented for security type: "+obj.toString());
		    continue;
		}
		mp.add(outMsg);
	    }
	    messageList.add(mp);
	} // getAllData

	if(cache.mapPositionClient.size() > 0) {
	    mp = new MarsPackage();

	    for(PositionClient obj : cache.mapPositionClient.values()) {
		outMsg = PrepareBroadcast(TVP.PositionClient, obj.toTagValueMessage());
		mp.add(outMsg);
	    }
	    messageList.add(mp);
	}

	if(cache.mapPositionAccount.size() > 0) {
	    mp = new MarsPackage();
	    msubs = new MarsPackage();

	    for(PositionAccount obj : cache.mapPositionAccount.values()) {
		outMsg = PrepareBroadcast(TVP.PositionAccount, obj.toTagValueMessage());
		mp.add(outMsg);
		MDS_MidPointPriceSubscribePositionAccount subRequest = new MDS_MidPointPriceSubscribePositionAccount();
		subRequest.positionID = obj.positionID;
		subRequest.securityID = obj.securityID;
		outMsg = PrepareBroadcast(TVP.MDS_MidPointPriceSubscribePositionAccount, subRequest.toTagValueMessage());
		msubs.add(outMsg);
	    }
	    SendMarketDataSubscribe(msubs);
	    messageList.add(mp);
	}

	if(cache.mapOrderBasket.size() > 0) {
	    mp = new MarsPackage();
	    for(OrderBasket obj : cache.mapOrderBasket.values()) {
		if(obj.state != ObjectState.Closed) {
		    outMsg = PrepareBroadcast(TVP.OrderBasket, obj.toTagValueMessage());
		    mp.add(outMsg);
		}
	    }
	    messageList.add(mp);
	}

	// PM orders are not sent in the reply. Only their mid-point subscriptions are rebuilt here,
	// for orders that are not Closed.
	if(cache.mapOrderPM.size() > 0) {
	    mp = new MarsPackage();

	    for(OrderPM obj : cache.mapOrderPM.values()) {
		if(obj.state != ObjectState.Closed) {
		    MDS_MidPointPriceSubscribeOrderPM subRequest = new MDS_MidPointPriceSubscribeOrderPM();
		    subRequest.pmOrderID = obj.pmOrderID;
		    subRequest.securityID = obj.securityID;
		    outMsg = PrepareBroadcast(TVP.MDS_MidPointPriceSubscribeOrderPM, subRequest.toTagValueMessage());
		    mp.add(outMsg);
		}
	    }
	    SendMarketDataSubscribe(mp);
	}

	if(cache.mapOrderTrader.size() > 0) {
	    mp = new MarsPackage();
	    msubs = new MarsPackage();

	    for(OrderTrader obj : cache.mapOrderTrader.values()) {
		// A trader order is sent unless it is Closed and dated before today; closed orders from
		// today are still sent.
		if(!(obj.state == ObjectState.Closed && obj.orderDate != myDate)) {
		    outMsg = PrepareBroadcast(TVP.OrderTrader, obj.toTagValueMessage());
		    mp.add(outMsg);
		    MDS_MidPointPriceSubscribeOrderTrader subRequest = new MDS_MidPointPriceSubscribeOrderTrader();
		    subRequest.traderOrderID = obj.traderOrderID;
		    subRequest.securityID = obj.securityID;
		    outMsg = PrepareBroadcast(TVP.MDS_MidPointPriceSubscribeOrderTrader, subRequest.toTagValueMessage());
		    msubs.add(outMsg);
		}
	    }
	    SendMarketDataSubscribe(msubs);
	    messageList.add(mp);
	}

	if(cache.mapOrderPlaced.size() > 0) {
	    mp = new MarsPackage();
	    for(OrderPlaced obj : cache.mapOrderPlaced.values()) {
		if(obj.state != ObjectState.Closed) {
		    outMsg = PrepareBroadcast(TVP.OrderPlaced, obj.toTagValueMessage());
		    mp.add(outMsg);
		}
	    }
	    messageList.add(mp);
	}

	if(cache.mapExecution.size() > 0) {
	    mp = new MarsPackage();
	    for(Execution obj : cache.mapExecution.values()) {
		// Executions left in Error by a failed ProcessExecution are held back.
		if(obj.state != ObjectState.Error) {
		    outMsg = PrepareBroadcast(TVP.Execution, obj.toTagValueMessage());
		    mp.add(outMsg);
		}
	    }
	    messageList.add(mp);
	}

	if(cache.mapTransaction.size() > 0) {
	    mp = new MarsPackage();
	    for(Transaction obj : cache.mapTransaction.values()) {
		outMsg = PrepareBroadcast(TVP.Transaction, obj.toTagValueMessage());
		mp.add(outMsg);
	    }
	    messageList.add(mp);
	}

	mp = new MarsPackage();
	for(Counters obj : cache.mapCounters.values()) {
	    outMsg = PrepareBroadcast(TVP.Counters, obj.toTagValueMessage());
	    mp.add(outMsg);
	}
	messageList.add(mp);

	mp = new MarsPackage();
	// Built without PrepareBroadcast, so no message counter is used. The receiving server's resync
	// loop in run stops when it sees FINIS.
	outMsg = new MarsMessage();
	outMsg.command = RequestCommand.FINIS;
	mp.add(outMsg);
	messageList.add(mp);

	// republish the messageList
	new Thread(new com.velreza.jupiter.common.MessageQueueRepublish(msg.queueName, msg.hostName, messageList)).start();

	// The reply goes out on its own thread, so the request loop does not wait for the peer.
	// Returning true makes the loop rebroadcast counters afterwards.
	return(true);
    }

    /**
     * Accepts a PM basket in three passes. The first checks each order's references and resolves
     * or creates its positions. The second checks sell, cover and short quantities against the
     * account position. The third gives out basket and order ids, books today's order quantities
     * and queues compliance.
     */
    private boolean ProcessOrderBasket(OrderBasket basket) {
        Client c = cache.mapClient.get(basket.clientID);
        if (c == null) {
            SendErrorMessage(TVP.OrderBasket, 0L, TVP.Client, basket.clientID, 0L, "Basket is missing the client");
            return false;
        }
        // rc collects failures, so every bad order in the first pass gets its own error before the
        // basket is rejected.
        boolean rc = true;

        for (OrderPM pm : basket.orders) {

            User originator = cache.mapUser.get(pm.originatorID);
            User authorizer = cache.mapUser.get(pm.authorizerID);
            Security s = cache.mapSecurity.get(pm.securityID);
            Account ac = cache.mapAccount.get(pm.accountID);
            Subaccount sub = cache.mapSubaccount.get(pm.subaccountID);
            // Positions are looked up, and created and broadcast when missing, before the other
            // checks run. A basket rejected below can still leave new zeroed positions behind.
            PositionClient pc = locatePositionClient(pm.securityID, pm.clientID);
            PositionAccount pa = locatePositionAccount(pm.securityID, pm.accountID, pm.clientID);

            if (originator == null) {
                String msg = "Order has invalid originator.";
                SendErrorMessage(TVP.OrderPM, pm.pmOrderID, TVP.User, pm.originatorID, 0L, msg);
                rc = false;
                continue;
            }
            if (authorizer == null) {
                String msg = "Order has invalid authorizer.";
                SendErrorMessage(TVP.OrderPM, pm.pmOrderID, TVP.User, pm.authorizerID, 0L, msg);
                rc = false;
                continue;
            }
            if (pc == null) {
                String s2 = "Order is missing the client position";
                SendErrorMessage(TVP.OrderPM, pm.pmOrderID, TVP.PositionClient, pm.clientPositionID, 0L, s2);
                rc = false;
                continue;
            }
            if (pa == null) {
                String s2 = "Order is missing the account position";
                SendErrorMessage(TVP.OrderPM, pm.pmOrderID, TVP.PositionAccount, pm.accountPositionID, 0L, s2);
                rc = false;
                continue;
            }
            if (s == null) {
                String s2 = "Order is missing the security";
                SendErrorMessage(TVP.OrderPM, pm.pmOrderID, TVP.Security, pm.securityID, 0L, s2);
                rc = false;
                continue;
            }
            if (sub == null) {
                String s2 = "Order is missing the subaccount";
                SendErrorMessage(TVP.OrderPM, pm.pmOrderID, TVP.Subaccount, pm.subaccountID, 0L, s2);
                rc = false;
                continue;
            }
            if (ac == null) {
                String s2 = "Order is missing the account";
                SendErrorMessage(TVP.OrderPM, pm.pmOrderID, TVP.Account, pm.accountID, 0L, s2);
                rc = false;
                continue;
            }
            // The subaccount must belong to the order's account.
            if (!sub.accountID.equals(ac.accountID)) {
                String s2 = "Order has invalid subaccount ID";
                SendErrorMessage(TVP.OrderPM, pm.pmOrderID, TVP.Subaccount, pm.subaccountID, 0L, s2);
                rc = false;
                continue;
            }
            // The order's account must belong to the basket's client.
            if (!ac.clientID.equals(c.clientID)) {
                String s2 = "Order has invalid client ID";
                SendErrorMessage(TVP.OrderPM, pm.pmOrderID, TVP.Client, pm.clientID, 0L, s2);
                rc = false;
                continue;
            }

            // The position ids are stored on the order, so the later passes and every later
            // handler reach the positions by id.
            pm.clientPositionID = pc.positionID;
            pm.accountPositionID = pa.positionID;
        }
        // Any reference failure rejects the whole basket before a basket id or order id is taken.
        if (rc == false)
            return false;

        // Check for excesses
        for (OrderPM pm : basket.orders) {

            // Second pass. pendingBuy and pendingSell add up the quantities of earlier orders in
            // this basket, so two sells in one basket are checked against the position together.
            // Orders that fail here are marked Error with a comment but are still stored with the
            // basket.
            Security s = cache.mapSecurity.get(pm.securityID);
            PositionAccount pa = cache.mapPositionAccount.get(pm.accountPositionID);

            switch (pm.side) {
            case Buy:
                pa.pendingBuy += pm.amountOpen;
                break;

            case OpenBuy:
                pa.pendingBuy += pm.amountOpen;
                break;

            case OpenSell:
                pa.pendingSell += pm.amountOpen;
                break;

            case CloseSell:
            case Sell:
                // Sellable quantity is net long minus sells already ordered today minus sells
                // pending in this basket. For example, initial long 100, today long 20, no shorts,
                // 30 already ordered to sell and nothing pending gives 90. A first Sell of 50
                // passes and leaves pendingSell at 50, so a second Sell of 50 sees 40 and fails.
                double maxSell = pa.initialAmountLong + pa.todayAmountLong - pa.initialAmountShort - pa.todayAmountShort
                        - pa.todayAmountOrderSell - pa.pendingSell;
                if (pm.amountOpen > maxSell) {
                    pm.state = ObjectState.Error;
                    rc = false;
                    pm.comment = "Sell/Close-Sell quantity exceeds long position " + maxSell;
                    continue;
                }
                pa.pendingSell += pm.amountOpen;
                break;

            case CloseBuy:
            case Cover:
                // The mirror check for buying back a short: net short minus buys ordered today
                // minus buys pending in this basket.
                double maxBuy = pa.initialAmountShort + pa.todayAmountShort - pa.initialAmountLong - pa.todayAmountLong
                        - pa.todayAmountOrderBuy - pa.pendingBuy;
                if (pm.amountOpen > maxBuy) {
                    pm.state = ObjectState.Error;
                    rc = false;
                    pm.comment = "Cover/Close-Buy quantity exceeds short position " + maxBuy;
                    continue;
                }
                pa.pendingBuy += pm.amountOpen;
                break;

            case Short: {
                // Outside futures, a short is refused while the account holds a net long above
                // 0.0005. The short quantity itself has no limit here. Futures skip the check.
                if (s.securityClass != SecurityClass.Future) {
                    double shortSell = pa.initialAmountLong + pa.todayAmountLong - pa.initialAmountShort
                            - pa.todayAmountShort - pa.todayAmountOrderSell - pa.pendingSell;
                    if (shortSell > .0005) {
                        pm.state = ObjectState.Error;
                        rc = false;
                        pm.comment = "Can't short - Account has a positive position on security " + shortSell;
                        continue;
                    }
                }
                pa.pendingSell += pm.amountOpen;
                break;
            }
            default:
                pm.state = ObjectState.Error;
                rc = false;
                pm.comment = "Order has unknown side: " + pm.side;
                continue;
            }
        }
        // Clear the pending amounts used by the checks above
        for (OrderPM pm : basket.orders) {
            // The pending fields are scratch space for this basket's checks only. They are reset
            // to zero rather than reduced, so nothing pending carries into the next basket.
            PositionAccount pa = cache.mapPositionAccount.get(pm.accountPositionID);
            pa.pendingSell = 0.0D;
            pa.pendingBuy = 0.0D;
        }
        // Accept the basket
        String now = Tag.getTime(currentTime, sdf);
        // The basket id comes from pmListCounter. Every timestamp in the rest of this pass uses
        // now.
        Long basketID = myCounters.pmListCounter++;

        // Update the basket
        basket.pmBasketID = basketID;
        basket.state = ObjectState.Open;
        basket.creationTime = now;

        // Update cache
        cache.mapOrderBasket.put(basketID, basket);

        MarsPackage broadcastMP = new MarsPackage();
        MarsPackage marketDataSubPackage = new MarsPackage();
        for (OrderPM pm : basket.orders) {
            // Order numbers assigned here
            Long orderID = myCounters.pmOrderCounter++;
            pm.pmOrderID = orderID;
            pm.pmBasketID = basketID;
            pm.orderDate = myDate;
            pm.creationTime = now;
            pm.modifiedTime = now;
            pm.systemLocale = myLocale;
            pm.amountClosed = 0.0D;
            pm.amountFilled = 0.0D;
            pm.priceAverage = 0.0D;

            cache.mapOrderPM.put(orderID, pm);

            // Only orders that passed enter PreOrderCompliance, add to today's order quantities
            // and get a market-data subscription.
            if (pm.state != ObjectState.Error) {
                pm.state = ObjectState.PreOrderCompliance;

                PositionClient pc = cache.mapPositionClient.get(pm.clientPositionID);
                PositionAccount pa = cache.mapPositionAccount.get(pm.accountPositionID);
                double quantity = pm.amountOpen;
                // Adjust today's order buy/sell quantity
                if (pm.side != Side.Buy && pm.side != Side.Cover && pm.side != Side.OpenBuy && pm.side != Side.CloseBuy) {
                    pc.todayAmountOrderSell += quantity;
                    pa.todayAmountOrderSell += quantity;
                } else {
                    pc.todayAmountOrderBuy += quantity;
                    pa.todayAmountOrderBuy += quantity;
                }
                // Then broadcast the new position
                broadcastMP.add(PrepareBroadcast(TVP.PositionClient, pc.toTagValueMessage()));
                broadcastMP.add(PrepareBroadcast(TVP.PositionAccount, pa.toTagValueMessage()));

                MDS_MidPointPriceSubscribeOrderPM sp = new MDS_MidPointPriceSubscribeOrderPM();
                sp.pmOrderID = pm.pmOrderID;
                sp.securityID = pm.securityID;

                marketDataSubPackage.add(PrepareBroadcast(TVP.MDS_MidPointPriceSubscribeOrderPM, sp.toTagValueMessage()));
            }
        }
        // Broadcast the basket after the positions
        broadcastMP.add(PrepareBroadcast(TVP.OrderBasket, basket.toTagValueMessage()));
        // For a straight-through basket, an ActionCompliance naming this basket rides in the same
        // package and uses an actionCounter id.
        if (basket.stp == WireBoolean.TRUE) {
            ActionCompliance stp = new ActionCompliance();
            stp.actionID = myCounters.actionCounter++;
            stp.actionTime = now;
            stp.basketIDs.add(basket.pmBasketID);

            broadcastMP.add(PrepareBroadcast(TVP.ActionCompliance, stp.toTagValueMessage()));
        }
        BroadcastPackage(broadcastMP);
        SendMarketDataSubscribe(marketDataSubPackage);
        // Returns true even when the second pass marked orders as Error, so counters are still
        // rebroadcast.
        return true;
    }

    /**
     * Applies a scalar update to a cached security. Id 0 means the request names no object and is
     * ignored. The cache merges the update and returns the id. A non-empty modifiedSet tells the
     * request loop to rebroadcast the request body. The ModifyScalars methods below follow this
     * pattern unless noted.
     */
    private boolean ModifyScalarsSecurity(Security obj) {
        if (obj.securityID.equals(0L))
            return false;
        Long id = cache.SyncSecurity(obj);
        Security cached = cache.mapSecurity.get(id);
        return !cached.modifiedSet.isEmpty();
    }

    private boolean ModifyScalarsSecurityReferenceData(SecurityReferenceData obj) {
        if (obj.securityID.equals(0L))
            return false;
        Long id = cache.SyncSecurityReferenceData(obj);
        SecurityReferenceData cached = cache.mapSecurityReferenceData.get(id);
        return !cached.modifiedSet.isEmpty();
    }

    /**
     * Merges the update directly into the cached PM order, and unknown ids are ignored.
     */
    private boolean ModifyScalarsOrderPM(OrderPM pm) {
        if (pm.pmOrderID.equals(0L))
            return false;
        OrderPM cached = cache.mapOrderPM.get(pm.pmOrderID);
        if (cached == null)
            return false;
        ObjectState before = cached.state;
        cached.modifyScalars(pm);
        // Logs a warning that is being skipped: the cached order carried a compliance warning and
        // the update moves it straight to activated.
        if (before == ObjectState.OrderComplianceActivatedWithWarning
                && pm.state == ObjectState.OrderComplianceActivated) {
            String cw = String.format("Ignored compliance warning: BasketID '%d', OrderID '%d'. The warning message: %s.", pm.pmBasketID, pm.pmOrderID, pm.complianceWarnings);
            System.out.println(cw);
        }

        // A straight-through order that reaches activated is claimed and placed right away. When
        // ProcessOrderSTP succeeds it has already broadcast the order as Claimed, so returning
        // false stops the loop from rebroadcasting the older incoming body.
        if (cached.state == ObjectState.OrderComplianceActivated
                && cached.stp == WireBoolean.TRUE) {
            if (ProcessOrderSTP(cached))
                return false;
        }
        return !cached.modifiedSet.isEmpty();
    }

    private boolean ModifyScalarsOrderTrader(OrderTrader obj) {
        if (obj.traderOrderID.equals(0L))
            return false;
        Long id = cache.SyncOrderTrader(obj);
        OrderTrader cached = cache.mapOrderTrader.get(id);
        return !cached.modifiedSet.isEmpty();
    }

    private boolean ModifyScalarsOrderPlaced(OrderPlaced obj) {
        if (obj.placedOrderID.equals(0L))
            return false;
        Long id = cache.SyncOrderPlaced(obj);
        OrderPlaced cached = cache.mapOrderPlaced.get(id);
        return !cached.modifiedSet.isEmpty();
    }

    private boolean ModifyScalarsPositionClient(PositionClient obj) {
        if (obj.positionID.equals(0L))
            return false;
        Long id = cache.SyncPositionClient(obj);
        PositionClient cached = cache.mapPositionClient.get(id);
        return !cached.modifiedSet.isEmpty();
    }

    private boolean ModifyScalarsPositionAccount(PositionAccount obj) {
        if (obj.positionID.equals(0L))
            return false;
        Long id = cache.SyncPositionAccount(obj);
        PositionAccount cached = cache.mapPositionAccount.get(id);
        return !cached.modifiedSet.isEmpty();
    }

    private boolean ModifyScalarsUser(User obj) {
        if (obj.userID.equals(0L))
            return false;
        // A user may be moved to client 0, meaning no client, or to any cached client. Anything
        // else is rejected before the cache is touched.
        if (!obj.clientID.equals(0L)) {
            Client c = cache.mapClient.get(obj.clientID);
            if (c == null) {
                SendErrorMessage(TVP.User, 0L, TVP.Client, obj.clientID, 0L, "User modifying client to invalid client");
                return false;
            }
        }
        Long id = cache.SyncUser(obj);
        User cached = cache.mapUser.get(id);
        return !cached.modifiedSet.isEmpty();
    }

    private boolean ModifyScalarsClient(Client obj) {
        if (obj.clientID.equals(0L))
            return false;
        Long id = cache.SyncClient(obj);
        Client cached = cache.mapClient.get(id);
        return !cached.modifiedSet.isEmpty();
    }

    private boolean ModifyScalarsSubaccount(Subaccount obj) {
        if (obj.subaccountID.equals(0L))
            return false;
        Long id = cache.SyncSubaccount(obj);
        Subaccount cached = cache.mapSubaccount.get(id);
        return !cached.modifiedSet.isEmpty();
    }

    private boolean ModifyScalarsAccount(Account obj) {
        if (obj.accountID.equals(0L))
            return false;
        Long id = cache.SyncAccount(obj);
        Account cached = cache.mapAccount.get(id);
        return !cached.modifiedSet.isEmpty();
    }

    /**
     * Reports a change every time, so the request loop always rebroadcasts the body. modifiedSet
     * is not checked here.
     */
    private boolean ModifyScalarsExchangeDataAccount(ExchangeDataAccount obj) {
        if (obj.exchangeDataAccountID.equals(0L))
            return false;
        cache.SyncExchangeDataAccount(obj, false);
        return true;
    }

    private boolean ModifyScalarsExchangeDataBroker(ExchangeDataBroker obj) {
        if (obj.exchangeDataBrokerID.equals(0L))
            return false;
        cache.SyncExchangeDataBroker(obj, false);
        return true;
    }

    private boolean ModifyScalarsBroker(Broker obj) {
        if (obj.brokerID.equals(0L))
            return false;
        Long id = cache.SyncBroker(obj);
        Broker cached = cache.mapBroker.get(id);
        return !cached.modifiedSet.isEmpty();
    }

    private boolean ModifyScalarsCountry(Country obj) {
        if (obj.countryID.equals(0L))
            return false;
        Long id = cache.SyncCountry(obj);
        Country cached = cache.mapCountry.get(id);
        return !cached.modifiedSet.isEmpty();
    }

    private boolean ModifyScalarsExchange(Exchange obj) {
        if (obj.exchangeID.equals(0L))
            return false;
        Long id = cache.SyncExchange(obj);
        Exchange cached = cache.mapExchange.get(id);
        return !cached.modifiedSet.isEmpty();
    }

    private boolean ModifyScalarsSecurityList(SecurityList obj) {
        if (obj.securityListID.equals(0L))
            return false;
        Long id = cache.SyncSecurityList(obj);
        SecurityList cached = cache.mapSecurityList.get(id);
        return !cached.modifiedSet.isEmpty();
    }

    private boolean ModifyScalarsSecurityListData(SecurityListData obj) {
        // Skipped only when both key parts are zero. A request with just one part still reaches
        // the cache sync.
        if (obj.securityListID == 0L && obj.securityID == 0L)
            return false;
        String key = cache.SyncSecurityListData(obj);
        SecurityListData cached = cache.mapSecurityListData.get(key);
        return !cached.modifiedSet.isEmpty();
    }

    private boolean ModifyScalarsSecurityListAccountData(SecurityListAccountData obj) {
        // Skipped only when all three key parts are zero.
        if (obj.securityListID == 0L && obj.subaccountID == 0L && obj.accountID == 0L)
            return false;
        String key = cache.SyncSecurityListAccountData(obj);
        SecurityListAccountData cached = cache.mapSecurityListAccountData.get(key);
        return !cached.modifiedSet.isEmpty();
    }

    /**
     * Assigns orders to a trader or manager by claiming them in that user's name.
     */
    private boolean ProcessActionAssign(ActionAssign assign) {
        User target = cache.mapUser.get(assign.userID);
        if (target == null) {
            String msg = "Trader not found in cache. Can't assign to non-existant user.";
            SendErrorMessage(TVP.ActionAssign, 0L, TVP.User, assign.userID, 0L, msg);
            return false;
        }
        if (target.role != Role.Trader && target.role != Role.Manager) {
            String s2 = "Can't assign orders to trade to a user that is not a trader, or a Manager.";
            SendErrorMessage(TVP.ActionAssign, 0L, TVP.User, assign.userID, 0L, s2);
            return false;
        }
        // assign.userID is the ID of the trader and assign.orderIDs is the list of orders
        // These are exactly the same structure and content as in ActionClaim
        // That is a claim request. So, create a claim request and assign
        // the claim request to the trader.
        // The trader ID is used as the requester.
        ActionClaim assignClaim = new ActionClaim();
        // The claim shares the action's order-id collection rather than copying it.
        assignClaim.orderIDs = assign.orderIDs;
        // Every broadcast and ownership check in the claim now uses the target user rather than
        // the sender, until the next message resets requesterID.
        requesterID = assign.userID;

        return ProcessActionClaim(assignClaim);
    }

    /**
     * Errors here use the ActionAssign tag even though the request is a basket assignment.
     */
    private boolean ProcessActionAssignBasket(ActionAssignBasket assignBasket) {

        // Same as ProcessActionAssign, but for baskets.

        User target = cache.mapUser.get(assignBasket.userID);
        if (target == null) {
            String msg = "Trader not found in cache. Can't assign to non-existant user.";
            SendErrorMessage(TVP.ActionAssign, 0L, TVP.User, assignBasket.userID, 0L, msg);
            return false;
        }
        if (target.role != Role.Trader && target.role != Role.Manager) {
            String s2 = "Can't assign orders to trade to a user that is not a trader, or a Manager.";
            SendErrorMessage(TVP.ActionAssign, 0L, TVP.User, assignBasket.userID, 0L, s2);
            return false;
        }
        ActionClaimBasket assignClaimBasket = new ActionClaimBasket();

        assignClaimBasket.basketIDs = assignBasket.basketIDs;
        // As in ProcessActionAssign, the claim runs as the target user.
        requesterID = assignBasket.userID;

        return ProcessActionClaimBasket(assignClaimBasket);
    }

    // Cache

    // Stuff that we'll update over time

    // These are all used for easy access while messages are processing

    private boolean ProcessActionClaimBasket(ActionClaimBasket actionBasket) {
        // 1.  Find the user - make sure this is presently a trader or a manager
        User user = cache.mapUser.get(requesterID);
        // The role is checked again here because the method is also reached directly from the
        // request loop, not only from ProcessActionAssignBasket.
        if (user == null) {
            SendErrorMessage(TVP.ActionClaim, 0L, TVP.User, requesterID, 0L, "Trader not found in cache. Can't claim to non-existant user.");
            return false;
        }
        if (user.role != Role.Trader && user.role != Role.Manager) {
            SendErrorMessage(TVP.ActionClaim, 0L, TVP.User, requesterID, 0L, "Can't claim orders to a user that is not a trader, or a Manager.");
            return false;
        }

        // 2.  Check to make sure that the inserted basket ids are available
        for (Long basketID :
                actionBasket.basketIDs) {
            // Every basket must exist and be Open before any order is collected, so one bad basket
            // rejects the whole request.
            OrderBasket basketOrder = cache.mapOrderBasket.get(basketID);
            if (basketOrder == null) {
                SendErrorMessage(TVP.ActionClaimBasket, 0L, TVP.OrderBasket, basketID, 0L, "Basket Order not found in cache");
                return false;
            } else if (basketOrder.state != ObjectState.Open) {
                SendErrorMessage(TVP.ActionClaimBasket, 0L, TVP.OrderBasket, basketID, 0L, "Basket Order is not open.");
                return false;
            }
        }

        // 3.  Create the individual ActionClaim - collecting the orders of all inserted baskets in a single claim
        ActionClaim actionClaim = new ActionClaim();
        for (Long basketID :
                actionBasket.basketIDs) {
            for (OrderPM pmOrder :
                    cache.mapOrderBasket.get(basketID).orders) {
                // Every order in each basket is collected whatever its state. ProcessActionClaim
                // then rejects the whole claim if any of them is not OrderComplianceActivated, so
                // a basket that holds an Error order cannot be claimed this way.
                actionClaim.orderIDs.add(pmOrder.pmOrderID);
            }
        }

        // 4.  Send those orders to ProcessActionClaim.
        return ProcessActionClaim(actionClaim);
    }

    /**
     * Claims PM orders for the requester. The request is rejected as a whole if any order is
     * unknown or not activated. Orders owned by this locale become Claimed and each gets a new
     * trader order for its full open quantity. Orders owned elsewhere are forwarded to the peers
     * once. Returns true even when nothing was claimed here.
     */
    private boolean ProcessActionClaim(ActionClaim action) {
        // 1.  Find the user - make sure this is presently a trader or a manager
        User user = cache.mapUser.get(requesterID);
        if (user == null) {
            SendErrorMessage(TVP.ActionClaim, 0L, TVP.User, requesterID, 0L, "Trader not found in cache. Can't claim to non-existant user.");
            return false;
        }
        if (user.role != Role.Trader && user.role != Role.Manager) {
            SendErrorMessage(TVP.ActionClaim, 0L, TVP.User, requesterID, 0L, "Can't claim orders to a user that is not a trader, or a Manager.");
            return false;
        }

        // 2.  Ensure all of the orders can be claimed
        for (Long orderID :
                action.orderIDs) {
            OrderPM pmOrder = cache.mapOrderPM.get(orderID);
            if (pmOrder == null) {
                SendErrorMessage(TVP.ActionClaim, 0L, TVP.OrderPM, orderID, 0L, "Order not found in cache");
                return false;
            } else if (pmOrder.state != ObjectState.OrderComplianceActivated) {
                SendErrorMessage(TVP.ActionClaim, 0L, TVP.OrderPM, orderID, 0L, "Order is not in activated state.");
                return false;
            }
        }

        // 3.  Claim all of the orders that can be claimed
        HashSet<Long> badOrders = new HashSet<Long>(action.orderIDs.size());
        MarsPackage modifiedItemPackage = new MarsPackage();
        MarsPackage marketDataSubPackage = new MarsPackage();

        int modifiedOrders = 0;
        String zeTime = Tag.getTime(currentTime, sdf);

        for (Long orderID :
                action.orderIDs) {
            OrderPM pmOrder = cache.mapOrderPM.get(orderID);

            // Ownership is decided by the locale that created the PM order. Only the owner creates
            // trader orders for it, which keeps one trader order per claim across the servers.
            if (pmOrder.systemLocale == myLocale) {
                modifiedOrders++;
                // We own this order!  Fix it so it's claimed, create a new order trader to match

                // Fix the original order
                pmOrder.state = ObjectState.Claimed;
                pmOrder.modifiedTime = zeTime;

                modifiedItemPackage.add(PrepareBroadcast(TVP.OrderPM, pmOrder.toTagValueMessage()));

                // Create the OrderTrader
                long locID = myCounters.traderOrderCounter;
                myCounters.traderOrderCounter++;

                OrderTrader newTrader = new OrderTrader();
                newTrader.traderOrderID = locID;
                newTrader.pmOrderID = pmOrder.pmOrderID;
                newTrader.clientID = pmOrder.clientID;
                newTrader.accountID = pmOrder.accountID;
                newTrader.subaccountID = pmOrder.subaccountID;
                newTrader.creationTime = zeTime;
                newTrader.modifiedTime = zeTime;
                newTrader.traderID = requesterID;
                newTrader.systemLocale = myLocale;
                newTrader.orderDate = pmOrder.orderDate;
                newTrader.side = pmOrder.side;
                newTrader.state = ObjectState.Claimed;
                newTrader.isSliced = WireBoolean.FALSE;
                newTrader.securityID = pmOrder.securityID;
                newTrader.tradeType = pmOrder.tradeType;
                newTrader.priceLimit = pmOrder.priceLimit;
                newTrader.priceGuideline = pmOrder.priceGuideline;
                // The trader order takes the PM order's whole open amount. The PM order's
                // amountOpen is left unchanged.
                newTrader.amountOpen = pmOrder.amountOpen;
                newTrader.amountFilled = 0.0;
                newTrader.priceAverage = 0.0;
                newTrader.priceMarket = 0.0;
                newTrader.exchangeIdentifier = pmOrder.exchangeIdentifier;
                newTrader.comment = pmOrder.comment;

                cache.mapOrderTrader.put(locID, newTrader);
                modifiedItemPackage.add(PrepareBroadcast(TVP.OrderTrader, newTrader.toTagValueMessage()));

                // We also need to create a market data subscribe
                MDS_MidPointPriceSubscribeOrderTrader subscribe = new MDS_MidPointPriceSubscribeOrderTrader();
                subscribe.traderOrderID = newTrader.traderOrderID;
                subscribe.securityID = newTrader.securityID;

                marketDataSubPackage.add(PrepareBroadcast(TVP.MDS_MidPointPriceSubscribeOrderTrader, subscribe.toTagValueMessage()));

            } else {
                badOrders.add(orderID);
            }
        }

        // 4.  Broadcast successfully claimed orders, if there are any
        if (modifiedOrders > 0) {
            long actionID = myCounters.actionCounter++;

            action.actionID = actionID;
            action.actionTime = zeTime;

            modifiedItemPackage.add(PrepareBroadcast(TVP.ActionClaim, action.toTagValueMessage()));
            BroadcastPackage(modifiedItemPackage);

            // Only subscribe to market data if some orders were claimed
            SendMarketDataSubscribe(marketDataSubPackage);
        }

        if (badOrders.size() > 0) {
            System.out.println("We have orders that could not be claimed because " + myLocale + " doesn't own them.");
            System.out.println("The Action Claim came from locale: " + requesterLocale);
            // Forward only when the claim started at this locale. A peer that receives it sees a
            // requester locale different from its own and does not forward again, so a claim moves
            // at most one step.
            if (requesterLocale == myLocale) {
                //  Requester locale is the local one, so the claim has not been forwarded yet
                System.out.println("Forwarding Action Claim to all remote servers.");

                //  We'll just quickly fix the Action Claim with only the bad orders
                ActionClaim correctedClaim = new ActionClaim();
                correctedClaim.orderIDs = badOrders;
                correctedClaim.targetType = TVP.OrderPM;

                //  Create a new message with it
                MarsMessage forwarded = new MarsMessage();
                forwarded.originatorUser = requesterID;
                forwarded.originatorLocale = requesterLocale;
                forwarded.messageCounter = myMessageCounter++;
                forwarded.command = RequestCommand.Action;
                forwarded.setBody(TVP.ActionClaim, correctedClaim.toTagValueMessage());

                ForwardMessageToRemoteServers(forwarded);
            } else {
                System.out.println("Action Claim is not being forwarded - it already was.");
            }
        }

        return true;
    }

    /**
     * Places claimed trader orders with a broker. Every order is checked first: exists, Claimed,
     * owned by the requester, account and security cached, not halted, and allowed for the broker.
     * Any failure rejects the whole request. Then each order moves to PendingPlacement and gets a
     * placed order in PreExecutionCompliance, all listed in one ActionCompliancePreExecution.
     */
    private boolean ProcessActionPlace(ActionPlace action) {
        // 1.  Ensure broker is proper
        Broker broker = cache.mapBroker.get(action.brokerID);
        if (broker == null) {
            SendErrorMessage(TVP.ActionPlace, 0L, TVP.Broker, action.brokerID, 0L, "Broker not found in cache. Can't place to non-existant broker");
            return false;
        }
        // A broker whose code is "EMS" skips the account restriction checks and uses security
        // eligibility instead.
        boolean useEMS = broker.brokerCode.equals("EMS");

        // 2.  Find Trading Halt SecurityList ID
        Long tradingHaltsListID = 0L;
        // The first security list of type TRADING_HALTS is the halt list. An id of 0 means there
        // is none and the halt check is skipped.
        for (SecurityList secList :
                cache.mapSecurityList.values()) {
            if (secList.securityListType == SecurityListType.TRADING_HALTS) {
                tradingHaltsListID = secList.securityListID;
                break;
            }
        }

        // 2.  Check to make sure that orders can be placed
        String errorFormat = "Fail to place order. ";
        for (Long orderID :
                action.orderIDs) {
            OrderTrader trader = cache.mapOrderTrader.get(orderID);

            if (trader == null) {
                SendErrorMessage(TVP.ActionPlace, 0L, TVP.OrderTrader, orderID, 0L, errorFormat + "Trader Order not found in cache");
                return false;
            }
            if (trader.state != ObjectState.Claimed) {
                SendErrorMessage(TVP.ActionPlace, 0L, TVP.OrderTrader, orderID, 0L, errorFormat + "Trader Order not in claimed state");
                return false;
            }
            if (!trader.traderID.equals(requesterID)) {
                SendErrorMessage(TVP.ActionPlace, 0L, TVP.OrderTrader, orderID, 0L, errorFormat + "Requester does not own the Trader Order");
                return false;
            }

            Account account = cache.mapAccount.get(trader.accountID);
            if (account == null) {
                SendErrorMessage(TVP.ActionPlace, 0L, TVP.Account, trader.accountID, 0L, errorFormat + "Trader Order's account not found in cache");
                return false;
            }

            // The cast expects every cached security to be a SecurityTradable.
            SecurityTradable security = (SecurityTradable) cache.mapSecurity.get(trader.securityID);
            if (security == null) {
                SendErrorMessage(TVP.ActionPlace, 0L, TVP.Security, trader.securityID, 0L, errorFormat + "Trader Order's security not found in cache");
                return false;
            }

            // Check if the security is not halted
            if (!tradingHaltsListID.equals(0L)) {
                String listProperty = tradingHaltsListID + " " + trader.securityID;
                SecurityListData listData = cache.mapSecurityListData.get(listProperty);
                // A security counts as halted while its halt-list entry exists and is not Closed.
                if (listData != null && listData.state != ObjectState.Closed) {
                    SendErrorMessage(TVP.ActionPlace, 0L, TVP.Security, trader.securityID, 0L, errorFormat + "Trader Order's security is in trading halt");
                    return false;
                }
            }

            // 2.1 - Now, if we're here - we can only proceed if broker restriciton is matched
            if (!useEMS) {
                // An exclusive restriction blocks the brokers on the list. An inclusive one,
                // FALSE, allows only those brokers. For example, an account with restrictedBrokers
                // {4} and isExclusiveRestriction TRUE may not place with broker 4, while with
                // FALSE it may place only with broker 4.
                boolean brokerExists = account.restrictedBrokers.contains(action.brokerID);

                if (account.isExclusiveRestriction == WireBoolean.TRUE && brokerExists) {
                    SendErrorMessage(TVP.Account, trader.accountID, TVP.Broker, action.brokerID, 0L, errorFormat + "Account has an exclusive (can't trade) restriction on broker ");
                    return false;
                }
                if (account.isExclusiveRestriction == WireBoolean.FALSE && !brokerExists) {
                    SendErrorMessage(TVP.Account, trader.accountID, TVP.Broker, action.brokerID, 0L, errorFormat + "Account has an inclusive (must trade with) restriction. This broker is not on the list.");
                    return false;
                }
            } else {
                // On the EMS path only equities and futures qualify, and they need an
                // emsSecurityID of at least 1.
                if (security.securityClass == SecurityClass.Equity || security.securityClass == SecurityClass.Future) {
                    if (security.emsSecurityID < 1) {
                        SendErrorMessage(TVP.OrderTrader, trader.traderOrderID, TVP.Security, security.securityID, 0L, errorFormat + "Trader Order's security does not have an EMS Security ID");
                        return false;
                    }
                } else {
                    SendErrorMessage(TVP.OrderTrader, trader.traderOrderID, TVP.Security, security.securityID, 0L, errorFormat + "Trader Order's security is not EMS eligible");
                    return false;
                }
            }
        }

        // 3. Create the OrderPlaced and the ActionCompliancePreExecution
        ActionCompliancePreExecution actionCompliance = new ActionCompliancePreExecution();
        actionCompliance.userID = requesterID;
        MarsPackage modifiedItemPackage = new MarsPackage();

        String zeTime = Tag.getTime(currentTime, sdf);

        for (Long orderID :
                action.orderIDs) {
            OrderTrader trader = cache.mapOrderTrader.get(orderID);

            trader.state = ObjectState.PendingPlacement;
            trader.modifiedTime = zeTime;
            modifiedItemPackage.add(PrepareBroadcast(TVP.OrderTrader, trader.toTagValueMessage()));

            // Placed order ids come from placedOrderCounter, one for each trader order in the
            // request.
            long placedOrderID = myCounters.placedOrderCounter++;

            OrderPlaced placed = new OrderPlaced();
            placed.placedOrderID = placedOrderID;
            placed.creationTime = zeTime;
            placed.modifiedTime = zeTime;
            placed.traderID = requesterID;
            placed.brokerID = action.brokerID;
            placed.placedDate = myDate;
            placed.systemLocale = myLocale;
            // Placed orders wait in PreExecutionCompliance until
            // ProcessActionCompliancePreExecutionFinis moves passed ones to PendingPlacement and
            // failed ones to Closed.
            placed.state = ObjectState.PreExecutionCompliance;
            placed.reason = OrderModifiedReason.UserRequest;
            placed.traderOrderID = trader.traderOrderID;
            placed.pmOrderID = trader.pmOrderID;
            placed.clientID = trader.clientID;
            placed.accountID = trader.accountID;
            placed.subaccountID = trader.subaccountID;
            placed.securityID = trader.securityID;
            placed.exchangeIdentifier = trader.exchangeIdentifier;
            placed.comment = trader.comment;
            placed.side = trader.side;
            placed.amountOpen = trader.amountOpen;
            placed.amountFilled = 0.0;
            placed.priceAverage = 0.0;
            placed.priceLimit = trader.priceLimit;
            placed.priceGuideline = trader.priceGuideline;
            placed.countSliced = 0;
            placed.countOnMarket = 0;
            placed.countAcked = 0;

            // A limit on the action replaces the trader order's limit only when it is a number and
            // the trade type is not Market. NaN means no limit was supplied.
            if (!Double.isNaN(action.priceLimit) && action.tradeType != TradeType.Market) {
                placed.priceLimit = action.priceLimit;
            }

            placed.brokerCapacity = action.brokerCapacity;
            placed.tradeType = action.tradeType;
            placed.algorithm = action.algorithm;
            placed.startTime = action.startTime;
            placed.endTime = action.endTime;

            cache.mapOrderPlaced.put(placedOrderID, placed);

            modifiedItemPackage.add(PrepareBroadcast(TVP.OrderPlaced, placed.toTagValueMessage()));

            // Add the Placed Order to the response message
            actionCompliance.placedOrderIDs.add(placed.placedOrderID);
        }

        //  4.  Convert the action order to an action and send it out to broadcast with ActionCompliance
        long actionID = myCounters.actionCounter++;

        action.actionID = actionID;
        action.actionTime = zeTime;

        // The action record and the compliance request close the package, after every trader and
        // placed order message.
        modifiedItemPackage.add(PrepareBroadcast(TVP.ActionPlace, action.toTagValueMessage()));
        modifiedItemPackage.add(PrepareBroadcast(TVP.ActionCompliancePreExecution, actionCompliance.toTagValueMessage()));
        BroadcastPackage(modifiedItemPackage);

        return true;
    }

	//----------------------------------------------------------------
	// STP Processing
	//----------------------------------------------------------------
	
	private boolean ProcessOrderSTP(final OrderPM pmOrder) {
		// Claims and places one activated straight-through PM order in a single step, in the name
		// of its authorizer. The checks match ProcessActionPlace but use the order's stp broker,
		// capacity, algorithm and times. Called from ModifyScalarsOrderPM and after each
		// compliance finish. On failure nothing is changed, so the order stays activated and later
		// compliance finishes try it again.
		if (pmOrder.state != ObjectState.OrderComplianceActivated) {
			System.out.println("Can't process STP order that was in state: " + pmOrder.state);
			return false;
		}
		// Only the owning locale may run STP, for the same reason only the owner claims.
		if (pmOrder.systemLocale != myLocale) {
			System.out.println("Can't process STP order that was not from my locale: " + pmOrder.systemLocale);
			return false;			
		}

        final User trader = cache.mapUser.get(pmOrder.authorizerID);
        if (trader == null) {
        	SendErrorMessage(TVP.ActionClaim, 0L, TVP.User, pmOrder.authorizerID, 0L,
    				"STP trader not found in cache.");
        	return false;
        }
        // Unlike a manual claim, a PM may also be the authorizer here.
        if (trader.role != Role.PM && trader.role != Role.Trader && trader.role != Role.Manager) {
        	SendErrorMessage(TVP.ActionClaim, 0L, TVP.User, pmOrder.authorizerID, 0L,
    				"Can't STP orders from a user that is not a PM, or a trader, or a Manager.");
        	return false;        	
        }

        final Broker serverBroker = cache.mapBroker.get(pmOrder.stpBrokerID);
        if (serverBroker == null) {
        	SendErrorMessage(TVP.ActionPlace, 0L, TVP.Broker, pmOrder.stpBrokerID, 0L,
    				"Broker not found in cache. Can't STP to non-existant broker");
        	return false;
        }
        final boolean fServerEMS = serverBroker.brokerCode.equals("EMS");

        final Account account = cache.mapAccount.get(pmOrder.accountID);
		// Account and security failures are logged to the console only; no error message reaches
		// clients.
		if (account == null) {
			// TODO: Log a chronicle error here
			System.out.println("Can't process STP order that has bad account (null): " + pmOrder.accountID);
			return false;						
		}
		
		final SecurityTradable security = (SecurityTradable) cache.mapSecurity.get(pmOrder.securityID);
		if (security == null) {
			System.out.println("Can't process STP order that has bad security (null): " + pmOrder.securityID);
			return false;
		}
		
        Long securityListID = 0L;
        for (final SecurityList securityList : cache.mapSecurityList.values()) {   // TODO: maps of maps
        	if (securityList.securityListType == SecurityListType.TRADING_HALTS) {
        		securityListID = securityList.securityListID;
        		break;
        	}
        }

        // Same halt lookup as ProcessActionPlace, on the "listID securityID" key.
        if (!securityListID.equals(0L)) {
	        final String combinedKey = securityListID + " " + pmOrder.securityID;
	        
	        final SecurityListData securityListData = cache.mapSecurityListData.get(combinedKey);
	        if (securityListData != null) {
	            if (securityListData.state != ObjectState.Closed) {
	            	SendErrorMessage(TVP.ActionPlace, 0L, TVP.Security, pmOrder.securityID, 0L,
	        				"STP order's security is in a trading halt");
	            	return false;
	            }
	        }
        }
        
		// Same broker restriction and EMS eligibility rules as ProcessActionPlace.
		if (!fServerEMS) {		// non-EMS check
			final boolean brokerIsListed = account.restrictedBrokers.contains(pmOrder.stpBrokerID);
			if ((account.isExclusiveRestriction == WireBoolean.TRUE) && brokerIsListed) {
				SendErrorMessage(TVP.Account, pmOrder.accountID, TVP.Broker, pmOrder.stpBrokerID, 0L,
						"STP Order has an exclusive (can't trade) restriction on broker ");
				return false;
			}
			
			if ((account.isExclusiveRestriction == WireBoolean.FALSE) && !brokerIsListed) {
				SendErrorMessage(TVP.Account, pmOrder.accountID, TVP.Broker, pmOrder.stpBrokerID, 0L,
						"STP Order has an inclusive (must trade with) restriction. This broker is not on the list.");
				return false;			
			}
		} else {
			// Check if the order has a security class that could be EMS tradable
			if ((security.securityClass == SecurityClass.Equity) || (security.securityClass == SecurityClass.Future)) {
				
				if (security.emsSecurityID < 1) {
					SendErrorMessage(TVP.OrderPM, pmOrder.pmOrderID, TVP.Security, security.securityID, 0L,
							"STP Order's security does not have an EMS Security ID");
					return false;
				}
			} else {
				SendErrorMessage(TVP.OrderPM, pmOrder.pmOrderID, TVP.Security, security.securityID, 0L,
						"STP Order's security is not EMS eligible");
				return false;
			}
		}
		
		final MarsPackage updateTPackage = new MarsPackage();
		final MarsPackage mdsMessages = new MarsPackage();

		final String timestamp = Tag.getTime(currentTime, sdf);		
		// The PM order goes straight to Claimed, skipping the manual claim step.
		pmOrder.state = ObjectState.Claimed;
		pmOrder.modifiedTime = timestamp;
		updateTPackage.add(PrepareBroadcast(TVP.OrderPM, pmOrder.toTagValueMessage()));

		// Trader order
		final Long traderOrderID = myCounters.traderOrderCounter++;
		final OrderTrader traderOrder = new OrderTrader();
		traderOrder.traderOrderID = traderOrderID;
		traderOrder.pmOrderID = pmOrder.pmOrderID;
		traderOrder.clientID = pmOrder.clientID;
		traderOrder.accountID = pmOrder.accountID;
		traderOrder.subaccountID = pmOrder.subaccountID;
		// The trader order belongs to the authorizer, not to whoever sent the request that
		// triggered STP.
		traderOrder.traderID = pmOrder.authorizerID;
		traderOrder.creationTime = timestamp;
		traderOrder.modifiedTime = timestamp;
		traderOrder.systemLocale = myLocale;
		traderOrder.orderDate = pmOrder.orderDate;
		traderOrder.side = pmOrder.side;
		// The trader order goes straight to PendingPlacement because its placed order is created
		// in the same step.
		traderOrder.state = ObjectState.PendingPlacement;
		traderOrder.isSliced = WireBoolean.FALSE;
		traderOrder.securityID = pmOrder.securityID;
		traderOrder.tradeType = pmOrder.tradeType;
		traderOrder.priceLimit = pmOrder.priceLimit;
		traderOrder.priceGuideline = pmOrder.priceGuideline;
		traderOrder.amountOpen = pmOrder.amountOpen;
		traderOrder.amountFilled = 0.0;
		traderOrder.priceAverage = 0.0;
		traderOrder.priceMarket = 0.0;
		traderOrder.exchangeIdentifier = pmOrder.exchangeIdentifier;
		traderOrder.comment = pmOrder.comment;
		cache.mapOrderTrader.put(traderOrderID, traderOrder);	// TODO: Need a seperate task for adds/deletes
		
		updateTPackage.add(PrepareBroadcast(TVP.OrderTrader, traderOrder.toTagValueMessage()));
		
		// Subscribe to market data
		final MDS_MidPointPriceSubscribeOrderTrader midPointSubscriberOrderTrader = new MDS_MidPointPriceSubscribeOrderTrader();
		midPointSubscriberOrderTrader.traderOrderID = traderOrder.traderOrderID;
		midPointSubscriberOrderTrader.securityID = traderOrder.securityID;
		mdsMessages.add(PrepareBroadcast(TVP.MDS_MidPointPriceSubscribeOrderTrader, midPointSubscriberOrderTrader.toTagValueMessage()));

		// Placed orders
		final Long placedOrderID = myCounters.placedOrderCounter++;
		final OrderPlaced placedOrder = new OrderPlaced();
		placedOrder.placedOrderID = placedOrderID;
		placedOrder.creationTime = timestamp;
		placedOrder.modifiedTime = timestamp;				
		placedOrder.traderID = traderOrder.traderID;
		placedOrder.placedDate = myDate;
		placedOrder.systemLocale = myLocale;
		placedOrder.state = ObjectState.PreExecutionCompliance;
		placedOrder.reason = OrderModifiedReason.UserRequest;
		placedOrder.traderOrderID = traderOrder.traderOrderID;
		placedOrder.pmOrderID = traderOrder.pmOrderID;
		placedOrder.clientID = traderOrder.clientID;
		placedOrder.accountID = traderOrder.accountID;
		placedOrder.subaccountID = traderOrder.subaccountID;
		placedOrder.securityID = traderOrder.securityID;
		placedOrder.exchangeIdentifier = traderOrder.exchangeIdentifier;
		placedOrder.comment = traderOrder.comment;
		placedOrder.side = traderOrder.side;
		placedOrder.amountOpen = traderOrder.amountOpen;
		placedOrder.amountFilled = 0.0;
		placedOrder.priceAverage = 0.0;
		placedOrder.priceLimit = traderOrder.priceLimit;
		placedOrder.priceGuideline = traderOrder.priceGuideline;
		placedOrder.countSliced = 0;
		placedOrder.countOnMarket = 0;
		placedOrder.countAcked = 0;
		placedOrder.brokerID = pmOrder.stpBrokerID;
		placedOrder.brokerCapacity = pmOrder.stpBrokerCapacity;
		placedOrder.tradeType = pmOrder.tradeType;
		placedOrder.algorithm = pmOrder.stpAlgorithm;
		placedOrder.startTime = pmOrder.stpStartTime;
		placedOrder.endTime = pmOrder.stpEndTime;
		cache.mapOrderPlaced.put(placedOrderID, placedOrder);	// TODO: Need a seperate task for adds/deletes
		updateTPackage.add(PrepareBroadcast(TVP.OrderPlaced, placedOrder.toTagValueMessage()));
		
		// Start task: pre-execution compliance
		final ActionCompliancePreExecution act = new ActionCompliancePreExecution();
		// The pre-execution compliance request is sent in the authorizer's name and lists only
		// this order's placed order.
		act.userID = placedOrder.traderID;
		act.placedOrderIDs.add(placedOrder.placedOrderID);
		updateTPackage.add(PrepareBroadcast(TVP.ActionCompliancePreExecution, act.toTagValueMessage()));

		// Order updates and the compliance request go out in one package; the market-data
		// subscription follows on its own queue.
		BroadcastPackage(updateTPackage);
		
		SendMarketDataSubscribe(mdsMessages);

		return true;
	}

	//----------------------------------------------------------------
	// Release Compliance Cancel
	//----------------------------------------------------------------

	private boolean ProcessActionRelease(final ActionRelease act) {

        // First pass, checks only. Unknown orders reject the request. Orders that are neither
        // Closed nor Claimed are allowed through without checking trader orders. A Claimed order
        // is refused if any of its trader orders is still open.
        for (final Long pmOrderID : act.orderIDs) {
			final OrderPM pmOrder = cache.mapOrderPM.get(pmOrderID);
			if (pmOrder == null) {
				SendErrorMessage(TVP.ActionRelease, 0L, TVP.OrderPM, pmOrderID, 0L,
						"PM Order not found in cache");
				return false;
			}
			
			// The empty block keeps Claimed orders and sends every other state to continue.
			if (pmOrder.state == ObjectState.Closed) continue;
			if (pmOrder.state == ObjectState.Claimed) {}
			else {				
				continue;
			}
			
			int traderOrderCount = 0;
	        Long openTraderOrderID = 0L;
	        // Check that there are no active trader orders
	        if (cache.mapOrderTrader.size() > 0) {
                for (final OrderTrader traderOrder : cache.mapOrderTrader.values()) {   // TODO: maps of maps
                	if (traderOrder.pmOrderID.equals(pmOrder.pmOrderID)) {
                		if (traderOrder.state != ObjectState.Closed) {
                			++traderOrderCount;
                			openTraderOrderID = traderOrder.traderOrderID;
                		}
                	}
                }
	        }            
	        if (traderOrderCount > 0) {
				SendErrorMessage(TVP.ActionRelease, 0L, TVP.OrderTrader, openTraderOrderID, 0L,
						"Trader Order is not closed.");
				return false;
	        }
		}

		// Gather orders to close.
        // Open orders should have attached trader orders which are all closed
		
        final HashSet<Long> parentBaskets = new HashSet<Long>(act.orderIDs.size()*2);
        
	    final MarsPackage updatePackage = new MarsPackage();
	    final String timestamp = Tag.getTime(currentTime, sdf);
	    
        // Second pass. It closes every listed PM order that is not already Closed, whatever its
        // state, and reverses today's order quantity on its positions.
        for (final Long pmOrderID : act.orderIDs) {
			final OrderPM pmOrder = cache.mapOrderPM.get(pmOrderID);
			// Anything to cancel?
			if (pmOrder.state == ObjectState.Closed) {
				System.out.println("Release Order PM: order is already closed");
				continue;
			} else {
				boolean fTakePositionEffect = true;
				// ProcessOrderBasket never added orders in Error to today's order quantities, so
				// there is nothing to take back.
				if (pmOrder.state == ObjectState.Error) {						
					fTakePositionEffect = false;
					System.out.println("Release Order PM: order is in error state, it will be released with no position effect");
				}

				// The unfilled quantity: what is still open plus what trader-order closes already
				// moved to amountClosed. For example, a buy for 100 with 30 filled and 20 closed
				// has amountOpen 50 and amountClosed 20, so 70 comes off todayAmountOrderBuy. The
				// 30 filled was removed when its transaction was booked.
				final double orderPositionEffect = pmOrder.amountOpen + pmOrder.amountClosed;
				
				pmOrder.state = ObjectState.Closed;
				pmOrder.modifiedTime = timestamp;
				pmOrder.amountClosed += pmOrder.amountOpen;
				pmOrder.amountOpen = 0;

				updatePackage.add(PrepareBroadcast(TVP.OrderPM, pmOrder.toTagValueMessage()));

				parentBaskets.add(pmOrder.pmBasketID);
				
				System.out.println("Release Order PM: " + fTakePositionEffect + " position amount is: " + orderPositionEffect);

                // Update Position 
                if (fTakePositionEffect && orderPositionEffect > Tag.isEqualTolerance) {
	                final PositionClient clientPosition = cache.mapPositionClient.get(pmOrder.clientPositionID);    // TODO: maps of maps
	                final PositionAccount accountPosition = cache.mapPositionAccount.get(pmOrder.accountPositionID);  // TODO: maps of maps
	
	                if ((pmOrder.side == Side.Buy) || (pmOrder.side == Side.Cover) || (pmOrder.side == Side.OpenBuy) || (pmOrder.side == Side.CloseBuy)) {
	                	clientPosition.todayAmountOrderBuy -= orderPositionEffect;
	                	accountPosition.todayAmountOrderBuy -= orderPositionEffect;
	                } else {
	                	clientPosition.todayAmountOrderSell -= orderPositionEffect;
	                	accountPosition.todayAmountOrderSell -= orderPositionEffect;
	                }
	                updatePackage.add(PrepareBroadcast(TVP.PositionClient, clientPosition.toTagValueMessage()));
	                updatePackage.add(PrepareBroadcast(TVP.PositionAccount, accountPosition.toTagValueMessage()));
                }                
			}
        }

		// A basket is closed once every order in its own orders list is Closed. For baskets built
		// by ProcessOrderBasket those are the same OrderPM objects cached in mapOrderPM, so the
		// closures above are seen here.
		for (final Long pmBasketID : parentBaskets) {
			final OrderBasket pmBasket = cache.mapOrderBasket.get(pmBasketID);   

			if (pmBasket == null) {
	            SendErrorMessage(TVP.ActionRelease, 0L, TVP.OrderBasket, pmBasketID, 0L,
	            		"FooBar: PM List not found in cache");
				continue;		
			} else if (pmBasket.state == ObjectState.Closed) continue;
			
			boolean fAllClosed = true;
			for (final OrderPM pmOrder : pmBasket.orders) {
				if (pmOrder.state != ObjectState.Closed) {
					fAllClosed = false;
					break;
				}
			}

			if (fAllClosed) {
				pmBasket.state = ObjectState.Closed;
				// The basket is broadcast as a cloneVolatiles copy rather than the full basket.
				final OrderBasket tinyPMBasket = pmBasket.cloneVolatiles();
				updatePackage.add(PrepareBroadcast(TVP.OrderBasket, tinyPMBasket.toTagValueMessage()));			
			}
		}

		// The action gets an id and is broadcast last, after the order, position and basket
		// messages.
		act.actionID = myCounters.actionCounter++;
		act.actionTime = timestamp;

		updatePackage.add(PrepareBroadcast(TVP.ActionRelease, act.toTagValueMessage()));
		
		BroadcastPackage(updatePackage);

		return true;
	}

	//----------------------------------------------------------------
	// Position Reset
	//----------------------------------------------------------------

	private boolean ProcessActionPositionReset(final ActionPositionReset act) {        
		// Only an Operator may reset. The reset zeroes every client and account position of the
		// client and closes its open baskets, PM, trader and placed orders and executions.
		// Everything goes out in one package.
		final User user = cache.mapUser.get(requesterID);
		if (user == null) {
			SendErrorMessage(TVP.ActionPositionReset, 0L, TVP.User, requesterID, 0L,
					"Manager not found in cache. Can't reset positions.");
			return false;
		} else if (user.role != Role.Operator) {
			SendErrorMessage(TVP.ActionPositionReset, 0L, TVP.User, requesterID, 0L,
					"User is not authorized to reset positions.");
			return false;
		}
  
		final Client client = cache.mapClient.get(act.clientID);
        if (client == null) {
        	SendErrorMessage(TVP.ActionPositionReset, 0L, TVP.Client, act.clientID, 0L,
					"Client not found in cache. Can't reset positions.");
			return false;
        }

		final String timestamp = Tag.getTime(currentTime, sdf);        	
        String comment = null;
        
        final MarsPackage updatePackage = new MarsPackage();
        
        // Clear client positions
		for (final PositionClient clientPosition : cache.mapPositionClient.values()) {
			if (clientPosition.clientID.equals(act.clientID)) {
				clientPosition.initialAmountLong = 0.0;
				clientPosition.initialAmountShort = 0.0;
				clientPosition.initialPriceLong = 0.0;
				clientPosition.initialPriceShort = 0.0;
				clientPosition.todayAmountLong = 0.0;
				clientPosition.todayAmountShort = 0.0;
				clientPosition.todayAmountOrderBuy = 0.0;
				clientPosition.todayAmountOrderSell = 0.0;
				clientPosition.pendingBuy = 0.0;
				clientPosition.pendingSell = 0.0;
				updatePackage.add(PrepareBroadcast(TVP.PositionClient, clientPosition.toTagValueMessage()));
			}
		}
	    // Clear account positions
		for (final PositionAccount accountPosition : cache.mapPositionAccount.values()) {
			if (accountPosition.clientID.equals(act.clientID)) {
				accountPosition.initialAmountLong = 0.0;
				accountPosition.initialAmountShort = 0.0;
				accountPosition.initialPriceLong = 0.0;
				accountPosition.initialPriceShort = 0.0;
				accountPosition.todayAmountLong = 0.0;
				accountPosition.todayAmountShort = 0.0;
				accountPosition.todayAmountOrderBuy = 0.0;
				accountPosition.todayAmountOrderSell = 0.0;
				accountPosition.pendingBuy = 0.0;
				accountPosition.pendingSell = 0.0;
				updatePackage.add(PrepareBroadcast(TVP.PositionAccount, accountPosition.toTagValueMessage()));
			}
		}

		// Basket
		for (final OrderBasket basket : cache.mapOrderBasket.values()) {
			if (!basket.clientID.equals(act.clientID)) continue;
			if (basket.state == ObjectState.Closed) continue;
			
			basket.state = ObjectState.Closed;
			
			// Only the id and state are sent for baskets, and later for executions, instead of the
			// full object.
			final OrderBasket tinyBasket = new OrderBasket();
			tinyBasket.pmBasketID = basket.pmBasketID;
			tinyBasket.state = ObjectState.Closed;
			updatePackage.add(PrepareBroadcast(TVP.OrderBasket, tinyBasket.toTagValueMessage()));			
		}
		        
		// PM orders
		for (final OrderPM pmOrder : cache.mapOrderPM.values()) {
			if (!pmOrder.clientID.equals(act.clientID)) continue;
			if (pmOrder.state == ObjectState.Closed) continue;
			
			pmOrder.state = ObjectState.Closed;
			pmOrder.modifiedTime = timestamp;
			// PM orders move their open quantity into amountClosed. Trader and placed orders below
			// just have amountOpen set to zero.
			pmOrder.amountClosed += pmOrder.amountOpen;
			pmOrder.amountOpen = 0.0;
            updatePackage.add(PrepareBroadcast(TVP.OrderPM, pmOrder.toTagValueMessage()));
		}

        // Trader Orders		
		for (final OrderTrader traderOrder : cache.mapOrderTrader.values()) {
			if (!traderOrder.clientID.equals(act.clientID)) continue;
			if (traderOrder.state == ObjectState.Closed) continue;
			
			traderOrder.state = ObjectState.Closed;
			traderOrder.modifiedTime = timestamp;
			traderOrder.amountOpen = 0.0;
			updatePackage.add(PrepareBroadcast(TVP.OrderTrader, traderOrder.toTagValueMessage()));

		}
		
		// Placed Orders		
		for (final OrderPlaced placedOrder : cache.mapOrderPlaced.values()) {
			if (!placedOrder.clientID.equals(act.clientID)) continue;
			if (placedOrder.state == ObjectState.Closed) continue;
			
			placedOrder.state = ObjectState.Closed;
			placedOrder.modifiedTime = timestamp;
			placedOrder.amountOpen = 0.0;
			// ClientReset tells receivers why these placed orders closed.
			placedOrder.reason = OrderModifiedReason.ClientReset;
            updatePackage.add(PrepareBroadcast(TVP.OrderPlaced, placedOrder.toTagValueMessage()));
		}

		// Executions
		for (final Execution execution : cache.mapExecution.values()) {
			if (!execution.clientID.equals(act.clientID)) continue;
			if (execution.state == ObjectState.Closed) continue;
			
			execution.state = ObjectState.Closed;
			final Execution tinyExecution = new Execution();
			tinyExecution.executionID = execution.executionID;
			tinyExecution.state = ObjectState.Closed;
			updatePackage.add(PrepareBroadcast(TVP.Execution, tinyExecution.toTagValueMessage()));			
		}

		act.actionID = myCounters.actionCounter++;
		act.actionTime = timestamp;
		updatePackage.add(PrepareBroadcast(TVP.ActionPositionReset, act.toTagValueMessage()));
		BroadcastPackage(updatePackage);
		return true;
	}

	/**
	 * Reopens closed trader orders that still have quantity, as Claimed and owned by the
	 * requester. All orders are checked before any is changed.
	 */
	private boolean ProcessActionReopenOrderTrader(ActionReopenOrderTrader action)
	{
		// verify and find the order in cache
		String errorMessage = "Fail to reopen traderOrder. ";
		for(Long traderOrderID : action.orderIDs)
		{
			OrderTrader orderTrader = cache.mapOrderTrader.get(traderOrderID);
			if(orderTrader == null)
			{
				SendErrorMessage(TVP.ActionReopenOrderTrader, 0L, TVP.OrderTrader, traderOrderID, 0L, errorMessage + "Trader Order not found in cache");
				return false;
			}
			
			if(orderTrader.state != ObjectState.Closed)
			{
				SendErrorMessage(TVP.ActionReopenOrderTrader, 0L, TVP.OrderTrader, traderOrderID, 0L, errorMessage + "Trader Order is not in Closed state");
				return false;
			}
			
			// ProcessActionCloseOrderTrader leaves amountOpen on a trader order it closes, which
			// is what lets such an order pass this check.
			if(orderTrader.amountOpen <= 0.0)
			{
				SendErrorMessage(TVP.ActionReopenOrderTrader, 0L, TVP.OrderTrader, traderOrderID, 0L, errorMessage + "Trader Order has no quantity remaining");
				return false;
			}
			
			// a trader order is not reopened under a closed PM order
			OrderPM orderPM = cache.mapOrderPM.get(orderTrader.pmOrderID);
			// The parent PM order must still be open.
			if(orderPM.state == ObjectState.Closed)
			{
				SendErrorMessage(TVP.ActionReopenOrderTrader, 0L, TVP.OrderPM, orderTrader.pmOrderID, 0L, errorMessage + "Parent PM Order is in Closed state");
				return false;
			}
		}
		
		// Reopen the traderorder(s) properly
		MarsPackage mpReturn = new MarsPackage();

		String curTimeStamp = Tag.getTime(this.currentTime, this.sdf);
		for(Long traderOrderID : action.orderIDs)
		{
			OrderTrader orderTrader = cache.mapOrderTrader.get(traderOrderID);
			
			orderTrader.state = ObjectState.Claimed;
			orderTrader.modifiedTime = curTimeStamp;
			// The requester takes over the order, even if another trader owned it before.
			orderTrader.traderID = requesterID;
			mpReturn.add(PrepareBroadcast(TVP.OrderTrader, orderTrader.toTagValueMessage()));
		}
		
		// set action
		action.actionID = myCounters.actionCounter++;
		action.actionTime = curTimeStamp;
		mpReturn.add(PrepareBroadcast(TVP.ActionReopenOrderTrader, action.toTagValueMessage()));
		
		// broadcast package
		BroadcastPackage(mpReturn);
		return true;
	}
	
	/**
	 * Closes claimed trader orders. Orders already Closed are skipped; anything not Claimed
	 * rejects the request, as does a missing or Closed parent PM order. The trader order's open
	 * quantity moves from the PM order's open amount to its closed amount.
	 */
	private boolean ProcessActionCloseOrderTrader(ActionCloseOrderTrader action)
	{
		// verify and find the order in cache
		String errorMessage = "Fail to close traderOrder. ";
		for(Long traderOrderID : action.orderIDs)
		{
			OrderTrader orderTrader = cache.mapOrderTrader.get(traderOrderID);
			if(orderTrader == null)
			{
				SendErrorMessage(TVP.ActionCloseOrderTrader, 0L, TVP.OrderTrader, traderOrderID, 0L, errorMessage + "Trader Order not found in cache");
				return false;
			}
			
			if(orderTrader.state == ObjectState.Closed)
				continue;
				
			if(orderTrader.state != ObjectState.Claimed)
			{
				SendErrorMessage(TVP.ActionCloseOrderTrader, 0L, TVP.OrderTrader, traderOrderID, 0L, errorMessage + "Trader Order is not in Claimed state");
				return false;
			}
			
			OrderPM orderPM = cache.mapOrderPM.get(orderTrader.pmOrderID);
			if(orderPM == null)
			{
				SendErrorMessage(TVP.ActionCloseOrderTrader, 0L, TVP.OrderPM, orderTrader.pmOrderID, 0L, errorMessage + "Parent PM Order is null");
				return false;
			}
			
			if(orderPM.state == ObjectState.Closed)
			{
				SendErrorMessage(TVP.ActionCloseOrderTrader, 0L, TVP.OrderPM, orderTrader.pmOrderID, 0L, errorMessage + "Parent PM Order is in Closed state");
				return false;
			}
		}
		
		// close the traderorder(s) properly
		MarsPackage mpReturn = new MarsPackage();
		String curTimeStamp = Tag.getTime(this.currentTime, this.sdf);
		for(Long traderOrderID : action.orderIDs)
		{
			OrderTrader orderTrader = cache.mapOrderTrader.get(traderOrderID);
			if(orderTrader.state == ObjectState.Closed)
				continue;
			
			OrderPM orderPM = cache.mapOrderPM.get(orderTrader.pmOrderID);
			// A NaN amountClosed is treated as zero before adding.
			if(Double.isNaN(orderPM.amountClosed))
				orderPM.amountClosed = 0.0;
			
			// For example, a PM order open 100 whose trader order has 40 open ends with amountOpen
			// 60 and amountClosed 40. The trader order keeps its 40 so it can be reopened.
			orderPM.amountClosed += orderTrader.amountOpen;
			orderPM.amountOpen -= orderTrader.amountOpen;
			orderTrader.state = ObjectState.Closed;
			orderTrader.modifiedTime = curTimeStamp;
			mpReturn.add(PrepareBroadcast(TVP.OrderTrader, orderTrader.toTagValueMessage()));
			mpReturn.add(PrepareBroadcast(TVP.OrderPM, orderPM.toTagValueMessage()));
		}
		
		// set action
		action.actionID = myCounters.actionCounter++;
		action.actionTime = curTimeStamp;
		mpReturn.add(PrepareBroadcast(TVP.ActionCloseOrderTrader, action.toTagValueMessage()));
		
		// broadcast package
		BroadcastPackage(mpReturn);
		return true;
	}
	
	/**
	 * Asks to cancel placed orders by setting them to PendingCancel. Only existence is checked,
	 * and Closed orders are skipped.
	 */
	private boolean ProcessActionCloseOrderPlaced(ActionCloseOrderPlaced action)
	{
		// verify and find the order in cache
		OrderPlaced orderPlaced;
		String errorMessage = "Failed to close PlacedOrder. ";
		for(Long orderPlacedID : action.orderIDs)
		{
			orderPlaced = cache.mapOrderPlaced.get(orderPlacedID);
			if(orderPlaced == null)
			{
				SendErrorMessage(TVP.ActionCloseOrderPlaced, 0L, TVP.OrderPlaced, orderPlacedID, 0L, errorMessage + "Placed Order not found in cache");
				return false;
			}
		}
		
		// close the place order properly
		MarsPackage mpReturn = new MarsPackage();
		String curTimeStamp = Tag.getTime(this.currentTime, this.sdf);
		for(Long orderPlacedID : action.orderIDs)
		{
			orderPlaced = cache.mapOrderPlaced.get(orderPlacedID);
			if(orderPlaced.state == ObjectState.Closed)
				continue;
			
			orderPlaced.state = ObjectState.PendingCancel;
			orderPlaced.reason = OrderModifiedReason.UserRequest;
			orderPlaced.modifiedTime = curTimeStamp;
			mpReturn.add(PrepareBroadcast(TVP.OrderPlaced, orderPlaced.toTagValueMessage()));
		}
				
		// Check for forced close of placed order(s)
		if(action.isForced == WireBoolean.TRUE)
		{
			// ok, change the state of all placed orders to "CLOSED"
			for (Long orderPlacedID : action.orderIDs)
			{
				orderPlaced = cache.mapOrderPlaced.get(orderPlacedID);
				if(orderPlaced.state == ObjectState.Closed)
					continue;
				
				orderPlaced.state = ObjectState.Closed;
				// The forced close is sent as an id-and-state message after the PendingCancel
				// message for the same order in the same package.
				final OrderPlaced orderPlacedTemp = new OrderPlaced();
				orderPlacedTemp.placedOrderID = orderPlaced.placedOrderID;
				orderPlacedTemp.state = orderPlaced.state;
				mpReturn.add(PrepareBroadcast(TVP.OrderPlaced, orderPlacedTemp.toTagValueMessage()));
				
				OrderTrader orderTrader = cache.mapOrderTrader.get(orderPlaced.traderOrderID);
										
				if (orderTrader == null)
				{
					System.out.println("Placed order's parent trader order not in cache. BUG. trader order ID: " + orderPlaced.traderOrderID);
					continue;
				}

				if(orderTrader.state == ObjectState.Placed || orderTrader.state == ObjectState.PendingPlacement)
				{
					// switch trader order state to "CLAIMED"
					orderTrader.state = ObjectState.Claimed;
					final OrderTrader orderTraderTemp = new OrderTrader();
					orderTraderTemp.traderOrderID = orderTrader.traderOrderID;
					orderTraderTemp.state = orderTrader.state;
					orderTraderTemp.modifiedTime = curTimeStamp;
					mpReturn.add(PrepareBroadcast(TVP.OrderTrader, orderTraderTemp.toTagValueMessage()));
				}
			}
		}
		
		// set the action
		action.actionID = myCounters.actionCounter++;
		action.actionTime = curTimeStamp;
		mpReturn.add(PrepareBroadcast(TVP.ActionCloseOrderPlaced, action.toTagValueMessage()));
		
		// broadcast
		BroadcastPackage(mpReturn);
		return true;
	}
	
	/**
	 * Cancels and then closes every open placed order with one broker. Only an Operator or Manager
	 * may do it, and the user comes from the action, not from the request.
	 */
	private boolean ProcessActionForceCloseOrderPlaced(ActionForceCloseOrderPlaced action)
	{
		// find trader
		User requestingUser = cache.mapUser.get(action.userID);
		if(requestingUser == null)
		{
			SendErrorMessage(TVP.ActionForceCloseOrderPlaced, 0L, TVP.User, action.userID, 0L, "Trader not found in cache. Can't force close pplaced orders.");
			return false;
		}
		
		// verify trader's role
		if(requestingUser.role != Role.Operator && requestingUser.role != Role.Manager)
		{
			SendErrorMessage(TVP.ActionForceCloseOrderPlaced, 0L, TVP.User, action.userID, 0L, "Can't force close placed orders - user needs to be a manager or an operator.");
			return false;
		}
		
		// Change the state of all appropriate placed orders to "PENDING_CANCEL"
		MarsPackage mp = new MarsPackage();
		String curTimeStamp = Tag.getTime(this.currentTime, this.sdf);
		for (OrderPlaced orderPlaced : cache.mapOrderPlaced.values()){
			if(orderPlaced.state != ObjectState.Closed &&
					orderPlaced.brokerID.equals(action.brokerID))
			{
				orderPlaced.state = ObjectState.PendingCancel;
				orderPlaced.reason = OrderModifiedReason.UserRequest;
				orderPlaced.modifiedTime = curTimeStamp;
				mp.add(PrepareBroadcast(TVP.OrderPlaced, orderPlaced.toTagValueMessage()));
			}
		}

		// The PendingCancel updates go out as their own package before the close.
		BroadcastPackage(mp);
		
		// Change the state of all appropriate placed orders to "Closed"
		MarsPackage mpResponse = new MarsPackage();
		// The same orders are found again, because PendingCancel is not Closed. Each is closed,
		// and its trader order returns to Claimed if it was Placed or PendingPlacement.
		for (OrderPlaced orderPlaced : cache.mapOrderPlaced.values()){
			if(orderPlaced.state != ObjectState.Closed &&
			   orderPlaced.brokerID.equals(action.brokerID))
			{
				orderPlaced.state = ObjectState.Closed;
				OrderPlaced orderPlacedTemp = new OrderPlaced();
				orderPlacedTemp.placedOrderID = orderPlaced.placedOrderID;
				orderPlacedTemp.state = orderPlaced.state;
				mpResponse.add(PrepareBroadcast(TVP.OrderPlaced, orderPlacedTemp.toTagValueMessage()));

				OrderTrader orderTrader = cache.mapOrderTrader.get(orderPlaced.traderOrderID);

				if (orderTrader == null)
				{
					System.out.println("placed order's parent trader order not in cache. bug. trader order ID: " + orderPlaced.traderOrderID);
					continue;
				}

				if(orderTrader.state == ObjectState.Placed || orderTrader.state == ObjectState.PendingPlacement)
				{
					// switch trader order state to CLAIMED
					orderTrader.state = ObjectState.Claimed;
					OrderTrader orderTraderTemp = new OrderTrader();
					orderTraderTemp.traderOrderID = orderTrader.traderOrderID;
					orderTraderTemp.state = orderTrader.state;
					orderTraderTemp.modifiedTime = curTimeStamp;
					mpResponse.add(PrepareBroadcast(TVP.OrderTrader, orderTraderTemp.toTagValueMessage()));
				}
			}
		}
		// finished processing, action sent
		action.actionID = myCounters.actionCounter++;
		action.actionTime = curTimeStamp;
		mpResponse.add(PrepareBroadcast(TVP.ActionForceCloseOrderPlaced, action.toTagValueMessage()));

		// broadcast package
		BroadcastPackage(mpResponse);
		
		return true;
	}
	
	/**
	 * Applies a broker or exchange acknowledgement to a placed order and moves its trader order to
	 * match.
	 */
	private boolean ProcessActionPlacementAck(ActionPlacementAck action)
	{
		OrderPlaced placedOrder = cache.mapOrderPlaced.get(action.placedOrderID);
		if (placedOrder == null)
		{
			System.out.println("Placed order not found in cache - Action placement ack - ID " + action.placedOrderID);
			return false;
		}

		OrderTrader traderOrder = cache.mapOrderTrader.get(placedOrder.traderOrderID);
		if (traderOrder == null)
		{
			System.out.println("Trader order not found in cache - Action placement ack - ID " + action.placedOrderID);
			return false;
		}

		MarsPackage mpReturn = new MarsPackage();
		String curTimeStamp = Tag.getTime(this.currentTime, this.sdf);

		// The reason and modified time are set before the early returns below, so they change in
		// the cache even when nothing is broadcast.
		placedOrder.modifiedTime = curTimeStamp;
		placedOrder.reason = OrderModifiedReason.FromEMS;
		
		// progress states only update counters, and only broadcast when they changed
		if(action.state == ObjectState.PlacedToExchange){
			if(placedOrder.countSliced == action.countSliced)
				return true;
			
			placedOrder.countSliced = action.countSliced;
			mpReturn.add(PrepareBroadcast(TVP.OrderPlaced, placedOrder.toTagValueMessage()));
			BroadcastPackage(mpReturn);
			return true;
		}
		
		if(action.state == ObjectState.PlacedOnMarket){
			if(placedOrder.countOnMarket == action.countOnMarket)
				return true;
			
			placedOrder.countOnMarket = action.countOnMarket;
			mpReturn.add(PrepareBroadcast(TVP.OrderPlaced, placedOrder.toTagValueMessage()));
			BroadcastPackage(mpReturn);
			return true;
		}
		
		if(action.state == ObjectState.PlacedAckFromExchange){
			if(placedOrder.countAcked == action.countAcked && placedOrder.lastErrorMessage.equals(action.lastErrorMessage))
				return true;
			
			placedOrder.countAcked = action.countAcked;
			placedOrder.lastErrorMessage = action.lastErrorMessage;
			mpReturn.add(PrepareBroadcast(TVP.OrderPlaced, placedOrder.toTagValueMessage()));
			BroadcastPackage(mpReturn);
			return true;
		}

		// ignore acks that do not change the state
		if(action.state == placedOrder.state)
		{
			System.out.println("placed order's state not changed, state " + action.state);
			return true;
		}

		if(action.state == ObjectState.Error)
		{
			placedOrder.lastErrorMessage = action.lastErrorMessage;
		}

		placedOrder.state = action.state;
		mpReturn.add(PrepareBroadcast(TVP.OrderPlaced, placedOrder.toTagValueMessage()));

		traderOrder.modifiedTime = curTimeStamp;
		// A trader order with nothing left open is closed whatever the ack says. Otherwise Placed
		// marks it Placed, and Closed or Error return it to Claimed so it can be placed again. Any
		// other state leaves it unchanged and is logged.
		if(traderOrder.amountOpen < Tag.isEqualTolerance)
		{
			// Set state of trader order to be Closed if amountOpen is 0
			traderOrder.state = ObjectState.Closed;
		}
		else if(action.state == ObjectState.Placed)
		{
			traderOrder.state = ObjectState.Placed;
		}
		else if(action.state == ObjectState.Closed)
		{
			traderOrder.state = ObjectState.Claimed;
		}
		else if(action.state == ObjectState.Error)
		{
			traderOrder.state = ObjectState.Claimed;
		}
		else
		{
			System.out.println("Action placement ack not processed for trader order, action state " + action.state);
		}

		mpReturn.add(PrepareBroadcast(TVP.OrderTrader, traderOrder.toTagValueMessage()));

		action.actionID = myCounters.actionCounter++;
		action.actionTime = curTimeStamp;
		mpReturn.add(PrepareBroadcast(TVP.ActionPlacementAck, action.toTagValueMessage()));

		BroadcastPackage(mpReturn);

		return true;

	}
	
	/**
	 * Splits one claimed trader order into pieces with given quantities. Only the first id in
	 * orderIDs is used. sliceValues is a comma-separated list of whole numbers that must add up to
	 * the parent's open amount.
	 */
	private boolean ProcessActionSlice_v1(ActionSlice_v1 action)
	{
		// check for valid values of trader order id
		if(action.orderIDs.isEmpty())
		{
			SendErrorMessage(TVP.ActionSlice_v1, 0L, TVP.OrderTrader, 0L, 0L, "SliceError, Trader Order ID is empty");
			return false;
		}

		// get the trader's unique identifier
		Long parentTraderOrderID = action.orderIDs.iterator().next();
		
		// fetch parent trader_order
		OrderTrader parentTraderOrder = cache.mapOrderTrader.get(parentTraderOrderID);
		if (parentTraderOrder == null)
		{
			SendErrorMessage(TVP.ActionSlice_v1, 0L, TVP.OrderTrader, parentTraderOrderID, 0L, "SliceError, Trader Order not found in cache");
			return false;
		}

		// check to make sure the trader order to slice is in the correct state
		if (parentTraderOrder.state != ObjectState.Claimed)
		{
			SendErrorMessage(TVP.ActionSlice_v1, 0L, TVP.OrderTrader, parentTraderOrderID, 0L, "SliceError, Trader Order not in claimed state");
			return false;
		}

		// check to make sure the trader order is traded by the user requesting the slice
		if (!parentTraderOrder.traderID.equals(requesterID))
		{
			SendErrorMessage(TVP.ActionSlice_v1, 0L, TVP.OrderTrader, parentTraderOrderID, 0L, "SliceError, Requester does not manage the Trader Order");
			return false;
		}

		// At least two values are needed. The last value stays with the parent, so a single value
		// would change nothing.
		String[] split = action.sliceValues.split(",");
		if(split.length <= 1)
		{
			SendErrorMessage(TVP.ActionSlice_v1, 0L, TVP.none, 0L, 0L, "SliceWarning, no need to slice");
			return false;
		}

		// ensure parent order and new orders add up
		int aggregratedValue = 0;
		for(int i = 0; i < split.length; i++)
			aggregratedValue += Integer.parseInt(split[i].trim());

		System.out.println("slice orderTraderID"+parentTraderOrderID+", sum=" + aggregratedValue  + ",order amount=" + parentTraderOrder.amountOpen);
		
		// The parent amount is cut to an int before comparing, so a parent with 100.7 open matches
		// values summing to 100.
		if(aggregratedValue !=  (int)parentTraderOrder.amountOpen)
		{
			SendErrorMessage(TVP.ActionSlice_v1, 0L, TVP.none, 0L, 0L, "SliceError, Duplicated slice request");
			return false;
		}

		// then do the actual slice
		final String curTime = Tag.getTime(this.currentTime, this.sdf);

		MarsPackage mp = new MarsPackage();
		MarsPackage mpMarketData = new MarsPackage();
		
		// modify the parent order
		parentTraderOrder.isSliced = WireBoolean.TRUE;
		parentTraderOrder.modifiedTime = curTime;
		
		// create new orders; the last slice stays with the parent order
		for(int i = 0; i < split.length - 1; ++i)
		{
			// One child is created for each value except the last. For "30, 30, 40" on a parent
			// with 100 open, two children of 30 are created and the parent keeps 40.
			System.out.println("|"+split[i].trim()+"|");
			double quantity = Integer.parseInt(split[i].trim());
			final Long newTraderOrderID = myCounters.traderOrderCounter++;
			OrderTrader newTraderOrder = new OrderTrader();
			newTraderOrder.traderOrderID = newTraderOrderID;
			newTraderOrder.pmOrderID = parentTraderOrder.pmOrderID;
			newTraderOrder.clientID = parentTraderOrder.clientID;
			newTraderOrder.accountID = parentTraderOrder.accountID;
			newTraderOrder.subaccountID = parentTraderOrder.subaccountID;
			newTraderOrder.orderDate = parentTraderOrder.orderDate;
			newTraderOrder.securityID = parentTraderOrder.securityID;
			// Children start in the parent's state, which the checks above require to be Claimed,
			// and belong to the requester.
			newTraderOrder.state = parentTraderOrder.state;
			newTraderOrder.side = parentTraderOrder.side;
			newTraderOrder.isSliced = WireBoolean.TRUE;
			newTraderOrder.amountOpen = quantity;
			newTraderOrder.amountFilled = 0;
			newTraderOrder.priceAverage = 0;
			newTraderOrder.priceMarket = 0;
			newTraderOrder.priceLimit = parentTraderOrder.priceLimit;
			newTraderOrder.priceGuideline = parentTraderOrder.priceGuideline;
			newTraderOrder.tradeType = parentTraderOrder.tradeType;
			newTraderOrder.comment = parentTraderOrder.comment;
			newTraderOrder.exchangeIdentifier = parentTraderOrder.exchangeIdentifier;
			newTraderOrder.creationTime = curTime;
			newTraderOrder.modifiedTime = curTime;
			newTraderOrder.traderID = requesterID;
			newTraderOrder.systemLocale = myLocale;

			cache.mapOrderTrader.put(newTraderOrderID, newTraderOrder);
			
			// deduct the open amount of parent order
			parentTraderOrder.amountOpen -= quantity;

			// broadcast the new order
			mp.add(PrepareBroadcast(TVP.OrderTrader, newTraderOrder.toTagValueMessage()));

			// subscribe to the mid-point price of the new order
			MDS_MidPointPriceSubscribeOrderTrader marketDataMessage = new MDS_MidPointPriceSubscribeOrderTrader();
			marketDataMessage.traderOrderID = newTraderOrder.traderOrderID;
			marketDataMessage.securityID = newTraderOrder.securityID;
			mpMarketData.add(PrepareBroadcast(TVP.MDS_MidPointPriceSubscribeOrderTrader, marketDataMessage.toTagValueMessage()));
		}

		// broadcast the new state of the parent order
		mp.add(PrepareBroadcast(TVP.OrderTrader, parentTraderOrder.toTagValueMessage()));

		// set action
		action.actionID = myCounters.actionCounter++;
		action.actionTime = curTime;
		mp.add(PrepareBroadcast(TVP.ActionSlice_v1, action.toTagValueMessage()));

		BroadcastPackage(mp);
		SendMarketDataSubscribe(mpMarketData);
		return true;
	}

	/**
	 * Splits off a percentage of each listed claimed trader order into a new child. Every order is
	 * checked before any is split.
	 */
	private boolean ProcessActionSlice(ActionSlice action) {
		// Values above 0.999999 are rejected because the parent would keep almost nothing.
		if (action.percentage > 0.999999) {
			SendErrorMessage(TVP.ActionSlice, 0L, TVP.none, 0L, 0L, "SliceError, perentage is 100%");
			return false;
		}
		for (Long traderOrderID : action.orderIDs) {
			OrderTrader torder = cache.mapOrderTrader.get(traderOrderID);
			if (torder == null) {
				SendErrorMessage(
						TVP.ActionSlice, 0L,
						TVP.OrderTrader, traderOrderID, 0L,
						"SliceError, Trader Order not found in cache");
				return false;
			}
			if (torder.state != ObjectState.Claimed) {
				SendErrorMessage(
						TVP.ActionSlice, 0L,
						TVP.OrderTrader, traderOrderID, 0L,
						"SliceError, Trader Order not in claimed state");
				return false;
			}
			if (!torder.traderID.equals(requesterID)) {
				SendErrorMessage(
						TVP.ActionSlice, 0L,
						TVP.OrderTrader, traderOrderID, 0L,
						"SliceError, Requester does not manage the Trader Order");
				return false;
			}
		}
		MarsPackage packageBroadcast = new MarsPackage();
		MarsPackage packageMarketData = new MarsPackage();
		// This local string shadows the currentTime field, which is why the field is read through
		// this.
		String currentTime = Tag.getTime(this.currentTime, sdf);
		for (Long traderOrderID : action.orderIDs) {
			// Get parent trader order from cache. We were able to do cache.mapOrderTrader.get(traderOrderID) above,
			// so we know torderP is not null
			OrderTrader torderP = cache.mapOrderTrader.get(traderOrderID);
			double amountSlice = 0;
			// Round-lot slicing cuts the amount down to a whole number. For example, 250 open at
			// 0.3 gives a child of 75 and leaves 175, while 15 open at 0.05 gives 0.75, cut to 0,
			// so that order is skipped. Without round lots the child gets the exact product.
			if (action.isRoundLotSlice == WireBoolean.TRUE) {
				// For round lot slices the slice amount is rounded down to
				// an integer; orders whose slice would be below one are skipped.
				double amountRemaining = (long) (torderP.amountOpen * action.percentage);
				if (amountRemaining < 1) {
					continue;
				}
				amountSlice = amountRemaining;
			}
			else {
				amountSlice = torderP.amountOpen * action.percentage;
			}
			Long traderOrderIDNew;
			{
				traderOrderIDNew = this.myCounters.traderOrderCounter;
				this.myCounters.traderOrderCounter++;
			}
			// Slice torderP
			OrderTrader torderC = new OrderTrader();
			torderC.traderOrderID = traderOrderIDNew;
			torderC.pmOrderID = torderP.pmOrderID;
			torderC.clientID = torderP.clientID;
			torderC.accountID = torderP.accountID;
			torderC.subaccountID = torderP.subaccountID;
			torderC.orderDate = torderP.orderDate;
			torderC.securityID = torderP.securityID;
			torderC.state = torderP.state;
			torderC.side = torderP.side;
			torderC.isSliced = WireBoolean.TRUE;
			torderC.amountOpen = amountSlice;
			torderC.amountFilled = 0;
			torderC.priceAverage = 0.0;
			torderC.priceMarket = 0.0; // will be subscribed via market data 
			torderC.priceLimit = torderP.priceLimit;
			torderC.priceGuideline = torderP.priceGuideline;
			torderC.tradeType = torderP.tradeType;
			torderC.comment = torderP.comment;
			torderC.exchangeIdentifier = torderP.exchangeIdentifier;
			torderC.creationTime = currentTime;
			torderC.modifiedTime = currentTime;
			torderC.traderID = this.requesterID;
			torderC.systemLocale = this.myLocale;
			// Put new trader order (torderC) to cache
			cache.mapOrderTrader.put(traderOrderIDNew, torderC);
			// Update parent trader order in cache
			torderP.amountOpen = torderP.amountOpen - amountSlice;
			torderP.isSliced = WireBoolean.TRUE;
			torderP.modifiedTime = currentTime;
			// Prepare message and put it into packageBroadcast
			packageBroadcast.add(PrepareBroadcast(TVP.OrderTrader, torderC.toTagValueMessage()));
			packageBroadcast.add(PrepareBroadcast(TVP.OrderTrader, torderP.toTagValueMessage()));
			// Prepare market data subscription message for the new trader order
			MDS_MidPointPriceSubscribeOrderTrader marketDataSubscribe = new MDS_MidPointPriceSubscribeOrderTrader();
			marketDataSubscribe.traderOrderID = torderC.traderOrderID;
			marketDataSubscribe.securityID = torderC.securityID;
			packageMarketData.add(PrepareBroadcast(TVP.MDS_MidPointPriceSubscribeOrderTrader, marketDataSubscribe.toTagValueMessage()));
		}
		{
			// An action id is used even if every order was skipped for round lots.
			action.actionID = this.myCounters.actionCounter;
			this.myCounters.actionCounter++;
		}
		action.actionTime = currentTime;
		packageBroadcast.add(PrepareBroadcast(TVP.ActionSlice, action.toTagValueMessage()));

		BroadcastPackage(packageBroadcast);
		// Request market data for each newly sliced trader order
		SendMarketDataSubscribe(packageMarketData);
		return true;
	}

	/**
	 * Adds every basket now in PreOrderCompliance to the action's basket list, gives the action an
	 * id and broadcasts it. No basket state is changed here.
	 */
	private boolean ProcessActionCompliance(ActionCompliance action) {
		MarsPackage packageBroadcast = new MarsPackage();
		String currentTime = Tag.getTime(this.currentTime, sdf);
		{
			action.actionID = this.myCounters.actionCounter;
			this.myCounters.actionCounter++;
		}
		action.actionTime = currentTime;
		for (OrderBasket basket : cache.mapOrderBasket.values()) {
			if (basket.state == ObjectState.PreOrderCompliance) {
				action.basketIDs.add(basket.pmBasketID);
			}
		}
		packageBroadcast.add(PrepareBroadcast(TVP.ActionCompliance, action.toTagValueMessage()));
		BroadcastPackage(packageBroadcast);
		return true;
	}

	/**
	 * The finish record is broadcast before STP runs, so each straight-through order's
	 * claim-and-place package follows it. ProcessOrderSTP runs for every activated
	 * straight-through order, and one that fails stays activated for the next finish.
	 */
	private boolean ProcessActionComplianceFinis(ActionComplianceFinis action) {
		MarsPackage packageBroadcast = new MarsPackage();
		String currentTime = Tag.getTime(this.currentTime, sdf);
		{
			action.actionID = this.myCounters.actionCounter;
			this.myCounters.actionCounter++;
		}
		action.actionTime = currentTime;

		packageBroadcast.add(PrepareBroadcast(TVP.ActionComplianceFinis, action.toTagValueMessage()));
		BroadcastPackage(packageBroadcast);
		for (OrderPM orderPM : cache.mapOrderPM.values()) {
			if (orderPM.state == ObjectState.OrderComplianceActivated && orderPM.stp == WireBoolean.TRUE)
				ProcessOrderSTP(orderPM);
		}
		return true;
	}

	/**
	 * Rebuilds today's executions for the placed orders named in the recovery rows, in three
	 * steps. DeleteExecutions stages reversed copies of the existing executions. AddNewExecutions
	 * applies each row as a new execution to those staged copies. BroadcastChanges stores and
	 * broadcasts the result. Until the last step, only staged copies are changed, never the cache.
	 */
	private boolean ProcessActionExecutionRecovery(ActionExecutionRecovery action) {
		// Begin to update executions and transactions...
		LinkedList<ExecutionRecoveryData> allData = action.data;
		// Step 1: Delete TODAY's all executions
		if(DeleteExecutions(allData))
		{
			if(AddNewExecutions(allData))
			{
				// Begin broadcasting changes
				if(BroadcastChanges(allData))
				{
					System.out.println("All PASSED");	
					// The staged list is cleared on every path, so a failed recovery leaves
					// nothing behind for the next one.
					recoveryList.clear();
					return true;
				}
				else
				{
					System.out.println("Broadcast failed");
				}
			}
		}
		recoveryList.clear();
		return false;
	}
	
	// Broadcasts the recovered orders and executions in two waves, then queues the recovery data rows
	private boolean BroadcastChanges(LinkedList<ExecutionRecoveryData> allData)
	{
		// Builds one package per staged record. The three orders of a placed order are added only
		// with its first record. Later records for that placed order reuse the same staged
		// instances, which ProcessExecution and DeleteExecution chain through cached, so the
		// single order broadcast carries their final values.
		try{
			System.out.println("\nStart the transaction now!");
			LinkedList<MarsPackage> wavePackages = new LinkedList<MarsPackage>();
			LinkedList<MarsPackage> waitedPackages = new LinkedList<MarsPackage>();
			LinkedList<Long> placedOrderIDs = new LinkedList<Long>();
		
			for(RecoveryTobeBroadcasted broadcastOBJ : recoveryList)
			{
				MarsPackage executionPackage = new MarsPackage();
				System.out.println("\nthe exec to be broadcast is: " + broadcastOBJ.exec.toString());	
				if(placedOrderIDs.contains(broadcastOBJ.xOrder.placedOrderID) == false)
				{
					executionPackage.add(PrepareBroadcast(TVP.OrderPlaced, broadcastOBJ.xOrder.toTagValueMessage()));
					executionPackage.add(PrepareBroadcast(TVP.OrderPM, broadcastOBJ.pOrder.toTagValueMessage()));
					executionPackage.add(PrepareBroadcast(TVP.OrderTrader, broadcastOBJ.tOrder.toTagValueMessage()));
					placedOrderIDs.add(broadcastOBJ.xOrder.placedOrderID);
					
					System.out.println("the xorder to be broadcast is: " + broadcastOBJ.xOrder.toString());
					System.out.println("the torder to be broadcast is: " + broadcastOBJ.tOrder.toString());
					System.out.println("the porder to be broadcast is: " + broadcastOBJ.pOrder.toString());
				}
				executionPackage.add(PrepareBroadcast(TVP.Execution, broadcastOBJ.exec.toTagValueMessage()));
								
				// Flag 0 records, the reversals, form the first wave; flag 1 records, the new
				// executions, wait for the second.
				if(broadcastOBJ.flag == 0)
				{
					wavePackages.add(executionPackage);
				}
				else
				{
					waitedPackages.add(executionPackage);
				}
				
				// Staged objects replace the cached ones by id only here, after deletion and
				// re-application both succeeded.
				cache.mapOrderPlaced.put(broadcastOBJ.xOrder.placedOrderID, broadcastOBJ.xOrder);
				cache.mapOrderTrader.put(broadcastOBJ.tOrder.traderOrderID, broadcastOBJ.tOrder);
				cache.mapOrderPM.put(broadcastOBJ.pOrder.pmOrderID, broadcastOBJ.pOrder);
				cache.mapExecution.put(broadcastOBJ.exec.executionID, broadcastOBJ.exec);
			}

			// Step 1, broadcast the first-wave packages
			for(MarsPackage executionPackage : wavePackages)
			{
				BroadcastPackage(executionPackage);
				// The sleeps block the request loop: 100 ms after each package and 300 ms between
				// the waves, so reversals are queued well before the new fills.
				Thread.sleep(100);
			}
						
			// Step 2, after a pause, broadcast the remaining packages
			Thread.sleep(300);
			for(MarsPackage executionPackage : waitedPackages)
			{
				BroadcastPackage(executionPackage);
				Thread.sleep(100);
			}
			// Counters go out because AddNewExecutions may have taken new execution ids.
			BroadcastMessage(PrepareBroadcast(TVP.Counters, myCounters.toTagValueMessage()));
			
			// Add all ExecutionRecoveryData to the broadcasting queue
			int dataSize = allData.size();
			if (dataSize > 0)
			{
				MarsPackage data = new MarsPackage();
				for(ExecutionRecoveryData row : allData)
				{
					// Every row records how many rows came in the same recovery. These rows go
					// only to clients, with no message counter.
					row.brotherCount = dataSize;
					MarsMessage marsMessage = new MarsMessage();
					marsMessage.originatorUser = myUserID;
					marsMessage.originatorLocale = myLocale;
					marsMessage.command = RequestCommand.ObjectNew;
					marsMessage.setBody(TVP.ExecutionRecoveryData, row.toTagValueMessage());
					data.add(marsMessage);
				}
				broadcastQueue.put(data);
			}
			else
			{
				System.out.println("No execution needs to be recovered");
			}
		}catch(Exception e){e.printStackTrace(); return false;}
	
		return true;
	}
	
	/**
	 * Stages reversals of today's executions for each placed order named in the rows. Rows whose
	 * placed order fails validPlacedOrder are skipped rather than failing the recovery, while one
	 * failed reversal ends it.
	 */
	private boolean DeleteExecutions(LinkedList<ExecutionRecoveryData> allData)
	{
		LinkedList<Long> removedOrderID = new LinkedList<Long>();
		
		// One placed order may have several rows of recovery data, therefore, must ensure the executions for this placed order are removed only once!
		// A list is used to record such information
		
		System.out.println("\nDeleting TODAY's executions...");
		for( ExecutionRecoveryData data : allData)
		{
			if(validPlacedOrder(data) == false)
			{
				System.out.println("Step into next data");
				continue;
			}
			long placedOrderID = data.omsOrderID;
			
			// A placed order may appear in several rows, so its executions are reversed only the
			// first time it is seen.
			if(!removedOrderID.contains(placedOrderID))
			{
				boolean okToDeleteExecs = false;
				for(Execution exec : cache.mapExecution.values())
				{
					// Only executions dated myDate count; earlier days' executions are left alone.
					if(exec.executionDate == myDate && exec.placedOrderID == placedOrderID)
					{
						okToDeleteExecs = true;
						break;
					}
				}
				if(okToDeleteExecs == true)
				{
					System.out.println("\nDeleting executions for placed order: " + placedOrderID + " on " + myDate);
					if(DeleteExecutionsForPlacedOrder(placedOrderID) == false)  
					{
						System.out.println("FAILED, when tried to delete the executions for placed order " + placedOrderID);
						return false;
					}
					removedOrderID.add(placedOrderID);
					System.out.println("PASSED, all executions for placed order " + placedOrderID + " has been deleted");
				}
				else
				{
					System.out.println("No execution found for placed order " + placedOrderID);
				}
			}
			
		}
		System.out.println("Successfully deleted all executions.\n");
		return true;
	}
	
	/**
	 * Turns every row into an execution and applies it to the staged orders. Unlike
	 * DeleteExecutions, one invalid row fails the whole recovery.
	 */
	private boolean AddNewExecutions(LinkedList<ExecutionRecoveryData> allData)
	{
		HashMap<Long, LinkedList<Long>> orderExecIDPairs = new HashMap<Long, LinkedList<Long>>();
		
		// Groups the ids of the executions just reversed, flag 0, by placed order so the new
		// executions can take their ids back in order. For example, if placed order 5 lost
		// executions 101 and 102 and now has three rows, they get 101, 102 and then a new id.
		for(RecoveryTobeBroadcasted broadcast : recoveryList)
		{
			if(broadcast.flag != 0)
				continue;
			
			if(orderExecIDPairs.containsKey(broadcast.exec.placedOrderID))
			{
				orderExecIDPairs.get(broadcast.exec.placedOrderID).add(broadcast.exec.executionID);
			}
			else
			{
				LinkedList<Long> adding = new LinkedList<Long>();
				adding.add(broadcast.exec.executionID);
				orderExecIDPairs.put(broadcast.exec.placedOrderID, adding);
			}
		}
		for( ExecutionRecoveryData data : allData)
		{
			if(validPlacedOrder(data) == false)
			{
				return false;
			}
			long placedOrderID = data.omsOrderID;
			OrderPlaced xOrder = cache.mapOrderPlaced.get(placedOrderID);
			Client client = cache.mapClient.get(xOrder.clientID);
			Account account = cache.mapAccount.get(xOrder.accountID);
			SecurityTradable security = (SecurityTradable)cache.mapSecurity.get(xOrder.securityID);
			
			Execution execPlaced = new Execution();
			execPlaced.placedOrderID = xOrder.placedOrderID;
			execPlaced.traderOrderID = xOrder.traderOrderID;
			execPlaced.pmOrderID = xOrder.pmOrderID;
			execPlaced.traderID = xOrder.traderID;
			execPlaced.brokerID = xOrder.brokerID;
			execPlaced.securityID = xOrder.securityID;
			execPlaced.clientID = xOrder.clientID;
			execPlaced.accountID = xOrder.accountID;
			execPlaced.subaccountID = xOrder.subaccountID;
			execPlaced.side = xOrder.side;
			execPlaced.brokerCapacity = xOrder.brokerCapacity;
			execPlaced.executionDate = myDate;
			// Recovered executions settle on the execution date, carry no fees, and get a broker
			// reference built from the row's execution id.
			execPlaced.settlementDate =myDate;
			execPlaced.price = data.price;
			execPlaced.amount = data.amount;
			execPlaced.fees = 0.0d;
			execPlaced.brokerReferenceID = "Recovery_" + Long.toString(data.executionID);
			execPlaced.externalAccountID = account.externalAccountID;
			execPlaced.emsSecurityID = security.emsSecurityID;
			
			System.out.println("Add new execution, placed order id is: " + xOrder.placedOrderID);
		
			if(orderExecIDPairs.containsKey(placedOrderID) && orderExecIDPairs.get(placedOrderID).size() > 0)
			{
				execPlaced.executionID = orderExecIDPairs.get(placedOrderID).poll();
				System.out.println("Use the existing executionID: " + execPlaced.executionID);
			}else
			{
				// -1 tells ProcessExecution to take a new id from executionCounter.
				execPlaced.executionID = -1L;
				System.out.println("Use the new executionID: " + myCounters.executionCounter);
			}		
			
			if(ProcessExecution(execPlaced, true) == false)
			{
				return false;
			}
		
			System.out.println("PASSED");
		}
		
		return true;
	}

	/**
	 * Reverses every execution of the placed order dated today, stopping at the first one that
	 * cannot be reversed.
	 */
	private boolean DeleteExecutionsForPlacedOrder(long placedOrderID)
	{
		for(Execution exec : cache.mapExecution.values())
		{
			if(exec.executionDate == myDate && exec.placedOrderID == placedOrderID)
			{
				if(DeleteExecution(exec) == false)
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * An execution can be reversed when it is not Done, which needs no order check, or when its
	 * three orders are cached and none of their filled amounts would go below zero. For example, a
	 * placed order with 50 filled cannot lose an execution of 60.
	 */
	private boolean validDeletion(Execution exec)
	{
		if( exec == null)
		{
			System.out.println("The execution can't be deleted since it is null");
			return false;
		}
		System.out.println("Begin deleting execution: " + exec.executionID);
		
		if (exec.state != ObjectState.Done) {
			System.out.println("Skip, its state isn't equal to Done");
			return true;
		}
		
		// Try to find the placed, trader and pm orders in
		// cache
		OrderPlaced xOrder = cache.mapOrderPlaced.get(exec.placedOrderID);
		OrderTrader tOrder = cache.mapOrderTrader.get(exec.traderOrderID);
		OrderPM pOrder = cache.mapOrderPM.get(exec.pmOrderID);

		if (xOrder == null || tOrder == null || pOrder == null) {
			System.out.println("Internal Error: All the associated orders were not found for execution " + exec.executionID + "the xorderid, torderid and porderid ars: " + exec.placedOrderID + " "+ exec.traderOrderID + " " + exec.pmOrderID);
			return false;
		}
		// Filled amounts of the placed, trader and pm orders
		// after subtracting this execution
		double placedAmountFilled = xOrder.amountFilled - exec.amount;
		double traderAmountFilled = tOrder.amountFilled - exec.amount;
		double pmAmountFilled = pOrder.amountFilled - exec.amount;

		// None of them may become negative
		if (placedAmountFilled < 0 || traderAmountFilled < 0 || pmAmountFilled < 0) {
			System.out.println("Error: Execution amount is wrong, it leads to the bad open amount or average price for pmOrder, traderOrder or placedOrder");
			return false;
		}
		if( 0 < 0 || 0 < 0 || 0 < 0)
		{
			System.out.println("Error: Execution amount is wrong, it leads to the bad open amount or average price for pmOrder, traderOrder or placedOrder");
			return false;
		}
		return true;
	}

	/**
	 * A row is usable when its placed order is cached and that order's client, account and
	 * security are all cached.
	 */
	private boolean validPlacedOrder(ExecutionRecoveryData data) {
		if (data == null) {
			System.out.println("Encounters a row which is not the type ExecutionRecoveryData, skip it");
			return false;
		} 
		long placedOrderID = data.omsOrderID;
		if(cache.mapOrderPlaced.containsKey(placedOrderID) == false )
		{
			System.out.println("The specified placed order id " + placedOrderID + " doesn't exist in the cache, skip it");
			return false;
		}

		OrderPlaced xOrder = cache.mapOrderPlaced.get(placedOrderID);
		if (xOrder == null)
		{
			System.out.println("The specified placed Order is null in the cache, the id is: " + placedOrderID);
			return false;
		}

		Client client = cache.mapClient.get(xOrder.clientID);
		Account account = cache.mapAccount.get(xOrder.accountID);
		SecurityTradable security = (SecurityTradable)cache.mapSecurity.get(xOrder.securityID);
			
		if(account == null || client == null || security == null)
		{
			System.out.println("The specified placed order " + placedOrderID + " has bad client, account, or security");
			return false;
		}
		return true;
	}

	/**
	 * Ends pre-execution compliance. Every placed order that passed becomes PendingPlacement, and
	 * every one that failed becomes Closed. Each change is sent as an id, state and reason message
	 * after the finish record in one package.
	 */
	private boolean ProcessActionCompliancePreExecutionFinis(ActionCompliancePreExecutionFinis action)
	{
		MarsPackage packageBroadcast = new MarsPackage();
		String currentTime = Tag.getTime(this.currentTime, sdf);
		{
			action.actionID = this.myCounters.actionCounter;
			this.myCounters.actionCounter++;
		}
		action.actionTime = currentTime;
		packageBroadcast.add(PrepareBroadcast(TVP.ActionCompliancePreExecutionFinis, action.toTagValueMessage()));
	
		// Mark all orderplaced which have passed the pre-execution check as pending placement, and the ones which didn't are closed
		for(OrderPlaced xOrder : cache.mapOrderPlaced.values())
		{
			if(xOrder.state == ObjectState.ExecutionCompliancePass)
			{
				xOrder.state= ObjectState.PendingPlacement;
				OrderPlaced marsOrderPlaced = new OrderPlaced();
				marsOrderPlaced.placedOrderID = xOrder.placedOrderID;
				marsOrderPlaced.state = xOrder.state;
				marsOrderPlaced.reason = OrderModifiedReason.UserRequest;
				packageBroadcast.add(PrepareBroadcast(TVP.OrderPlaced, marsOrderPlaced.toTagValueMessage()));
			}
			else if(xOrder.state == ObjectState.ExecutionComplianceFail)
			{
				xOrder.state= ObjectState.Closed;
				OrderPlaced marsOrderPlaced = new OrderPlaced();
				marsOrderPlaced.placedOrderID = xOrder.placedOrderID;
				marsOrderPlaced.state = xOrder.state;
				marsOrderPlaced.reason = OrderModifiedReason.UserRequest;
				packageBroadcast.add(PrepareBroadcast(TVP.OrderPlaced, marsOrderPlaced.toTagValueMessage()));
			}
		}
		BroadcastPackage(packageBroadcast);
		return true;
	}

  /**
   * Books Done executions into a transaction and moves the traded quantity from today's order
   * amounts into today's positions for both the account and the client position.
   */
  private boolean ProcessActionTransaction(ActionTransaction at) {

    // An empty execution list is refused without any message and without using a transaction id.
    if (at.executionIDs.size() <= 0) return false;

    // Validate account and client
    PositionAccount pa = cache.mapPositionAccount.get(at.accountPositionID);
    PositionClient pc = cache.mapPositionClient.get(at.clientPositionID);
    if (pa == null) {
      SendErrorMessage(TVP.ActionTransaction, 0L, TVP.PositionAccount, at.accountPositionID, 0L, "Transaction account position is invalid");
      return false;
    }
    if (pc == null) {
      SendErrorMessage(TVP.ActionTransaction, 0L, TVP.PositionClient, at.clientPositionID, 0L, "Transaction client position is invalid");
      return false;
    }

    // Create the transaction
    Long tid = myCounters.transactionCounter++;
    Transaction tr = new Transaction();
    tr.transactionID = tid;
    tr.traderID = requesterID;
    tr.accountID = at.accountID;
    tr.accountPositionID = at.accountPositionID;
    tr.clientID = at.clientID;
    tr.clientPositionID = at.clientPositionID;
    tr.securityID = at.securityID;
    tr.brokerID = at.brokerID;
    tr.reason = at.reason;
    tr.side = at.side;
    tr.executionDate = at.executionDate;
    tr.settlementDate = at.settlementDate;
    tr.brokerCapacity = at.brokerCapacity;
    cache.mapTransaction.put(tid, tr);

    // Take the executions, calculate the amounts and put them in the transaction, update accounts and client positions
    double totalValue = 0.0;
    double averagePrice = 0.0;
    double totalAmount = 0.0;
    double totalFees = 0.0;
    Execution e = null;
    MarsPackage mp = new MarsPackage();
    for (Long execID : at.executionIDs) {
      e = cache.mapExecution.get(execID);

      // Validate the execution
      if (e == null) {
        SendErrorMessage(TVP.ActionTransaction, 0L, TVP.Execution, execID, 0L, "Action Transaction execution ID is invalid");
        continue;
      }
      if (e.state != ObjectState.Done) {
        SendErrorMessage(TVP.ActionTransaction, 0L, TVP.Execution, execID, 0L, "Action Transaction execution's state is wrong");
        continue;
      }

      // Calculate the average price, total value, amount and fees
      totalValue = totalValue + e.amount * e.price;
      averagePrice = ComputeAveragePrice(totalAmount, averagePrice, e.amount, e.price);
      totalAmount = totalAmount + e.amount;
      totalFees = totalFees + e.fees;
      e.transactionID = tid;
      // Transacted executions can no longer pass the Done check, so the same execution cannot be
      // booked twice.
      e.state = ObjectState.Transacted;
      mp.add(PrepareBroadcast(TVP.Execution, e.toTagValueMessage()));
    }

    // Complete the transaction
    tr.quantity = totalAmount;
    tr.priceAverage = averagePrice;
    tr.totalValue = totalValue;
    tr.fees = totalFees;

    // Update the account and client positions
    switch (tr.side) {
      case Buy:
      case OpenBuy:
        pa.todayAmountLong = pa.todayAmountLong + tr.quantity;
        pa.todayAmountOrderBuy = pa.todayAmountOrderBuy - tr.quantity;
        pc.todayAmountLong = pc.todayAmountLong + tr.quantity;
        pc.todayAmountOrderBuy = pc.todayAmountOrderBuy - tr.quantity;
        break;
      case CloseBuy:
      case Cover:
        pa.todayAmountShort = pa.todayAmountShort - tr.quantity;
        pa.todayAmountOrderBuy = pa.todayAmountOrderBuy - tr.quantity;
        pc.todayAmountShort = pc.todayAmountShort - tr.quantity;
        pc.todayAmountOrderBuy = pc.todayAmountOrderBuy - tr.quantity;
        break;
      case CloseSell:
      case Sell:
        pa.todayAmountLong = pa.todayAmountLong - tr.quantity;
        pa.todayAmountOrderSell = pa.todayAmountOrderSell - tr.quantity;
        pc.todayAmountLong = pc.todayAmountLong - tr.quantity;
        pc.todayAmountOrderSell = pc.todayAmountOrderSell - tr.quantity;
        break;
      case OpenSell:
      case Short:
        pa.todayAmountShort = pa.todayAmountShort + tr.quantity;
        pa.todayAmountOrderSell = pa.todayAmountOrderSell - tr.quantity;
        pc.todayAmountShort = pc.todayAmountShort + tr.quantity;
        pc.todayAmountOrderSell = pc.todayAmountOrderSell - tr.quantity;
        break;
      default:
        break;
    }
    // The long or short initial price is re-averaged with the traded quantity, weighted by the
    // matching initial amount.
    if (tr.side == Side.OpenBuy || tr.side == Side.Buy || tr.side == Side.CloseSell || tr.side == Side.Sell) {
      pa.initialPriceLong = ComputeAveragePrice(pa.initialAmountLong, pa.initialPriceLong, tr.quantity, tr.priceAverage);
      pc.initialPriceLong = ComputeAveragePrice(pc.initialAmountLong, pc.initialPriceLong, tr.quantity, tr.priceAverage);
    } else if (tr.side == Side.OpenSell || tr.side == Side.Short || tr.side == Side.CloseBuy || tr.side == Side.Cover) {
      pa.initialPriceShort = ComputeAveragePrice(pa.initialAmountShort, pa.initialPriceShort, tr.quantity, tr.priceAverage);
      pc.initialPriceShort = ComputeAveragePrice(pc.initialAmountShort, pc.initialPriceShort, tr.quantity, tr.priceAverage);
    }

    mp.add(PrepareBroadcast(TVP.Transaction, tr.toTagValueMessage()));
    mp.add(PrepareBroadcast(TVP.PositionAccount, pa.toTagValueMessage()));
    mp.add(PrepareBroadcast(TVP.PositionClient, pc.toTagValueMessage()));
    BroadcastPackage(mp);
    return true;
  }

  /**
   * Works out the local date for each trading region 1 to 4 from the wall clock. It rolls myDate
   * when the region is this server's, and rolls each country in that region whose date changed.
   * Region 0 is never looked at, so neither myDate nor countries of region 0 are rolled here.
   */
  private void ComputeCountryTradeDate() {

    // Roll this server's date and every country's date to the current date in its trading region's time zone
    for (int i = 1; i < timeZoneNames.length; i++) {
      TimeZone ltz = TimeZone.getTimeZone(timeZoneNames[i]);
      GregorianCalendar lgc = new GregorianCalendar(ltz);
      // Builds year*10000 + month*100 + day; Calendar months count from 0, hence the +1.
      long ltd = lgc.get(GregorianCalendar.YEAR) * 10000 + (lgc.get(GregorianCalendar.MONTH) + 1) * 100 + lgc.get(GregorianCalendar.DAY_OF_MONTH);

      if ((myTradingRegion == i) && (myDate != ltd)) { // Roll the date of this server instance
        myDate = ltd;
        System.out.println("We rolled this server's date to: " + myDate);
        Date d = new Date(currentTime);
        System.out.println(sdf.format(d));
      }

      for (Country c : cache.mapCountry.values()) {
        if (c.tradingRegion.code() != i) continue;
        if (c.todaysDate == ltd) continue;
        c.todaysDate = ltd;
        System.out.println("Rolling today " + ltd +" in country " + c.name);
        // Sent to clients and the recorder only; every peer rolls its own countries from its own
        // clock.
        BroadcastMessageLocally(PrepareBroadcast(TVP.Country, c.toTagValueMessage()));
        Date d = new Date(currentTime);
        System.out.println(sdf.format(d));
      }
    }

  }

  /**
   * Weighted average of an old quantity and price with a new quantity and price: (o*ap + d*ad) /
   * (o + d). With o=100, ap=10, d=50, ad=13 the result is 11. The double overload below uses the
   * same formula.
   */
  private double ComputeAveragePrice(long o, double ap, long d, double ad) {
    return (o * ap + d * ad) / (o + d);
  }

  private double ComputeAveragePrice(double o, double ap, double d, double ad) {
    return (o * ap + d * ad) / (o + d);
  }

  /**
   * Stages the reversal of one execution without touching the cache. Executions that are not Done
   * pass without changes. For a Done execution it adds the amount back to the open amount of the
   * placed, trader and PM orders and removes it from their filled amount.
   */
  private boolean DeleteExecution (Execution e) {

    // Check whether this deletion is ok, if not just return
    if (!this.validDeletion(e)) {
      return false;
    }
    // Executions that were never applied have nothing to reverse
    if (e.state != ObjectState.Done) {
      return true;
    }
    // Get the order from the execution
    double newAverageOrderPrice = 0.0;
    double newAverageTraderOrderPrice = 0.0;
    double newAveragePmOrderPrice = 0.0;
    OrderPlaced o=null;
    OrderTrader to=null;
    OrderPM po=null;

    // If an earlier record already holds this placed order's staged orders, those instances are
    // changed again, so reversals of several executions add up. Otherwise fresh copies are made by
    // a tag-value round trip, leaving the cached objects alone.
    int cachedIndex = cached(e);
    if( cachedIndex >= 0 ) {
        System.out.println("The cachedIndex is: " + cachedIndex);
        RecoveryTobeBroadcasted d = recoveryList.get(cachedIndex);
        if(d==null) {
          System.out.println("Can't find the data in the local cache");
          return false;
        }
        else {
          o = d.xOrder;
          to = d.tOrder;
          po = d.pOrder;
        }
    }
    else {
        System.out.println("the exec isn't in the cache");
        o = new OrderPlaced(cache.mapOrderPlaced.get(e.placedOrderID).toTagValueMessage());
        to = new OrderTrader(cache.mapOrderTrader.get(e.traderOrderID).toTagValueMessage());
        po = new OrderPM(cache.mapOrderPM.get(e.pmOrderID).toTagValueMessage());
    }

    if (o == null || to == null || po == null || e == null) {
      System.out.println("Related orders are null, shouldn't be here");
      return false;
    }

    System.out.println("Good, we can delete it, but postpone the deletion later when everything is fine");
    // Here I don't update the local cache, I'll do it in the queue
    System.out.println("Processing the placed order " + e.placedOrderID);
    System.out.println("Old amount open is: " + o.amountOpen + ", amount filled is: " + o.amountFilled + ", state is: " +o.state + ", average price is: " + o.priceAverage);
    // Average prices are set to zero. The placed order goes back to Placed and the trader and PM
    // orders to Claimed. For example, a placed order with 20 open and 80 filled, after reversing
    // an execution of 30, has 50 open and 50 filled.
    o.priceAverage = newAverageOrderPrice;
    o.amountOpen += e.amount;
    o.amountFilled -= e.amount;
    o.state = ObjectState.Placed;
    System.out.println("New amount open is: " + o.amountOpen + ", amount filled is: " + o.amountFilled + ", state is: " +o.state + ", average price is: " + o.priceAverage);

    System.out.println("Processing the trader order " + e.traderOrderID);
    System.out.println("Old amount open is: " + to.amountOpen + ", amount filled is: " + to.amountFilled + ", state is: " +to.state + ", average price is: " + to.priceAverage);
    to.priceAverage = newAverageTraderOrderPrice;
    to.amountOpen += e.amount;
    to.amountFilled -= e.amount;
    to.state = ObjectState.Claimed;
    System.out.println("New amount open is: " + to.amountOpen + ", amount filled is: " + to.amountFilled + ", state is: " +to.state + ", average price is: " + to.priceAverage);

    System.out.println("Processing the pm order " + e.pmOrderID);
    System.out.println("Old amount open is: " + po.amountOpen + ", amount filled is: " + po.amountFilled + ", state is: " +po.state + ", average price is: " + po.priceAverage);
    po.priceAverage = newAveragePmOrderPrice;
    po.amountOpen += e.amount;
    po.amountFilled -= e.amount;
    po.state = ObjectState.Claimed;
    System.out.println("New amount open is: " + po.amountOpen + ", amount filled is: " + po.amountFilled + ", state is: " +po.state + ", average price is: " + po.priceAverage);

    System.out.println("Recording the deletion for later process(cache update and broadcast).");
    // Queueing
    Execution newe = new Execution(e.toTagValueMessage());
    newe.state=ObjectState.DontKnow;
    String time = Tag.getTime(System.currentTimeMillis(), sdf);
    o.modifiedTime = time;
    to.modifiedTime = time;
    po.modifiedTime = time;
    recoveryList.add(new RecoveryTobeBroadcasted(0, newe, po, to, o));
    System.out.println("The record is added, the exec id is: " + newe.executionID);

    return true;

  }

  /**
   * Returns the list index of the newest staged record whose execution has the same placed order,
   * or -1 if there is none. The index starts at the end and counts down as the descending iterator
   * walks toward the start, so it always matches the current element.
   */
  private int cached(Execution e) {
    // Find the latest queued recovery record for the execution's placed order, -1 if there is none
    int index = recoveryList.size() -1;
    Iterator it = recoveryList.descendingIterator();
    while(it.hasNext()) {
      RecoveryTobeBroadcasted data = (RecoveryTobeBroadcasted) it.next();
      System.out.println("data.placedOrderID is: " + data.exec.placedOrderID + " target placedOrderID is: " + e.placedOrderID);
      if(data.exec.placedOrderID.equals(e.placedOrderID)) {
        System.out.println("good, found it, the index is: " + index);
        return index;
      }
      else {
        System.out.println("not equal, 1: " + data.exec.placedOrderID + " 2: " + e.placedOrderID + ";");
        index--;
      }
    }
    return -1;
  }

  /**
   * The normal path for a fill arriving as an ObjectNew request.
   */
  private boolean ProcessExecution(Execution e){
    return ProcessExecution(e, false);
  }

  /**
   * Applies one fill to its placed, trader and PM orders. Normally it changes the cached orders
   * and broadcasts them. In recovery it changes staged copies and adds a flag 1 record instead.
   */
  private boolean ProcessExecution(Execution e, boolean isRecovery) {

    // Get an execution ID
    Long executionID;
    // New fills always take a new id and creation time. Recovery keeps a reused id unless it is
    // -1.
    if(!isRecovery || e.executionID == -1) {
        executionID = myCounters.executionCounter++;
        e.executionID = executionID;
        e.creationTime = Tag.getTime(currentTime, sdf);
    }
    else {
        executionID = e.executionID;
    }

    // Set the execution ID and state to Error until the execution is applied
    e.executionID = executionID;
    // The execution stays in Error until it is applied, so every early return below leaves it
    // Error, or DontKnow for a closed placed order. ProcessLoginRequest leaves Error executions
    // out of its reply.
    e.state = ObjectState.Error;

    // Get the current date based on the trading region
    if (e.executionDate <= 0) {
      e.executionDate = myDate;
    }

    // Get the order from the execution, and the orders that support it (pm, trader)
    OrderPlaced o=null;
    OrderTrader to=null;
    OrderPM po=null;
    int cachedIndex = -1;
    if(isRecovery) {
      // When it's called by recovery, we need to check the cache
      cachedIndex = cached(e);
      if( cachedIndex >= 0 ) {
        System.out.println("The cached index is: " + cachedIndex);
        RecoveryTobeBroadcasted d = recoveryList.get(cachedIndex);
        if(d==null) {
          System.out.println("Can't find the data in the local cache");
          return false;
        }
        else {
          o = d.xOrder;
          to = d.tOrder;
          po = d.pOrder;
        }
      }
      else {
        System.out.println("Didn't find the exec in the cache");
        o = new OrderPlaced(cache.mapOrderPlaced.get(e.placedOrderID).toTagValueMessage());
        to = new OrderTrader(cache.mapOrderTrader.get(e.traderOrderID).toTagValueMessage());
        po = new OrderPM(cache.mapOrderPM.get(e.pmOrderID).toTagValueMessage());
      }
    }
    else {
      o = cache.mapOrderPlaced.get(e.placedOrderID);
      to = cache.mapOrderTrader.get(e.traderOrderID);
      po = cache.mapOrderPM.get(e.pmOrderID);
    }

    if (o == null || to == null || po == null || e == null) {
      System.out.println("Internal Error: All the associated orders were not found for execution " + e.executionID);
      System.out.println("Error Execution Details:  " + e.toString());
      // Failures outside recovery broadcast the execution in its failed state but never cache it.
      if (!isRecovery) BroadcastMessage(PrepareBroadcast(TVP.Execution, e.toTagValueMessage()));
      return false;
    }

    // Adjust the execution, orders and positions
    e.clientPositionID = po.clientPositionID;
    e.accountPositionID = po.accountPositionID;
    e.externalClientID = po.externalClientID;
    e.externalOrderID = po.externalOrderID;

    if (o.state == ObjectState.Closed) {
      // Process the unhappy path
      e.state = ObjectState.DontKnow;
      System.out.println("Internal Error: Execution is on a closed placed order: " + e.executionID);
      if (!isRecovery) BroadcastMessage(PrepareBroadcast(TVP.Execution, e.toTagValueMessage()));
      return false;
    }

    // Calculate the values for the orders
    // if there are no errors in executing this
    if(isRecovery){
          System.out.println("xorder.amountOpen is: " + o.amountOpen);
          System.out.println("torder.amountOpen is: " + to.amountOpen);
          System.out.println("porder.amountOpen is: " + po.amountOpen);
          System.out.println("execution.amout is: " + e.amount);
    }
    // A fill may not make any of the three open amounts negative. For example, a placed order with
    // 40 open rejects a fill of 50.
    if (o.amountOpen - e.amount < 0 || to.amountOpen - e.amount < 0 || po.amountOpen - e.amount < 0) {
      // Process the unhappy path
      System.out.println("Internal Error: Execution amount is wrong, it leads to the bad open amount for pmOrder, traderOrder or placedOrder");
      if (!isRecovery) BroadcastMessage(PrepareBroadcast(TVP.Execution, e.toTagValueMessage()));
      return false;
    }

    // The average is updated before amountFilled changes, because ComputeAveragePrice weights the
    // old price by the old filled quantity. For example, 100 filled at 10 plus 50 at 13 gives 11.
    o.priceAverage = ComputeAveragePrice(o.amountFilled, o.priceAverage, e.amount, e.price);
    o.amountOpen = o.amountOpen - e.amount;
    o.amountFilled = o.amountFilled + e.amount;
    o.reason = OrderModifiedReason.FillReceived;
    to.priceAverage = ComputeAveragePrice(to.amountFilled, to.priceAverage, e.amount, e.price);
    to.amountOpen = to.amountOpen - e.amount;
    to.amountFilled = to.amountFilled + e.amount;
    po.priceAverage = ComputeAveragePrice(po.amountFilled, po.priceAverage, e.amount, e.price);
    po.amountOpen = po.amountOpen - e.amount;
    po.amountFilled = po.amountFilled + e.amount;
    e.state = ObjectState.Done;

    // Close order if open amount is zero
    if (o.amountOpen < Tag.isEqualTolerance) o.state = ObjectState.Closed;
    if (to.amountOpen < Tag.isEqualTolerance) to.state = ObjectState.Closed;
    if (po.amountOpen < Tag.isEqualTolerance) po.state = ObjectState.Closed;

    if(isRecovery) {
      String time = Tag.getTime(System.currentTimeMillis(), sdf);
      o.modifiedTime = time;
      to.modifiedTime = time;
      po.modifiedTime = time;
      recoveryList.add(new RecoveryTobeBroadcasted(1, e, po, to, o));
    }
    else {
      // Positions are not changed by a fill; they change when ProcessActionTransaction books it.
      cache.mapExecution.put(executionID, e);
      MarsPackage mp = new MarsPackage();
      mp.add(PrepareBroadcast(TVP.OrderPlaced, o.toTagValueMessage()));
      mp.add(PrepareBroadcast(TVP.OrderTrader, to.toTagValueMessage()));
      mp.add(PrepareBroadcast(TVP.OrderPM, po.toTagValueMessage()));
      mp.add(PrepareBroadcast(TVP.Execution, e.toTagValueMessage()));
      BroadcastPackage(mp);
    }

    return true;
  }

    // at a particular time of day. We might have many countries in the same region, so store as int or Integer

    public void run(String args[]) throws Exception{
    	// Reads the startup arguments, loads static data, starts the queue threads, brings the
    	// transactional state up to date, then handles requests one at a time forever. It returns
    	// early on a bad locale, resync source, configuration or data load.
    	String mqURL = "foobar";
    	String exchangeURL = "foobar";

    	// Argument layout: user id, this locale, resync source (fromDB or a peer locale) and
    	// configuration file.
    	myUserID = Long.parseLong(args[0]);
    	String locale = args[1];
    	String resyncFrom = args[2];
    	String configurationFile = args[3];
    	
    	String P1Locale = "foobar";
	    String P2Locale = "foobar";

	    //block that sets the parameters    
	    //which system locale this server represents, and its two peers
	    if (locale.equals("Tiger")){
		    // Each of the three locales names the other two as peers, and the peer sync queue
		    // names are built from those names.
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

        mqURL = pr.get_MQ_URL();
        exchangeURL = pr.get_MQ_SERVER_RESYNC_URL();
        String DB_URL = pr.get_DB_URL();
        String DB_PWD = pr.get_DB_Password();
        String DB_USER = "HermesServer";
        myTradingRegion = pr.get_Trading_Region();
        // Starting at 0 means the first ComputeCountryTradeDate call always rolls the date.
        myDate = 0;

	    System.out.println("MQ_URL: " + mqURL);
	    System.out.println("MQ_RESYNC_URL: " + exchangeURL);

	    // set the time zone for the trading region
	    setTimeZone(myTradingRegion);
  
	    // Load all the caches with the startup objects like Users, Clients, Accounts
	    StartupViaSQL startup = new StartupViaSQL(DB_URL,DB_USER,DB_PWD);
	    // Static objects are loaded before any queue thread starts.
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
	    // Names come from the locale. For Tiger, client updates go to Topic.Tiger.ClientUpdate and
	    // requests arrive on Q.Tiger.InboundMessages.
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

	    // Threads are created here and started together below.
	    Thread thrBroadcaster = new Thread(new MessageQueuePublisher(broadcastQueue, sTopicClientUpdate, mqURL, true));
	    // thread for client updates
	    Thread thrInbound = new Thread(new MessageQueueConsumer(requestQueue, sQueueInbound, mqURL, false));
	    // thread for client messages
	    Thread thrSyncInbound = new Thread(new MessageQueueConsumer(requestQueue, sQueueSyncInbound, mqURL, false));
	    // thread for peer-OMS messages
	    Thread thrDBReflector = new Thread(new MessageQueuePublisher(dbQueue, sQueueMySqlRecorder, mqURL, false));
	    // thread to talk to MySqlRecorder
	    Thread thrSyncOutbound1 = new Thread(new MessageQueuePublisher(syncOutQueue1, sQueueSyncOutbound1, mqURL, false));
	    // thread for outbound peer-OMS messages
	    Thread thrSyncOutbound2 = new Thread(new MessageQueuePublisher(syncOutQueue2, sQueueSyncOutbound2, mqURL, false));
	    // thread for outbound peer-OMS messages
	    Thread thrPublishMktData = new Thread(new MessageQueuePublisher(mktDataSubscribe, sQueueMktData, mqURL, false));
	    // thread for market data subscription requests
	    Thread thrPrivateQueueListener = new Thread(new RabbitPrivateMessageQueueConsumer(cache, requestQueue, pr.get_RABBIT_HOST()));
	    
	    // The consumers start before the resync, so requests that arrive during it wait in
	    // requestQueue and are handled only once the loop below begins.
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
		    // Loading from the database also loads the Counters entries, including this locale's.
		    startup.LoadObjectsIntoCaches(this.cache.mapCounters, this.cache.mapPositionClient, this.cache.mapPositionAccount, this.cache.mapTransaction, this.cache.mapOrderBasket, this.cache.mapOrderPM, this.cache.mapOrderTrader, this.cache.mapOrderPlaced, this.cache.mapExecution, myTradingRegion);
	    } else {

		    //----------------------------------------------------------------------------------
		    // otherwise, we must ask the given remote OMS for all its data
		    //----------------------------------------------------------------------------------
		    
		    String sQueueServerResyncRequests = "Q."+locale+".ServerReSync";    // Queue where this server receives the resync updates from the remote server
		    // The peer's inbound queue; the login goes there.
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
		    l.hostName = mqURL;				       // MQ URL of this OMS 
		    l.queueName= sQueueServerResyncRequests; 	   // queue name we are listening for updates on 
		    
		    // The login is followed by a FINIS, which makes the peer restart its inbound consumer,
		    // as the FINIS case in the loop below does.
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
		    // Applies the peer's reply until its FINIS. resyncMessageCounter keeps the last
		    // counter applied, so peer broadcasts already covered by the reply can be dropped
		    // later.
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
	    // One Counters entry per locale, keyed by the locale code. Without it no id can be given
	    // out, so startup stops.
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

		    // Request fields are reset for every message, which also undoes any change an assign
		    // made to requesterID.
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
			    // The trade date is checked on the 61st Metrics message since the last check,
			    // because metrics is compared before it is incremented. A ping goes to every
			    // destination on each Metrics message.
			    if (metrics++ >= 60) {
				    metrics = 0;
				    // compute current trading day / date down to the day level
				    this.ComputeCountryTradeDate();
			    }
			    this.BroadcastMessage(this.CreatePingMessage()); //To everybody.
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
				
		    // Set by Action handlers. True means ids may have been used, so counters are
		    // rebroadcast.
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
		    			// The full Counters record goes to clients, the recorder and peers
		    			// whenever an Action handler reports success.
		    			if(refreshCounters){ 
		    				this.BroadcastMessage(this.PrepareBroadcast(TVP.Counters, 	myCounters.toTagValueMessage()));
		    			}
		    			continue;
		    		case ServerBroadcast :
		    			// A peer broadcast whose counter is below the last one applied during
		    			// resync is dropped as already applied. Once a counter at or above it
		    			// arrives, the filter turns off for good.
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
		    			// Peer changes are merged into the cache, renumbered with this server's
		    			// counter and relayed only to clients and the recorder, so they never go
		    			// back to peers.
		    			Long myID = this.cache.SyncMessage(m1);
		    			m1.messageCounter = myMessageCounter++;
		    			this.BroadcastMessageLocally(m1);
		    			switch (classInstance) {
		    				// Positions created on a peer are registered in the lookup maps, so
		    				// locatePositionAccount and locatePositionClient reuse them instead of
		    				// creating duplicates.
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
						// The request body is relayed as it arrived, tagged as the modified type,
						// only when the handler reports a change.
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
						// Reference data exists only as a side effect of CreateSecurity, so a
						// create request for it is refused.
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
			    		// Only a successful create is followed by a counter broadcast. The Relate,
			    		// list-data and session handlers return false because they use no counter.
			    		if (sendNewObject){
							this.BroadcastMessage(this.PrepareBroadcast(TVP.Counters, 	myCounters.toTagValueMessage()));
						} // end if sendNewObject
					break; 
				case FINIS :	// a peer's resync request ends with FINIS, which ends the consumer that read it: start it again
					// A new consumer on the same inbound queue takes over.
					thrInbound = new Thread(new MessageQueueConsumer(requestQueue, sQueueInbound, mqURL, false));
					thrInbound.start();
					break;
				default :
					System.out.println("Skipped request - command " + cmd); 
					break;
			} // end Switch on object type

		} // End of while loop repeating process messages	

    }

    /**
     * Needs four arguments: user id, locale, resync source and configuration file.
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 4) {
            System.out.println("Not enough args supplied: UserID Locale Remote-Locale Config-Dir");
            return;
        }

        System.out.println("Begin Jupiter Server.");
        JupiterServer server = new JupiterServer();
        server.run(args);

        System.out.println("End Jupiter Server.");

        // run only returns on startup failure. The explicit exit stops any queue threads that were
        // already started.
        System.exit(0);
    }

    // Builds the position metadata lookup maps from the cache, keyed by "securityID-accountID"
    // and "securityID-clientID".
    private void ComputeMetaDataMaps() {
        // Maps are sized at twice the number of positions. Unlike manageMetaMap, a later position
        // with the same key replaces an earlier one here.
        positionClientMetaMap = new HashMap<String, PositionClient>(2 * cache.mapPositionClient.size());
        positionAccountMetaMap = new HashMap<String, PositionAccount>(2 * cache.mapPositionAccount.size());

        for (PositionAccount metaData : cache.mapPositionAccount.values()) {
            String key = metaData.securityID.toString() + "-" + metaData.accountID.toString();
            positionAccountMetaMap.put(key, metaData);
        }
        for (PositionClient metaData : cache.mapPositionClient.values()) {
            String key = metaData.securityID.toString() + "-" + metaData.clientID.toString();
            positionClientMetaMap.put(key, metaData);
        }

        System.out.println("Added position client meta data. Count: " + positionClientMetaMap.size());
        System.out.println("Added position account meta data. Count: " + positionAccountMetaMap.size());
    }

}
