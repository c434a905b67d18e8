package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.Broker;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Counters;
import com.velreza.jupiter.generated.Country;
import com.velreza.jupiter.generated.Exchange;
import com.velreza.jupiter.generated.ExchangeDataAccount;
import com.velreza.jupiter.generated.ExchangeDataBroker;
import com.velreza.jupiter.generated.Execution;
import com.velreza.jupiter.generated.Login;
import com.velreza.jupiter.generated.MDS_MidPointPriceSubscribeOrderPM;
import com.velreza.jupiter.generated.MDS_MidPointPriceSubscribeOrderTrader;
import com.velreza.jupiter.generated.MDS_MidPointPriceSubscribePositionAccount;
import com.velreza.jupiter.generated.ObjectState;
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
import com.velreza.jupiter.generated.Security;
import com.velreza.jupiter.generated.SecurityList;
import com.velreza.jupiter.generated.SecurityListAccountData;
import com.velreza.jupiter.generated.SecurityListData;
import com.velreza.jupiter.generated.Subaccount;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.TradeSessionData;
import com.velreza.jupiter.generated.Transaction;
import com.velreza.jupiter.generated.User;
import com.velreza.jupiter.generated.WireBoolean;
import java.util.LinkedList;

public class JupiterServer {

    private MarsCache cache;
    private Counters myCounters;
    private long myDate;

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

    private boolean CreateCountry(Country obj) {
	obj.countryID = myCounters.countryCounter++;
	cache.mapCountry.put(obj.countryID, obj);

	BroadcastMessage(PrepareBroadcast(TVP.Country, obj.toTagValueMessage()));

	return(true);
    }

    private boolean CreateExchange(Exchange obj) {
	obj.exchangeID = myCounters.exchangeCounter++;
	cache.mapExchange.put(obj.exchangeID, obj);

	BroadcastMessage(PrepareBroadcast(TVP.Exchange, obj.toTagValueMessage()));

	return(true);
    }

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

    private boolean CreateSecurityListData(SecurityListData obj) {
	String key = obj.getSecurityListID() + " " + obj.getSecurityID();
	SecurityListData obj1 = cache.mapSecurityListData.get(key);
	if(obj1 == null) {
	    cache.mapSecurityListData.put(key, obj);
	    BroadcastMessage(PrepareBroadcast(TVP.SecurityListData, obj.toTagValueMessage()));
	} else {
	    obj1.modifyScalars(obj);
	    if(!obj1.modifiedSet.isEmpty()) {
		BroadcastMessage(PrepareBroadcast(TVP.SecurityListData, obj.toTagValueMessage()));
	    }
	}

	return(false);
    }

    private boolean CreateSecurityListAccountData(SecurityListAccountData obj) {
	String key = cache.SyncSecurityListAccountData(obj);
	SecurityListAccountData obj1 = cache.mapSecurityListAccountData.get(key);

	if(!obj1.modifiedSet.isEmpty()) {
	    BroadcastMessage(PrepareBroadcast(TVP.SecurityListAccountData, obj.toTagValueMessage()));
	}

	return(false);
    }

    private boolean CreateTradeSessionData(TradeSessionData obj) {
	BroadcastMessage(PrepareBroadcast(TVP.TradeSessionData, obj.toTagValueMessage()));

	return(false);
    }

    private boolean ProcessLoginRequest(Login msg) {
	LinkedList<MarsPackage> messageList = new LinkedList<MarsPackage>();
	MarsMessage outMsg = null;
	MarsPackage mp = null;
	MarsPackage msubs = null;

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
	outMsg = new MarsMessage();
	outMsg.command = RequestCommand.FINIS;
	mp.add(outMsg);
	messageList.add(mp);

	// republish the messageList
	new Thread(new com.velreza.jupiter.common.MessageQueueRepublish(msg.queueName, msg.hostName, messageList)).start();

	return(true);
    }

}
