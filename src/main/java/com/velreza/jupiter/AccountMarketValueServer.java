/*
 * Runs a long-lived process that keeps an in-memory mirror of accounts, positions and orders and
 * rolls them up into per-account market values. Startup loads static data from the database,
 * starts consumer and publisher threads around four in-process queues, sends a Login and replays
 * the server's resync stream from syncQueue until a FINIS command. The main loop then takes
 * messages from recvQueue. A Metrics command triggers computeAccountValues, which publishes one
 * AccountMarketData broadcast per account through broadcastQueue, while mid-point price messages
 * overwrite priceMarket on cached orders and positions. Every cache read and write here happens on
 * the thread that calls run, and the worker threads only exchange messages through the queues.
 */
package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.common.MarsTimerEvent;
import com.velreza.jupiter.common.MessageQueueConsumer;
import com.velreza.jupiter.common.MessageQueuePublisher;
import com.velreza.jupiter.common.ParamsReader;
import com.velreza.jupiter.common.StartupViaSQL;
import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.AccountMarketData;
import com.velreza.jupiter.generated.Login;
import com.velreza.jupiter.generated.MDS_MidPointPriceUpdateOrderPM;
import com.velreza.jupiter.generated.MDS_MidPointPriceUpdatePositionAccount;
import com.velreza.jupiter.generated.ObjectState;
import com.velreza.jupiter.generated.OrderPM;
import com.velreza.jupiter.generated.PositionAccount;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.Security;
import com.velreza.jupiter.generated.SecurityClass;
import com.velreza.jupiter.generated.SecurityFuture;
import com.velreza.jupiter.generated.SecurityTradable;
import com.velreza.jupiter.generated.Side;
import com.velreza.jupiter.generated.SystemLocale;
import com.velreza.jupiter.generated.TVP;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;

public class AccountMarketValueServer {
	private MarsCache cache;
	private LinkedBlockingDeque<MarsPackage> broadcastQueue;	// async broadcast updates published on the MDS to OMS topic
	private LinkedBlockingDeque<MarsPackage> sendQueue;	// async messages to the OMS server on this queue
	private LinkedBlockingDeque<MarsMessage> recvQueue;	// async messages from the OMS server on this queue
	private LinkedBlockingDeque<MarsMessage> syncQueue;	// synchronous messages from the OMS server on this queue
	/**
	 * Set once by run from the first argument and stamped on every message built by sendMessage;
	 * PrepareBroadcast does not set it.
	 */
	private SystemLocale myLocale;
	
	private SimpleDateFormat	sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss.SSS");

	public AccountMarketValueServer() {
		// The deques are created without a capacity bound, so producers calling put in practice
		// never wait for space.
		cache = new MarsCache(1000, 10000, 20000, 1024);
		broadcastQueue = new LinkedBlockingDeque<MarsPackage>();
		sendQueue = new LinkedBlockingDeque<MarsPackage>();
		recvQueue = new LinkedBlockingDeque<MarsMessage>();
		syncQueue = new LinkedBlockingDeque<MarsMessage>();
	}

	/**
	 * Builds a ServerBroadcast message with originatorUser 1 and the given tag and body but does
	 * not send it; computeAccountValues collects these into one package.
	 */
	private MarsMessage PrepareBroadcast(TVP tvp, String msg) {
		MarsMessage om = new MarsMessage();
		om.originatorUser = 1L;
		om.command = RequestCommand.ServerBroadcast;
		om.setBody(tvp, msg);
		return om;
	}

	/**
	 * Hands a whole package to the broadcast publisher thread; if put fails, the stack trace is
	 * printed and the process exits with status 0.
	 */
	private void BroadcastPackage(MarsPackage mp) {
		try {
			broadcastQueue.put(mp);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(0);
		}
	}

