package com.velreza.jupiter.common;

import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.Broker;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Counters;
import com.velreza.jupiter.generated.Country;
import com.velreza.jupiter.generated.Exchange;
import com.velreza.jupiter.generated.ExchangeDataAccount;
import com.velreza.jupiter.generated.ExchangeDataBroker;
import com.velreza.jupiter.generated.Execution;
import com.velreza.jupiter.generated.MDS_QuoteResponse;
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
import com.velreza.jupiter.generated.Security;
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
import com.velreza.jupiter.generated.SecurityOption;
import com.velreza.jupiter.generated.SecurityReferenceData;
import com.velreza.jupiter.generated.Subaccount;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.Transaction;
import com.velreza.jupiter.generated.User;
import com.velreza.jupiter.generated.Weekend;
import com.velreza.jupiter.generated.WeekendStyle;
import com.velreza.jupiter.generated.WireBoolean;

import java.util.HashMap;
import java.util.HashSet;

public class MarsCache
{
    //  order structure caches
    public HashMap<Long, PositionClient> mapPositionClient;
    public HashMap<Long, PositionAccount> mapPositionAccount;
    public HashMap<Long, OrderBasket> mapOrderBasket;
    public HashMap<Long, OrderPM> mapOrderPM;
    public HashMap<Long, OrderTrader> mapOrderTrader;
    public HashMap<Long, OrderPlaced> mapOrderPlaced;
    public HashMap<Long, Execution> mapExecution;
    public HashMap<Long, Transaction> mapTransaction;
    
    //  account structure caches
    public HashMap<Long, User> mapUser;
    public HashMap<Long, Client> mapClient;
    public HashMap<Long, Account> mapAccount;
    public HashMap<Long, Subaccount> mapSubaccount;
    public HashMap<Long, Broker> mapBroker;
    public HashMap<Long, ExchangeDataAccount> mapExchangeDataAccount;
    public HashMap<Long, ExchangeDataBroker> mapExchangeDataBroker;
    
    //  reference tables
    public HashMap<Integer, Counters> mapCounters;
    
    public HashMap<Long, Country> mapCountry;
    public HashMap<Long, Exchange> mapExchange;

    //  security structure caches
    public HashMap<Long, Security> mapSecurity;
    public HashMap<Long, SecurityReferenceData> mapSecurityReferenceData;
    public HashMap<Long, MDS_QuoteResponse> mapQuoteResponse;
    
    //  weekend reference data, one Weekend entry per weekend style code
    public Weekend[] mapWeekend;
    
    //
    //  security list structure caches
    //
    public HashMap<Long, SecurityList> mapSecurityList;
    
    //  key "securityListID securityID"
    public HashMap<String, SecurityListData> mapSecurityListData;
    
    //  key "securityListID subaccountID accountID"
    public HashMap<String, SecurityListAccountData> mapSecurityListAccountData;

    //--------------------------------------------------------------------------    
    //  constructor for instantiation
    //--------------------------------------------------------------------------    
    public MarsCache(int maxBaskets, int maxPMOrders, int maxExecutions, int maxLineItems)
    {
        //  order structure caches
        mapOrderBasket = new HashMap<>(maxBaskets);
        mapOrderPM = new HashMap<>(maxPMOrders);
        mapOrderTrader = new HashMap<>(10*maxPMOrders);
        mapOrderPlaced = new HashMap<>(10*maxPMOrders);
        mapExecution = new HashMap<>(maxExecutions);
        mapTransaction = new HashMap<>(maxExecutions);
        mapPositionClient = new HashMap<>(maxLineItems);
        mapPositionAccount = new HashMap<>(maxLineItems);
        
        //  security structure caches
        mapSecurity = new HashMap<>(maxLineItems);
        mapSecurityReferenceData = new HashMap<>(maxLineItems);
        mapQuoteResponse = new HashMap<>(maxLineItems);
        
        //  account structure caches
        mapUser = new HashMap<>(512);
        mapClient = new HashMap<>(256);
        mapAccount = new HashMap<>(1000);
        mapSubaccount = new HashMap<>(4000);
        mapBroker = new HashMap<>(256);
        
        mapCounters = new HashMap<>(24);

        mapCountry = new HashMap<>(512);
        mapExchange = new HashMap<>(256);

        mapExchangeDataAccount = new HashMap<>(1000);
        mapExchangeDataBroker = new HashMap<>(256);
        
        mapWeekend = new Weekend[2];
        mapWeekend[WeekendStyle.SaturdaySunday.code()] = new Weekend();
        mapWeekend[WeekendStyle.FridaySaturday.code()] = new Weekend();
        
        //
        //  list structure caches
        //
        mapSecurityList = new HashMap<>(1000);
        
        mapSecurityListData = new HashMap<>(1000);
        
        mapSecurityListAccountData = new HashMap<>(256);
        
        //  cache constructed
        System.out.println("Mars cache constructed.");
    }

