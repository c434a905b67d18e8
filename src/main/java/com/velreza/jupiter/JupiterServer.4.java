package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.ActionClaim;
import com.velreza.jupiter.generated.ActionClaimBasket;
import com.velreza.jupiter.generated.ActionCompliancePreExecution;
import com.velreza.jupiter.generated.ActionPlace;
import com.velreza.jupiter.generated.Broker;
import com.velreza.jupiter.generated.Counters;
import com.velreza.jupiter.generated.MDS_MidPointPriceSubscribeOrderTrader;
import com.velreza.jupiter.generated.ObjectState;
import com.velreza.jupiter.generated.OrderBasket;
import com.velreza.jupiter.generated.OrderModifiedReason;
import com.velreza.jupiter.generated.OrderPM;
import com.velreza.jupiter.generated.OrderPlaced;
import com.velreza.jupiter.generated.OrderTrader;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.Role;
import com.velreza.jupiter.generated.SecurityClass;
import com.velreza.jupiter.generated.SecurityList;
import com.velreza.jupiter.generated.SecurityListData;
import com.velreza.jupiter.generated.SecurityListType;
import com.velreza.jupiter.generated.SecurityTradable;
import com.velreza.jupiter.generated.SystemLocale;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.Tag;
import com.velreza.jupiter.generated.TradeType;
import com.velreza.jupiter.generated.User;
import com.velreza.jupiter.generated.WireBoolean;

import java.text.SimpleDateFormat;
import java.util.HashSet;

public class JupiterServer {
    private SystemLocale myLocale;

    // Cache
    private MarsCache cache;

    // Stuff that we'll update over time
    private Counters myCounters;
    private int myMessageCounter;

    // These are all used for easy access while messages are processing
    private long myDate;
    private long currentTime;
    private Long requesterID;
    private SystemLocale requesterLocale;

    private SimpleDateFormat sdf;
    
    private boolean ProcessActionClaimBasket(ActionClaimBasket actionBasket) {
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

        // 2.  Check to make sure that the inserted basket ids are available
        for (Long basketID :
                actionBasket.basketIDs) {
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
                actionClaim.orderIDs.add(pmOrder.pmOrderID);
            }
        }

        // 4.  Send those orders to ProcessActionClaim.
        return ProcessActionClaim(actionClaim);
    }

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

    private boolean ProcessActionPlace(ActionPlace action) {
        // 1.  Ensure broker is proper
        Broker broker = cache.mapBroker.get(action.brokerID);
        if (broker == null) {
            SendErrorMessage(TVP.ActionPlace, 0L, TVP.Broker, action.brokerID, 0L, "Broker not found in cache. Can't place to non-existant broker");
            return false;
        }
        boolean useEMS = broker.brokerCode.equals("EMS");

        // 2.  Find Trading Halt SecurityList ID
        Long tradingHaltsListID = 0L;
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

            SecurityTradable security = (SecurityTradable) cache.mapSecurity.get(trader.securityID);
            if (security == null) {
                SendErrorMessage(TVP.ActionPlace, 0L, TVP.Security, trader.securityID, 0L, errorFormat + "Trader Order's security not found in cache");
                return false;
            }

            // Check if the security is not halted
            if (!tradingHaltsListID.equals(0L)) {
                String listProperty = tradingHaltsListID + " " + trader.securityID;
                SecurityListData listData = cache.mapSecurityListData.get(listProperty);
                if (listData != null && listData.state != ObjectState.Closed) {
                    SendErrorMessage(TVP.ActionPlace, 0L, TVP.Security, trader.securityID, 0L, errorFormat + "Trader Order's security is in trading halt");
                    return false;
                }
            }

            // 2.1 - Now, if we're here - we can only proceed if broker restriciton is matched
            if (!useEMS) {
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

            long placedOrderID = myCounters.placedOrderCounter++;

            OrderPlaced placed = new OrderPlaced();
            placed.placedOrderID = placedOrderID;
            placed.creationTime = zeTime;
            placed.modifiedTime = zeTime;
            placed.traderID = requesterID;
            placed.brokerID = action.brokerID;
            placed.placedDate = myDate;
            placed.systemLocale = myLocale;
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

        modifiedItemPackage.add(PrepareBroadcast(TVP.ActionPlace, action.toTagValueMessage()));
        modifiedItemPackage.add(PrepareBroadcast(TVP.ActionCompliancePreExecution, actionCompliance.toTagValueMessage()));
        BroadcastPackage(modifiedItemPackage);

        return true;
    }

}
