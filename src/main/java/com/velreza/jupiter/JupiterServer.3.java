package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.ActionAssign;
import com.velreza.jupiter.generated.ActionAssignBasket;
import com.velreza.jupiter.generated.ActionClaim;
import com.velreza.jupiter.generated.ActionClaimBasket;
import com.velreza.jupiter.generated.ActionCompliance;
import com.velreza.jupiter.generated.Broker;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Counters;
import com.velreza.jupiter.generated.Country;
import com.velreza.jupiter.generated.Exchange;
import com.velreza.jupiter.generated.ExchangeDataAccount;
import com.velreza.jupiter.generated.ExchangeDataBroker;
import com.velreza.jupiter.generated.MDS_MidPointPriceSubscribeOrderPM;
import com.velreza.jupiter.generated.ObjectState;
import com.velreza.jupiter.generated.OrderBasket;
import com.velreza.jupiter.generated.OrderPM;
import com.velreza.jupiter.generated.OrderPlaced;
import com.velreza.jupiter.generated.OrderTrader;
import com.velreza.jupiter.generated.PositionAccount;
import com.velreza.jupiter.generated.PositionClient;
import com.velreza.jupiter.generated.Role;
import com.velreza.jupiter.generated.Security;
import com.velreza.jupiter.generated.SecurityClass;
import com.velreza.jupiter.generated.SecurityList;
import com.velreza.jupiter.generated.SecurityListAccountData;
import com.velreza.jupiter.generated.SecurityListData;
import com.velreza.jupiter.generated.SecurityReferenceData;
import com.velreza.jupiter.generated.Side;
import com.velreza.jupiter.generated.Subaccount;
import com.velreza.jupiter.generated.SystemLocale;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.Tag;
import com.velreza.jupiter.generated.User;
import com.velreza.jupiter.generated.WireBoolean;

import java.text.SimpleDateFormat;

public class JupiterServer {
    private SimpleDateFormat sdf;

    private MarsCache cache;
    private SystemLocale myLocale;
    private long currentTime;
    private long myDate;
    private Counters myCounters;

    private boolean ProcessOrderBasket(OrderBasket basket) {
        Client c = cache.mapClient.get(basket.clientID);
        if (c == null) {
            SendErrorMessage(TVP.OrderBasket, 0L, TVP.Client, basket.clientID, 0L, "Basket is missing the client");
            return false;
        }
        boolean rc = true;

        for (OrderPM pm : basket.orders) {

            User originator = cache.mapUser.get(pm.originatorID);
            User authorizer = cache.mapUser.get(pm.authorizerID);
            Security s = cache.mapSecurity.get(pm.securityID);
            Account ac = cache.mapAccount.get(pm.accountID);
            Subaccount sub = cache.mapSubaccount.get(pm.subaccountID);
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
            if (!sub.accountID.equals(ac.accountID)) {
                String s2 = "Order has invalid subaccount ID";
                SendErrorMessage(TVP.OrderPM, pm.pmOrderID, TVP.Subaccount, pm.subaccountID, 0L, s2);
                rc = false;
                continue;
            }
            if (!ac.clientID.equals(c.clientID)) {
                String s2 = "Order has invalid client ID";
                SendErrorMessage(TVP.OrderPM, pm.pmOrderID, TVP.Client, pm.clientID, 0L, s2);
                rc = false;
                continue;
            }

            pm.clientPositionID = pc.positionID;
            pm.accountPositionID = pa.positionID;
        }
        if (rc == false)
            return false;

        // Check for excesses
        for (OrderPM pm : basket.orders) {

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
            PositionAccount pa = cache.mapPositionAccount.get(pm.accountPositionID);
            pa.pendingSell = 0.0D;
            pa.pendingBuy = 0.0D;
        }
        // Accept the basket
        String now = Tag.getTime(currentTime, sdf);
        Long basketID = myCounters.pmListCounter++;

        // Update the basket
        basket.pmBasketID = basketID;
        basket.state = ObjectState.Open;
        basket.creationTime = now;

        // Update cache
        cache.mapOrderBasket.put(basketID, basket);

        MarsPackage broadcastMP = new MarsPackage();
        MarsPackage stuff = new MarsPackage();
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

            cache.mapOrderPM.put(orderID, pm);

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

                stuff.add(PrepareBroadcast(TVP.MDS_MidPointPriceSubscribeOrderPM, sp.toTagValueMessage()));
            }
        }
        // Broadcast the basket after the positions
        broadcastMP.add(PrepareBroadcast(TVP.OrderBasket, basket.toTagValueMessage()));
        if (basket.stp == WireBoolean.TRUE) {
            ActionCompliance stp = new ActionCompliance();
            stp.actionID = myCounters.actionCounter++;
            stp.actionTime = now;
            stp.basketIDs.add(basket.pmBasketID);

            broadcastMP.add(PrepareBroadcast(TVP.ActionCompliance, stp.toTagValueMessage()));
        }
        BroadcastPackage(broadcastMP);
        SendMarketDataSubscribe(stuff);
        return true;
    }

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

    private Long requesterID;

    private boolean ModifyScalarsOrderPM(OrderPM pm) {
        if (pm.pmOrderID.equals(0L))
            return false;
        OrderPM cached = cache.mapOrderPM.get(pm.pmOrderID);
        if (cached == null)
            return false;
        ObjectState before = cached.state;
        cached.modifyScalars(pm);
        if (before == ObjectState.OrderComplianceActivatedWithWarning
                && pm.state == ObjectState.OrderComplianceActivated) {
            String cw = String.format("Ignored compliance warning: BasketID '%d', OrderID '%d'. The warning message: %s.", pm.pmBasketID, pm.pmOrderID, pm.complianceWarnings);
            System.out.println(cw);
        }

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
        if (obj.securityListID == 0L && obj.securityID == 0L)
            return false;
        String key = cache.SyncSecurityListData(obj);
        SecurityListData cached = cache.mapSecurityListData.get(key);
        return !cached.modifiedSet.isEmpty();
    }

    private boolean ModifyScalarsSecurityListAccountData(SecurityListAccountData obj) {
        if (obj.securityListID == 0L && obj.subaccountID == 0L && obj.accountID == 0L)
            return false;
        String key = cache.SyncSecurityListAccountData(obj);
        SecurityListAccountData cached = cache.mapSecurityListAccountData.get(key);
        return !cached.modifiedSet.isEmpty();
    }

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
        assignClaim.orderIDs = assign.orderIDs;
        requesterID = assign.userID;

        return ProcessActionClaim(assignClaim);
    }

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
        requesterID = assignBasket.userID;

        return ProcessActionClaimBasket(assignClaimBasket);
    }
}