    //--------------------------------------------------------------------------
    //  sync for SecurityList:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public Long SyncSecurityList(SecurityList psp)
    {
        Long SecurityListID = psp.securityListID;
        
        //  look for security list by key
        SecurityList sp = mapSecurityList.get(SecurityListID);
        
        //  add if not found, else update the cached security list
        if (sp == null)
        {
            mapSecurityList.put(SecurityListID, psp);
        }
        else
        {
            //  update security list
            sp.modifyScalars(psp);
        }
            
        return SecurityListID;
    }

    //--------------------------------------------------------------------------
    //  sync for SecurityListData:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public String SyncSecurityListData(SecurityListData psp)
    {
        String key = psp.getSecurityListID() + " " + psp.getSecurityID();
        
        //  look for security list data by key
        SecurityListData sp = mapSecurityListData.get(key);
        
        //  add if not found, else update the cached entry
        if (sp == null)
        {
            mapSecurityListData.put(key, psp);
        }
        else
        {
            //  update security list data
            sp.modifyScalars(psp);
        }
        
        return key;
    }

    //--------------------------------------------------------------------------
    //  sync for SecurityListAccountData:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public String SyncSecurityListAccountData(SecurityListAccountData psp)
    {
        String key = psp.getSecurityListID() + " " + psp.getSubaccountID() + " " + psp.getAccountID();
        
        //  look for security list account data by key
        SecurityListAccountData sp = mapSecurityListAccountData.get(key);
        
        //  add if not found, else update the cached entry
        if (sp == null)
        {
            mapSecurityListAccountData.put(key, psp);
        }
        else
        {
            //  update security list account data and mark its state as modified
            sp.modifyScalars(psp);
            sp.modifiedSet.add(TVP.state);
        }
        
        return key;
    }
    
    //--------------------------------------------------------------------------
    //  sync for User:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public Long SyncUser(User psp)
    {
        Long userID = psp.userID;
        
        //  look for user by key
        User u = mapUser.get(userID);
        
        //  add if not found, else update the cached user
        if (u == null)
        {
            mapUser.put(userID, psp);
        }
        else
        {
            //  update user
            u.modifyScalars(psp);
        }
        
        return userID;
    }
    
    //--------------------------------------------------------------------------
    //  sync for Client:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public Long SyncClient(Client psp)
    {
        Long clientID = psp.clientID;
        
        //  look for client by key
        Client c = mapClient.get(clientID);
        
        //  add if not found, else update the cached client
        if (c == null)
        {
            mapClient.put(clientID, psp);
        }
        else
        {
            //  update client
            c.modifyScalars(psp);
        }
        
        return clientID;
    }
    