	public void run(String[] args) throws Exception {
		// main guarantees two entries; the locale must match one of the three SystemLocale names
		// exactly, case included, or run returns before starting any thread.
		String locale = args[0];
		String paramsPath = args[1];
		if (locale.equals("Tiger")) {
			myLocale = SystemLocale.Tiger; 
		} else if (locale.equals("Lion")) {
			myLocale = SystemLocale.Lion;
		} else if (locale.equals("Leopard")) {
			myLocale = SystemLocale.Leopard;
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

		String mySystemName = "HermesGateway";
		String myIncomingQueue = "Q.AcctMktValServer.ClientReSync";
		// Names are built from the locale, so locale Lion yields Q.Lion.InboundMessages and
		// Topic.Lion.MDS_to_OMS, while the resync queue name is the same for every locale.
		String serverInboundQueue = "Q." + locale + ".InboundMessages";
		String ClientUpdateTopic = "Topic." + locale + ".ClientUpdate";
		String mdsToClientTopic = "Topic." + locale + ".MDS_to_OMS";

		// first, load static objects into memory using the data access layer to database
		StartupViaSQL d2m = new StartupViaSQL (dbUrl, mySystemName, dbPassword);
		// Only the listed maps are filled from the database here; positions and orders used later
		// can only come in through the SyncMessage calls below.
		d2m.LoadStaticObjectsIntoCaches (cache.mapUser, cache.mapClient, cache.mapAccount, cache.mapSubaccount, cache.mapSecurity,
				cache.mapBroker, cache.mapCountry, cache.mapExchange, cache.mapExchangeDataAccount, cache.mapExchangeDataBroker);
		int lastMessageReceivedFromServer = 0;
		
		MarsMessage nextMsg = null;
		MarsPackage pkg = null;

		Thread timerThread = new Thread(new MarsTimerEvent(recvQueue, 20000L));
		
		// The timer and both topic consumers feed the same recvQueue, so all of their messages are
		// handled in arrival order by the single loop in run.
		Thread clientUpdateConsumer = new Thread(new MessageQueueConsumer(recvQueue, ClientUpdateTopic, omsBrokerUrl, true));
		Thread mds2oms = new Thread(new MessageQueueConsumer(recvQueue, mdsToClientTopic, omsBrokerUrl, true));

		Thread syncConsumerThread = new Thread(new MessageQueueConsumer(syncQueue, myIncomingQueue, omsBrokerUrl, false));
		Thread bufferedServer = new Thread(new MessageQueuePublisher(sendQueue, serverInboundQueue, omsBrokerUrl, false));
		// Broadcasts are published to the same topic name that mds2oms consumes from.
		Thread bufferedBroadcast = new Thread(new MessageQueuePublisher(broadcastQueue, mdsToClientTopic, omsBrokerUrl, true));
	
		// The consumers are started before the Login goes out, so replies to myIncomingQueue are
		// already being drained into syncQueue when they arrive.
		timerThread.start();
		clientUpdateConsumer.start();
		mds2oms.start();
		syncConsumerThread.start();
		bufferedServer.start();
		bufferedBroadcast.start();

		// we are asking the server to be re-sync'd
		System.out.println("Asking the OMS server to be re-sync'd " + omsBrokerUrl);
		Login lm = new Login ();
		lm.userID = 1L;
		lm.hostName = omsBrokerUrl;
		lm.queueName = myIncomingQueue;
		// The Login names myIncomingQueue as its reply queue, which is the queue
		// syncConsumerThread reads into syncQueue.
		String s = lm.toTagValueMessage();
		
		sendMessage (RequestCommand.ObjectNew, TVP.Login, s);

		// now, read messages from the server, until we are re-sync'd
		while (null != (nextMsg = syncQueue.take()) && nextMsg.command != RequestCommand.FINIS) {
			// Each replayed message updates the cache and records its counter, so after FINIS
			// lastMessageReceivedFromServer holds the last replayed counter, used below to drop
			// stale broadcasts.
			cache.SyncMessage (nextMsg);
			lastMessageReceivedFromServer = nextMsg.messageCounter;
		}
		System.out.println("Account Market Values Server Ready");
 
		// take blocks rather than returning null, and the deque holds no nulls, so this loop ends
		// only if an exception propagates.
		while (null != (nextMsg = recvQueue.take())) {
			RequestCommand cmd = nextMsg.command;
			// Metrics and Ping are handled before the staleness check and never reach the cache.
			if (cmd == RequestCommand.Metrics) {
				computeAccountValues();
				continue;
			}
			if (cmd == RequestCommand.Ping) continue;

			// Broadcasts numbered below the resync mark were already covered by the replay; with a
			// mark of 500, a broadcast numbered 480 is skipped while 501 is applied.
			if (nextMsg.messageCounter < lastMessageReceivedFromServer && nextMsg.command == RequestCommand.ServerBroadcast) {
				System.out.println("Skipped old server broadcast message " + nextMsg.messageCounter);
				continue;
			}
			// Once any message gets past the check the mark drops to 0, so from then on messages
			// with non-negative counters are never skipped.
			lastMessageReceivedFromServer = 0;

			TVP tvp = nextMsg.getClassInstanceTag();
			// Every remaining message, price updates included, goes through the cache first; the
			// two price branches then patch cached objects directly.
			cache.SyncMessage (nextMsg);	// pump to name-value caches for static data
			if (tvp == TVP.MDS_MidPointPriceUpdateOrderPM) {
				String m = nextMsg.getBody();
				MDS_MidPointPriceUpdateOrderPM om = new MDS_MidPointPriceUpdateOrderPM(m);
				// An update for an order or position ID that is not cached is dropped without
				// notice.
				OrderPM o = cache.mapOrderPM.get(om.pmOrderID);
				if (o != null) {
					o.priceMarket = om.price;
				}
				continue;
			} 
			if (tvp == TVP.MDS_MidPointPriceUpdatePositionAccount) {
				String m = nextMsg.getBody();
				MDS_MidPointPriceUpdatePositionAccount pm = new MDS_MidPointPriceUpdatePositionAccount(m);
				PositionAccount po = cache.mapPositionAccount.get(pm.positionID);
				if (po != null) {
					po.priceMarket = pm.price;
				}
				continue;
			}
		}
	}

	/**
	 * Wraps one message in its own package with originatorCounter 0 and this process's locale for
	 * the publisher bound to the server inbound queue; a failed put exits the process.
	 */
	private void sendMessage (RequestCommand cmd, TVP tvp, String msg) {
		MarsMessage om = new MarsMessage();
		om.originatorUser = 1L;
		om.originatorCounter = 0;
		om.originatorLocale = myLocale;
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
	 * Futures are scaled by the contract unitSize: price 100, qty 5 and unitSize 50 give 25000,
	 * while any other class gives 500. The cast assumes a Future-class security is a
	 * SecurityFuture.
	 */
	private double getValue (Security st, double qty, double price) {
		double r = 0.0;
		if (SecurityClass.Future == st.securityClass) {
			r = price * qty * ((SecurityFuture)st).unitSize;
		} else {
			r = price * qty;
		}
		return r;
	}
	private void computeAccountValues () {
		// All totals are rebuilt from scratch on each call, with one zeroed record per cached
		// account, so accounts without positions or orders are still broadcast with all-zero
		// values.
		HashMap<Long,AccountMarketData> mapAccountMV = new HashMap<Long,AccountMarketData> (1000);

		for (Account ac : cache.mapAccount.values()) {
			AccountMarketData amd = new AccountMarketData ();
			amd.accountID = ac.accountID;
			amd.clientID = ac.clientID;
			amd.valueInitial = 0.;
			amd.costInitial = 0.;
			amd.valueOpenBuy = 0.;
			amd.valueTodayBought = 0.;
			amd.costTodayBought = 0.;
			amd.valueOpenSell = 0.;
			amd.valueTodaySold = 0.;
			amd.costTodaySold = 0.;
			mapAccountMV.put(amd.accountID, amd);
		};
		
		// Positions whose account or security is not cached are skipped; the security is cast to
		// SecurityTradable.
		for (PositionAccount pa : cache.mapPositionAccount.values()) {
			AccountMarketData amd = mapAccountMV.get(pa.accountID);
			if (null == amd) continue;
			SecurityTradable st = (SecurityTradable) cache.mapSecurity.get(pa.securityID);
			if (null == st) continue;
			// A long quantity above 0.01 counts as a long position; anything else, including both
			// sides zero, takes the short branch, which subtracts. With long 10 bought at 20 and
			// no market price yet, both cost and value add 200.
			if (pa.initialAmountLong > 0.01) {
				// A NaN market price is replaced by the entry price and written back to the cached
				// position, where it stays until a price update overwrites it.
				if (Double.isNaN(pa.priceMarket)) {
					pa.priceMarket = pa.initialPriceLong;
				}
				double qty = pa.initialAmountLong;
				double costPA = getValue (st, qty, pa.initialPriceLong);
				double mvPA = getValue (st, qty, pa.priceMarket);
				amd.costInitial += costPA;
				amd.valueInitial += mvPA;
			} else {
				if (Double.isNaN(pa.priceMarket)) {
					pa.priceMarket = pa.initialPriceShort;
				}
				double qty = pa.initialAmountShort;
				double costPA = getValue (st, qty, pa.initialPriceShort);
				double mvPA = getValue (st, qty, pa.priceMarket);
				amd.costInitial -= costPA;
				amd.valueInitial -= mvPA;
			}
		};
		
		for (OrderPM pm : cache.mapOrderPM.values()) {
			AccountMarketData amd = mapAccountMV.get(pm.accountID);
			if (null == amd) continue;
				SecurityTradable st = (SecurityTradable) cache.mapSecurity.get(pm.securityID);
				if (null == st) continue;
				// Errored orders contribute nothing; orders in any other state are counted.
				if (pm.state == ObjectState.Error) continue;
				if (Double.isNaN(pm.priceMarket)) {
					pm.priceMarket = pm.priceAverage;
				}
				// Only these four sides count as buying; every other Side value lands in the sell
				// totals.
				if (pm.side == Side.Buy || pm.side == Side.Cover || pm.side == Side.OpenBuy || pm.side == Side.CloseBuy) {
					// Filled quantity is valued twice, at the average fill price for cost and at
					// the market price for value, while open quantity is valued at market only.
					double costFilled = getValue(st, pm.amountFilled, pm.priceAverage);
					double mvFilled = getValue(st, pm.amountFilled, pm.priceMarket);
					double mvOpen = getValue(st, pm.amountOpen, pm.priceMarket);
					amd.valueOpenBuy += mvOpen;
					amd.valueTodayBought += mvFilled;
					amd.costTodayBought += costFilled;
				} else {
					double costFilled = getValue(st, pm.amountFilled, pm.priceAverage);
					double mvFilled = getValue(st, pm.amountFilled, pm.priceMarket);
					double mvOpen = getValue(st, pm.amountOpen, pm.priceMarket);
					amd.valueOpenSell += mvOpen;
					amd.valueTodaySold += mvFilled;
					amd.costTodaySold += costFilled;
				}
		};

		// All account records go out in a single package, so one Metrics command produces one
		// publish carrying one message per account.
		MarsPackage mp = new MarsPackage();
		for (AccountMarketData amd : mapAccountMV.values()) {
			MarsMessage mm = PrepareBroadcast (TVP.AccountMarketData, amd.toTagValueMessage());
			mp.add(mm);
		}
		BroadcastPackage(mp);
		return;
	}
				
	/**
	 * Needs a locale and a config directory; System.exit afterwards ends the JVM even though the
	 * worker threads started by run are non-daemon.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.out.println("Not enough args supplied: Locale Config-Dir");
			return;
		}
		System.out.println("Account Market Values Server Begin ...");
		AccountMarketValueServer srv = new AccountMarketValueServer ();
		srv.run(args);
		System.out.println("Account Market Values Server Finished.");
		System.exit(0);
	}
}
