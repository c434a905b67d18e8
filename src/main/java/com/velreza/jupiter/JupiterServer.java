package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Counters;
import com.velreza.jupiter.generated.ErrorMessage;
import com.velreza.jupiter.generated.Exchange;
import com.velreza.jupiter.generated.ExchangeDataAccount;
import com.velreza.jupiter.generated.Execution;
import com.velreza.jupiter.generated.MDS_MidPointPriceSubscribePositionAccount;
import com.velreza.jupiter.generated.OrderPM;
import com.velreza.jupiter.generated.OrderPlaced;
import com.velreza.jupiter.generated.OrderTrader;
import com.velreza.jupiter.generated.PositionAccount;
import com.velreza.jupiter.generated.PositionClient;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.Security;
import com.velreza.jupiter.generated.SecurityReferenceData;
import com.velreza.jupiter.generated.SystemLocale;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.Tag;
import com.velreza.jupiter.generated.User;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingDeque;

public class JupiterServer {

	private MarsCache cache;

	private LinkedBlockingDeque<MarsMessage> requestQueue;
	private LinkedBlockingDeque<MarsMessage> resyncQueue;
	private LinkedBlockingDeque<MarsPackage> broadcastQueue;
	private LinkedBlockingDeque<MarsPackage> syncOutQueue1;
	private LinkedBlockingDeque<MarsPackage> syncOutQueue2;
	private LinkedBlockingDeque<MarsPackage> dbQueue;
	private LinkedBlockingDeque<MarsPackage> mktDataSubscribe;


	private Long myUserID;
	private SystemLocale myLocale;
	private Counters myCounters;
	private int myMessageCounter;
	private int myTradingRegion;
	private long myDate;

	private long currentTime;
	private Long requesterID;
	private int requesterCounter;
	private SystemLocale requesterLocale;

	private SimpleDateFormat sdf;

	// Time zone names, selected by index in setTimeZone
	private final String[] timeZoneNames = {"UTC","Pacific/Auckland","Europe/Moscow","America/Los_Angeles","Asia/Shanghai"};

	private HashMap<String,PositionClient> positionClientMetaMap;
	private HashMap<String,PositionAccount> positionAccountMetaMap;

	private class RecoveryTobeBroadcasted {
		public int flag;
		public Execution exec;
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

	private LinkedList<RecoveryTobeBroadcasted> recoveryList;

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

	public void setTimeZone(int hour) {
		TimeZone tz = TimeZone.getTimeZone(timeZoneNames[hour]);
					
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		sdf.setTimeZone(tz);
	}

	private MarsMessage CreatePingMessage() {
		MarsMessage mm = new MarsMessage();
		mm.messageCounter = myMessageCounter++;
		mm.timeStamp = currentTime;
		mm.originatorUser = myUserID;
		mm.originatorLocale = myLocale;
		mm.command = RequestCommand.Ping;
		// No body of message
		return mm;
	}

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

	private void SendLogMessage(TVP goodType,Long goodID,TVP badType,Long badID,Long user,String message)
	{
		ErrorMessage em = new ErrorMessage();
		em.creationTime = Tag.getTime(System.currentTimeMillis(),sdf);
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
			System.out.println("Log Message:"+em.toString());
			broadcastQueue.put(mp);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			System.exit(0);
		}
	}

	private void SendErrorMessage(TVP goodType,Long goodID,TVP badType,Long badID,Long user,String message)
	{
		ErrorMessage em = new ErrorMessage();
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

	private boolean CreateSecurity(TVP type,Security x) {
		if ((x.securityHashName == null) || (" ".equals(x.securityHashName))) {
			SendErrorMessage(type,x.securityID,type,x.securityID,0L,"Security needs a nonmutable hash name - use 'computeSecurityHashName' ");
			return false;
		}

		Long id;
		Counters c = myCounters;
		id = c.securityCounter;
		c.securityCounter++;
		x.securityID = id;

		cache.mapSecurity.put(id,x);
		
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
		mp.add(PrepareBroadcast(type,x.toTagValueMessage()));
		mp.add(PrepareBroadcast(TVP.SecurityReferenceData,srd.toTagValueMessage()));
		BroadcastPackage(mp);

		return true;
	}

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
		id = cx.positionCounter;
		cx.positionCounter++;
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

		cache.mapPositionClient.put(id, p);

		manageMetaMapPositionClient(id);

		MarsMessage mx = PrepareBroadcast(TVP.PositionClient,p.toTagValueMessage());
		BroadcastMessage(mx);
		return true;
	}

	private void manageMetaMapPositionClient(Long positionID) {
		PositionClient p = cache.mapPositionClient.get(positionID);
		if (p == null) {
			System.out.println("BUG: Position Client is missing from the cache. ID="+positionID);
			return;
		}

		String sKey = p.securityID.toString()+"-"+p.clientID.toString();
		PositionClient pT = positionClientMetaMap.get(sKey);
		if (pT != null) {
			return;
		}
		positionClientMetaMap.put(sKey,p);
		System.out.println("Added position client meta data. Key= "+sKey);
	}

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
		return positionClientMetaMap.get(sKey);
	}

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
		MarsPackage mp = new MarsPackage();
		mds.positionID = p.positionID;
		mds.securityID = p.securityID;
		mp.add(PrepareBroadcast(TVP.MDS_MidPointPriceSubscribePositionAccount,mds.toTagValueMessage()));
		
		MarsMessage mx = PrepareBroadcast(TVP.PositionAccount,p.toTagValueMessage());
		BroadcastMessage(mx);
		SendMarketDataSubscribe(mp);
		return true;
	}

	private void manageMetaMapPositionAccount(Long positionID) {
		PositionAccount p = cache.mapPositionAccount.get(positionID);
		if (p == null) {
			System.out.println("BUG: Position Account is missing from the cache. ID="+positionID);
			return;
		}

		String sKey = p.securityID.toString()+"-"+p.accountID.toString();
		PositionAccount pT = positionAccountMetaMap.get(sKey);
		if (pT != null) {
			return;
		}
		positionAccountMetaMap.put(sKey,p);
		System.out.println("Added position account meta data. Key= "+sKey);
	}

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

}