    //--------------------------------------------------------------------------
    //  sync for ExchangeDataAccount:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public Long SyncExchangeDataAccount(ExchangeDataAccount psp, boolean bGoUp)
    {
        Long ExchangeDataAccountID = psp.exchangeDataAccountID;
        
        //  look for exchange data account by key
        ExchangeDataAccount acct = mapExchangeDataAccount.get(ExchangeDataAccountID);
        
        //  add if not found, else update the cached exchange data account
        if (acct == null)
        {
            //  exchange data account does not exist, so update the map with new object reference
            mapExchangeDataAccount.put(ExchangeDataAccountID, psp);
            
            //  unless synced from its parent, add it to the parent account
            if (!bGoUp)
            {
                //  propagate new exchange data account to mapAccount entry
                Account a = mapAccount.get(psp.accountID);

                if (a != null)
                {
                    a.exchangeData.add(psp);
                }
                else
                {
                    System.out.println("Error adding NEW ExchangeDataAccount within SyncExchangeDataAccount - account not found");
                    System.out.println("ExchangeDataAccount ID: " + ExchangeDataAccountID);
                    System.out.println("Account ID: " + psp.accountID);
                }
            }
        }
        else
        {
            //  update exchange data account
            acct.modifyScalars(psp);
        }
        
        return ExchangeDataAccountID;
    }
    
    //--------------------------------------------------------------------------
    //  sync for ExchangeDataBroker:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public Long SyncExchangeDataBroker(ExchangeDataBroker psp, boolean bGoUp)
    {
        Long ExchangeDataBrokerID = psp.exchangeDataBrokerID;
        
        //  look for exchange data broker by key
        ExchangeDataBroker acct = mapExchangeDataBroker.get(ExchangeDataBrokerID);
        
        //  add if not found, else update the cached exchange data broker
        if (acct == null)
        {
            //  exchange data broker does not exist, so update the map with new object reference
            mapExchangeDataBroker.put(ExchangeDataBrokerID, psp);
            
            //  unless synced from its parent, add it to the parent broker
            if (!bGoUp)
            {
                //  propagate new exchange data broker to mapBroker entry
                Broker a = mapBroker.get(psp.brokerID);

                if (a != null)
                {
                    a.exchangeData.add(psp);
                }
                else
                {
                    System.out.println("Error adding NEW ExchangeDataBroker within SyncExchangeDataBroker - account not found");
                    System.out.println("ExchangeDataBroker ID: " + ExchangeDataBrokerID);
                    System.out.println("Broker ID: " + psp.brokerID);
                }
            }
        }
        else
        {
            //  update exchange data broker
            acct.modifyScalars(psp);
        }
        
        return ExchangeDataBrokerID;
    }
    
    //--------------------------------------------------------------------------
    //  sync for Account:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public Long SyncAccount(Account psp)
    {
        Long accountID = psp.accountID;
        
        //  look for account by key
        Account a = mapAccount.get(accountID);
        
        //  add if not found, else update the cached account
        if (a == null)
        {
            mapAccount.put(accountID, psp);
        }
        else
        {
            //  update account
            a.modifyScalars(psp);
        }
        
        //  sync each of the exchange data connections
        for (ExchangeDataAccount edb : psp.exchangeData)
        {
            SyncExchangeDataAccount(edb, a == null);
        }
        
        return accountID;
    }
    
    //--------------------------------------------------------------------------
    //  sync for Subaccount:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public Long SyncSubaccount(Subaccount psp)
    {
        Long subaccountID = psp.subaccountID;
        
        //  look for subaccount by key
        Subaccount s = mapSubaccount.get(subaccountID);
        
        //  add if not found, else update the cached subaccount
        if (s == null)
        {
            mapSubaccount.put(subaccountID, psp);
        }
        else
        {
            //  update subaccount
            s.modifyScalars(psp);
        }
        
        return subaccountID;
    }
    
    //--------------------------------------------------------------------------
    //  sync for Broker:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public Long SyncBroker(Broker psp)
    {
        Long brokerID = psp.brokerID;
        
        //  look for broker by key
        Broker b = mapBroker.get(brokerID);
        
        //  add if not found, else update the cached broker
        if (b == null)
        {
            mapBroker.put(brokerID, psp);
        }
        else
        {
            //  update broker
            b.modifyScalars(psp);
        }
        
        //  sync each of the exchange data connections
        for (ExchangeDataBroker edb : psp.exchangeData)
        {
            SyncExchangeDataBroker(edb, b == null);
        }

        return brokerID;
    }
    
    //--------------------------------------------------------------------------
    //  sync for SecurityReferenceData:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public Long SyncSecurityReferenceData(SecurityReferenceData sr)
    {
        Long securityID = sr.securityID;
        
        //  look for reference data by key
        SecurityReferenceData r = mapSecurityReferenceData.get(securityID);

        //  add if not found, else update the cached reference data
        if (r == null)
        {
            mapSecurityReferenceData.put(securityID, sr);
        }
        else
        {
            //  update reference data
            r.modifyScalars(sr);
        }

        return securityID;
    }

    //--------------------------------------------------------------------------
    //  sync for MDS_QuoteResponse:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public Long SyncQuoteResponse(MDS_QuoteResponse psp)
    {
        Long securityID = psp.securityID;
        
        mapQuoteResponse.remove(securityID);
        mapQuoteResponse.put(securityID, psp);

        return securityID;
    }

    //--------------------------------------------------------------------------
    //  sync for Execution:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public Long SyncExecution(Execution e)
    {
        Long executionID = e.executionID;
        
        //  look for execution by key
        Execution s = mapExecution.get(executionID);
        
        //  add if not found, else update the cached execution
        if (s == null)
        {
            mapExecution.put(executionID, e);
        }
        else
        {
            //  update execution
            s.modifyScalars(e);
        }
        
        return executionID;
    }
    
    //--------------------------------------------------------------------------
    //  sync for OrderTrader:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public Long SyncOrderTrader(OrderTrader psp)
    {
        Long orderID = psp.traderOrderID;
        
        //  look for orderTrader by key
        OrderTrader o = mapOrderTrader.get(orderID);
        
        //  add if not found, else update the cached order
        if (o == null)
        {
            mapOrderTrader.put(orderID, psp);
        }
        else
        {
            //  update orderTrader
            o.modifyScalars(psp);
        }
        
        return orderID;
    }
    
    //--------------------------------------------------------------------------
    //  sync for OrderPlaced:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public Long SyncOrderPlaced(OrderPlaced psp)
    {
        Long orderID = psp.placedOrderID;
        
        //  look for orderPlaced by key
        OrderPlaced o = mapOrderPlaced.get(orderID);
        
        //  add if not found, else update the cached order
        if (o == null)
        {
            mapOrderPlaced.put(orderID, psp);
        }
        else
        {
            //  update orderPlaced
            o.modifyScalars(psp);
        }
        
        return orderID;
    }
    
    //--------------------------------------------------------------------------
    //  sync for OrderPM:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public Long SyncOrderPM(OrderPM psp)
    {
        Long orderID = psp.pmOrderID;
        
        //  look for orderPM by key
        OrderPM o = mapOrderPM.get(orderID);
        
        //  add if not found, else update the cached order
        if (o == null)
        {
            mapOrderPM.put(orderID, psp);
        }
        else
        {
            //  update orderPM
            o.modifyScalars(psp);
        }
        
        return orderID;
    }
    
    //--------------------------------------------------------------------------
    //  sync for OrderBasket:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public Long SyncOrderBasket(OrderBasket psp)
    {
        Long basketID = psp.pmBasketID;
        
        //  look for orderBasket by key
        OrderBasket b = mapOrderBasket.get(basketID);
        
        //  add if not found, else update the cached basket
        if (b == null)
        {
            mapOrderBasket.put(basketID, psp);
        }
        else
        {
            //  update orderBasket
            b.modifyScalars(psp);
        }

        //  sync each of the suborders
        for (OrderPM pm : psp.orders)
        {
            Long orderID = SyncOrderPM(pm);
            if (b != null && !b.orders.contains(pm))
            {
                b.orders.add(mapOrderPM.get(orderID));
            }
        }
        
        return basketID;
    }
    
    //--------------------------------------------------------------------------
    //  sync for Counters:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public void SyncCounters(Counters c)
    {
        Integer key = c.getKey();
        
        //  look for counters for key
        Counters temp = mapCounters.get(key);
        
        //  add if not found, else update the cached counters
        if (temp == null)
        {
            mapCounters.put(key, c);
        }
        else
        {
            temp.modifyScalars(c);
        }
    }
    
    //--------------------------------------------------------------------------
    //  sync for Country:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public Long SyncCountry(Country psp)
    {
        Long countryID = psp.countryID;
        
        //  look for country by key
        Country c = mapCountry.get(countryID);
        
        //  add if not found, else update the cached country
        if (c == null)
        {
            mapCountry.put(countryID, psp);
        }
        else
        {
            //  update country
            c.modifyScalars(psp);
        }
        
        return countryID;
    }
    
    //--------------------------------------------------------------------------
    //  sync for Exchange:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public Long SyncExchange(Exchange psp)
    {
        Long exchangeID = psp.exchangeID;
        
        //  look for exchange by key
        Exchange x = mapExchange.get(exchangeID);
        
        //  add if not found, else update the cached exchange
        if (x == null)
        {
            mapExchange.put(exchangeID, psp);
        }
        else
        {
            //  update exchange
            x.modifyScalars(psp);
        }
        
        return exchangeID;
    }
    
    //--------------------------------------------------------------------------
    //  sync for Transaction:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public Long SyncTransaction(Transaction psp)
    {
        Long transactionID = psp.transactionID;
        
        //  look for transaction by key
        Transaction t = mapTransaction.get(transactionID);
        
        //  add if not found, else update the cached transaction
        if (t == null)
        {
            mapTransaction.put(transactionID, psp);
        }
        else
        {
            //  update transaction
            t.modifyScalars(psp);
        }
        
        return transactionID;
    }
    
    //--------------------------------------------------------------------------
    //  sync for PositionClient:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public Long SyncPositionClient(PositionClient psp)
    {
        Long positionID = psp.positionID;
        
        //  look for positionClient by key
        PositionClient p = mapPositionClient.get(positionID);
        
        //  add if not found, else update the cached position
        if (p == null)
        {
            mapPositionClient.put(positionID, psp);
        }
        else
        {
            //  update position
            p.modifyScalars(psp);
        }
        
        return positionID;
    }
    
    //--------------------------------------------------------------------------
    //  sync for PositionAccount:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public Long SyncPositionAccount(PositionAccount psp)
    {
        Long positionID = psp.positionID;
        
        //  look for positionAccount by key
        PositionAccount p = mapPositionAccount.get(positionID);
        
        //  add if not found, else update the cached position
        if (p == null)
        {
            mapPositionAccount.put(positionID, psp);
        }
        else
        {
            //  update position
            p.modifyScalars(psp);
        }
        
        return positionID;
    }
    
    //--------------------------------------------------------------------------
    //  sync for RelateDateToWeekend:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public void SyncRelateDateToWeekend(RelateDateToWeekend psp)
    {
        mapWeekend[psp.weekendStyle.code()].weekend.add(psp.weekend);
    }
    
    //--------------------------------------------------------------------------
    //  sync for RelateHolidayBankingToCountry:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public void SyncRelateHolidayBankingToCountry(RelateHolidayBankingToCountry psp)
    {
        Country c = mapCountry.get(psp.countryID);
        
        //  ignore update for uninitialized countries
        if (c == null)
        {
            return;
        }
        
        c.bankHoliday.add(psp.nonBusinessDay);
    }
    
    //--------------------------------------------------------------------------
    //  sync for RelateHolidayTradingToExchange:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public void SyncRelateHolidayTradingToExchange(RelateHolidayTradingToExchange psp)
    {
        Exchange e = mapExchange.get(psp.exchangeID);
        
        //  ignore update for uninitialized exchanges
        if (e == null)
        {
            return;
        }
        
        e.exchangeHolidayTrading.add(psp.nonTradingDay);
    }
    
    //--------------------------------------------------------------------------
    //  sync for RelateHolidaySettlementToExchange:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public void SyncRelateHolidaySettlementToExchange(RelateHolidaySettlementToExchange psp)
    {
        Exchange e = mapExchange.get(psp.exchangeID);
        
        //  ignore update for uninitialized exchanges
        if (e == null)
        {
            return;
        }
        
        e.exchangeHolidaySettlement.add(psp.nonSettlementDay);
    }
    
    //--------------------------------------------------------------------------
    //  sync for RelateAccountRestrictionToBroker:  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public void SyncRelateAccountRestrictionToBroker(RelateAccountRestrictionToBroker psp)
    {
        Account a = mapAccount.get(psp.accountID);
        
        //  ignore if account is not initialized
        if (a == null)
        {
            return;
        }

        //  process restriction bearing in mind the current state of the account
        //  object and the nature of the new exclusion element - an unexpected
        //  exclusion flag on a restriction object is treated as an invalid value
        ProcessAccountRestrictionToBroker(a, psp);
    }
    
    //--------------------------------------------------------------------------
    //  logic to process account restriction to broker for sync and selection filter
    //--------------------------------------------------------------------------
    public static void ProcessAccountRestrictionToBroker(Account a, RelateAccountRestrictionToBroker psp)
    {
        if (a.isExclusiveRestriction == WireBoolean.none)
        {
            //  this is a first entry, so simply add the restriction and set the
            //  exclusion nature accordingly
            a.restrictedBrokers.add(psp.brokerID);
            a.isExclusiveRestriction = psp.isExclusiveRestriction;
        }
        else if (psp.isExclusiveRestriction == WireBoolean.TRUE)
        {
            //  an exclusive restriction is only added when the account
            //  already holds exclusive restrictions
            if (a.isExclusiveRestriction == WireBoolean.TRUE)
            {
                a.restrictedBrokers.add(psp.brokerID);
            }
            else
            {
                //  the list contains only inclusive restrictions so the
                //  exclusion does not add anything
                System.out.println("Ignoring exclusive restriction because account has inclusive flag: " + psp.toString());
            }
        }
        else if (psp.isExclusiveRestriction == WireBoolean.FALSE)
        {
            //  an inclusive restriction adds itself to the list of restrictions; if it
            //  is received after exclusive restrictions, all previous restrictions
            //  are replaced and the account becomes inclusive
            if (a.isExclusiveRestriction == WireBoolean.FALSE)
            {
                a.restrictedBrokers.add(psp.brokerID);
            }
            else
            {
                //  this inclusion must be dealt with in an inverted manner - the existing
                //  restrictions must be invalidated, replaced by a single inclusive
                //  restriction and the exclusion flag must be set accordingly
                a.restrictedBrokers = null;
                a.restrictedBrokers = new HashSet<>();
                a.restrictedBrokers.add(psp.brokerID);
                a.isExclusiveRestriction = psp.isExclusiveRestriction;
                System.out.println("Converting account restrictions to be inclusive: " + psp.toString());
            }
        }
        else
        {
            System.out.println("Bad exclusion flag on restriction: " + psp.toString());
        }
    }

    //--------------------------------------------------------------------------
    //  sync request from mars subscription server
    //--------------------------------------------------------------------------
    public Long SyncMessage(MarsMessage m)
    {
        //  default return
        Long key = 0L;
        
        //  get the tag for this input data
        TVP t = m.getClassInstanceTag();
        
        switch (t)
        {
            case Counters:
            {
                //  sync inbound entities to local cache
                SyncCounters(new Counters(m.getBody()));
                break;
            }
            case OrderBasket:
            {
                //  sync inbound entities to local cache
                key = SyncOrderBasket(new OrderBasket(m.getBody()));
                break;
            }
            case OrderPM:
            {
                //  sync inbound entities to local cache
                key = SyncOrderPM(new OrderPM(m.getBody()));
                break;
            }
            case OrderTrader:
            {
                //  sync inbound entities to local cache
                key = SyncOrderTrader(new OrderTrader(m.getBody()));
                break;
            }
            case OrderPlaced:
            {
                //  sync inbound entities to local cache
                key = SyncOrderPlaced(new OrderPlaced(m.getBody()));
                break;
            }
            case Execution:
            {
                //  sync inbound entities to local cache
                key = SyncExecution(new Execution(m.getBody()));
                break;
            }
            case PositionAccount:
            {
                //  sync inbound entities to local cache
                key = SyncPositionAccount(new PositionAccount(m.getBody()));
                break;
            }
            case PositionClient:
            {
                //  sync inbound entities to local cache
                key = SyncPositionClient(new PositionClient(m.getBody()));
                break;
            }
            case Transaction:
            {
                //  sync inbound entities to local cache
                key = SyncTransaction(new Transaction(m.getBody()));
                break;
            }
            case ErrorMessage:
            case ActionSlice:
            case ActionSlice_v1:
            case ActionPlace:
            case ActionClaim:
            case ActionCompliance:
            case ActionComplianceFinis:
            case ActionCompliancePreExecution:
            case ActionCompliancePreExecutionFinis:
            case ActionCloseOrderTrader:
            case ActionCloseOrderPlaced:
            case ActionLoadOrders:
            case ActionPlacementAck:
            case ActionTransaction:
            case ActionClaimBasket:
            case ActionReopenOrderTrader:
            case ActionForceCloseOrderPlaced:
            case ActionRelease:
                //  ignore all API actions
            case AccountMarketData:
            case MDS_MidPointPriceUpdateOrderPM:
            case MDS_MidPointPriceUpdateOrderTrader:
            case MDS_MidPointPriceUpdatePositionAccount:
                //  ignore data dispatched from market data server
                break;
            case User:
            {
                //  sync inbound entities to local cache
                key = SyncUser(new User(m.getBody()));
                break;
            }
            case Client:
            {
                //  sync inbound entities to local cache
                key = SyncClient(new Client(m.getBody()));
                break;
            }
            case Account:
            {
                //  sync inbound entities to local cache
                key = SyncAccount(new Account(m.getBody()));
                break;
            }
            case Subaccount:
            {
                //  sync inbound entities to local cache
                key = SyncSubaccount(new Subaccount(m.getBody()));
                break;
            }
            case Broker:
            {
                //  sync inbound entities to local cache
                key = SyncBroker(new Broker(m.getBody()));
                break;
            }
            case Country:
            {
                //  sync inbound entities to local cache
                key = SyncCountry(new Country(m.getBody()));
                break;
            }
            case Exchange:
            {
                //  sync inbound entities to local cache
                key = SyncExchange(new Exchange(m.getBody()));
                break;
            }
            case ExchangeDataAccount:
            {
                //  sync inbound entities to local cache
                key = SyncExchangeDataAccount(new ExchangeDataAccount(m.getBody()), false);
                break;
            }
            case ExchangeDataBroker:
            {
                //  sync inbound entities to local cache
                key = SyncExchangeDataBroker(new ExchangeDataBroker(m.getBody()), false);
                break;
            }
            case RelateDateToWeekend:
            {
                //  sync inbound entities to local cache
                SyncRelateDateToWeekend(new RelateDateToWeekend(m.getBody()));
                break;
            }
            case RelateAccountRestrictionToBroker:
            {
                //  sync inbound entities to local cache
                SyncRelateAccountRestrictionToBroker(new RelateAccountRestrictionToBroker(m.getBody()));
                break;
            }
            case RelateHolidayBankingToCountry:
            {
                //  sync inbound entities to local cache
                SyncRelateHolidayBankingToCountry(new RelateHolidayBankingToCountry(m.getBody()));
                break;
            }
            case RelateHolidayTradingToExchange:
            {
                //  sync inbound entities to local cache
                SyncRelateHolidayTradingToExchange(new RelateHolidayTradingToExchange(m.getBody()));
                break;
            }
            case RelateHolidaySettlementToExchange:
            {
                //  sync inbound entities to local cache
                SyncRelateHolidaySettlementToExchange(new RelateHolidaySettlementToExchange(m.getBody()));
                break;
            }

            //
            //  security data transmission from mars data server
            //
            case MDS_QuoteResponse:
            {   
                //  sync inbound entities to local cache
                key = SyncQuoteResponse(new MDS_QuoteResponse(m.getBody()));
                break;
            }
            case SecurityReferenceData:
            {
                //  sync inbound entities to local cache
                key = SyncSecurityReferenceData(new SecurityReferenceData(m.getBody()));
                break;
            }
            case SecurityEquity:
            {
                //  sync inbound entities to local cache
                key = SyncSecurity(new SecurityEquity(m.getBody()));
                break;
            }
            case SecurityCash:
            {
                //  sync inbound entities to local cache
                key = SyncSecurity(new SecurityCash(m.getBody()));
                break;
            }
            case SecurityFX:
            {
                //  sync inbound entities to local cache
                key = SyncSecurity(new SecurityFX(m.getBody()));
                break;
            }
            case SecurityOption:
            {
                //  sync inbound entities to local cache
                key = SyncSecurity(new SecurityOption(m.getBody()));
                break;
            }
            case SecurityFuture:
            {
                //  sync inbound entities to local cache
                key = SyncSecurity(new SecurityFuture(m.getBody()));
                break;
            }
            case SecurityBondFixedRate:
            {
                //  sync inbound entities to local cache
                key = SyncSecurity(new SecurityBondFixedRate(m.getBody()));
                break;
            }
            case SecurityBondDiscountRate:
            {
                //  sync inbound entities to local cache
                key = SyncSecurity(new SecurityBondDiscountRate(m.getBody()));
                break;
            }
            case SecurityBondTIPS:
            {
                //  sync inbound entities to local cache
                key = SyncSecurity(new SecurityBondTIPS(m.getBody()));
                break;
            }
            case SecurityBondFloatingRate:
            {
                //  sync inbound entities to local cache
                key = SyncSecurity(new SecurityBondFloatingRate(m.getBody()));
                break;
            }
            
            //  security list data
            case SecurityList:
            {
                //  sync inbound entities to local cache
                key = SyncSecurityList(new SecurityList(m.getBody()));
                break;
            }
            case SecurityListData:
            {
                //  sync inbound entities to local cache
                SyncSecurityListData(new SecurityListData(m.getBody()));
                break;
            }
            case SecurityListAccountData:
            {
                //  sync inbound entities to local cache
                SyncSecurityListAccountData(new SecurityListAccountData(m.getBody()));
                break;
            }

            default:
            {
                System.out.println("Skipped processing server broadcast message - class not implemented: " + t);
                break;
            }
        }            
        
        return key;
    }
    
    //--------------------------------------------------------------------------
    //  sync mds securities
    //  assumes caller already holds write lock
    //--------------------------------------------------------------------------
    public Long SyncSecurity(Security psp)
    {
        Long securityID = psp.securityID;
        
        //  look for security by key
        Security s = mapSecurity.get(securityID);
        
        //  construct if not found
        if (s == null)
        {
            mapSecurity.put(securityID, psp);
            return securityID;
        }
        
        //  otherwise, update based on type
        switch (psp.securityClass)
        {
            case BondDiscountRate:
            {
                ((SecurityBondDiscountRate) s).modifyScalars((SecurityBondDiscountRate) psp);
                break;
            }
            case BondFloatingRate:
            {
                ((SecurityBondFloatingRate) s).modifyScalars((SecurityBondFloatingRate) psp);
                break;
            }
            case BondFixedRate:
            {
                ((SecurityBondFixedRate) s).modifyScalars((SecurityBondFixedRate) psp);
                break;
            }
            case BondTIPS:
            {
                ((SecurityBondTIPS) s).modifyScalars((SecurityBondTIPS) psp);
                break;
            }
            case Equity:
            {
                ((SecurityEquity) s).modifyScalars((SecurityEquity) psp);
                break;
            }
            case Future:
            {
                ((SecurityFuture) s).modifyScalars((SecurityFuture) psp);
                break;
            }
            case Option:
            {
                ((SecurityOption) s).modifyScalars((SecurityOption) psp);
                break;
            }
            case Cash:
            {
                ((SecurityCash) s).modifyScalars((SecurityCash) psp);
                break;
            }
            case FX:
            {
                ((SecurityFX) s).modifyScalars((SecurityFX) psp);
                break;
            }
            default:
            {
                System.out.println("Sync request not implemented for security type: " + psp.toString());
                s.modifyScalars(psp);
                break;
            }
        }
            
        return securityID;
    }
}
