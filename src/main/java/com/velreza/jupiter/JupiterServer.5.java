package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.ActionCompliancePreExecution;
import com.velreza.jupiter.generated.ActionPositionReset;
import com.velreza.jupiter.generated.ActionRelease;
import com.velreza.jupiter.generated.Broker;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Counters;
import com.velreza.jupiter.generated.Execution;
import com.velreza.jupiter.generated.MDS_MidPointPriceSubscribeOrderTrader;
import com.velreza.jupiter.generated.ObjectState;
import com.velreza.jupiter.generated.OrderBasket;
import com.velreza.jupiter.generated.OrderModifiedReason;
import com.velreza.jupiter.generated.OrderPM;
import com.velreza.jupiter.generated.OrderPlaced;
import com.velreza.jupiter.generated.OrderTrader;
import com.velreza.jupiter.generated.PositionAccount;
import com.velreza.jupiter.generated.PositionClient;
import com.velreza.jupiter.generated.Role;
import com.velreza.jupiter.generated.SecurityClass;
import com.velreza.jupiter.generated.SecurityList;
import com.velreza.jupiter.generated.SecurityListData;
import com.velreza.jupiter.generated.SecurityListType;
import com.velreza.jupiter.generated.SecurityTradable;
import com.velreza.jupiter.generated.Side;
import com.velreza.jupiter.generated.SystemLocale;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.Tag;
import com.velreza.jupiter.generated.User;
import com.velreza.jupiter.generated.WireBoolean;

import java.text.SimpleDateFormat;
import java.util.HashSet;

public class JupiterServer {
	private MarsCache cache;

	private Long requesterID;
	private long currentTime;
	private SystemLocale myLocale;
	private Counters myCounters;
	private long myDate;

	private SimpleDateFormat sdf;

	//----------------------------------------------------------------
	// STP Processing
	//----------------------------------------------------------------
	
	private boolean ProcessOrderSTP(final OrderPM pmOrder) {
		if (pmOrder.state != ObjectState.OrderComplianceActivated) {
			System.out.println("Can't process STP order that was in state: " + pmOrder.state);
			return false;
		}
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
        
		if (!fServerEMS) {		// non-EMS check
			final boolean brokerIsExcluded = account.restrictedBrokers.contains(pmOrder.stpBrokerID);
			if ((account.isExclusiveRestriction == WireBoolean.TRUE) && brokerIsExcluded) {
				SendErrorMessage(TVP.Account, pmOrder.accountID, TVP.Broker, pmOrder.stpBrokerID, 0L,
						"STP Order has an exclusive (can't trade) restriction on broker ");
				return false;
			}
			
			if ((account.isExclusiveRestriction == WireBoolean.FALSE) && !brokerIsExcluded) {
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
		traderOrder.traderID = pmOrder.authorizerID;
		traderOrder.creationTime = timestamp;
		traderOrder.modifiedTime = timestamp;
		traderOrder.systemLocale = myLocale;
		traderOrder.orderDate = pmOrder.orderDate;
		traderOrder.side = pmOrder.side;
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
		act.userID = placedOrder.traderID;
		act.placedOrderIDs.add(placedOrder.placedOrderID);
		updateTPackage.add(PrepareBroadcast(TVP.ActionCompliancePreExecution, act.toTagValueMessage()));
				

		BroadcastPackage(updateTPackage);
		
		SendMarketDataSubscribe(mdsMessages);

		return true;
	}
	
	
	//----------------------------------------------------------------
	// Release Compliance Cancel
	//----------------------------------------------------------------

	private boolean ProcessActionRelease(final ActionRelease act) {

        for (final Long pmOrderID : act.orderIDs) {
			final OrderPM pmOrder = cache.mapOrderPM.get(pmOrderID);
			if (pmOrder == null) {
				SendErrorMessage(TVP.ActionRelease, 0L, TVP.OrderPM, pmOrderID, 0L,
						"PM Order not found in cache");
				return false;
			}
			
			if (pmOrder.state == ObjectState.Closed) continue;
			if (pmOrder.state == ObjectState.Claimed) {}
			else {				
				continue;
			}
			
			int traderOrderCount = 0;
	        Long traderOrderFoobar = 0L;
	        // Check that there are no active trader orders
	        if (cache.mapOrderTrader.size() > 0) {
                for (final OrderTrader traderOrder : cache.mapOrderTrader.values()) {   // TODO: maps of maps
                	if (traderOrder.pmOrderID.equals(pmOrder.pmOrderID)) {
                		if (traderOrder.state != ObjectState.Closed) {
                			++traderOrderCount;
                			traderOrderFoobar = traderOrder.traderOrderID;
                		}
                	}
                }
	        }            
	        if (traderOrderCount > 0) {
				SendErrorMessage(TVP.ActionRelease, 0L, TVP.OrderTrader, traderOrderFoobar, 0L,
						"Trader Order is not closed.");
				return false;
	        }
		}

		// Gather orders to close.
        // Open orders should have attached trader orders which are all closed
		
        final HashSet<Long> parentBaskets = new HashSet<Long>(act.orderIDs.size()*2);
        
	    final MarsPackage updatePackage = new MarsPackage();
	    final String timestamp = Tag.getTime(currentTime, sdf);
	    
        for (final Long pmOrderID : act.orderIDs) {
			final OrderPM pmOrder = cache.mapOrderPM.get(pmOrderID);
			// Anything to cancel?
			if (pmOrder.state == ObjectState.Closed) {
				System.out.println("Release Order PM: order is already closed");
				continue;
			} else {
				boolean fTakePositionEffect = true;
				if (pmOrder.state == ObjectState.Error) {						
					fTakePositionEffect = false;
					System.out.println("Release Order PM: order is in error state, it will be released with no position effect");
				}

				final double orderPositionEffect = pmOrder.amountOpen + pmOrder.amountClosed;
				
				pmOrder.state = ObjectState.Closed;
				pmOrder.modifiedTime = timestamp;
				pmOrder.amountClosed += pmOrder.amountOpen;
				pmOrder.amountOpen = 0;

				updatePackage.add(PrepareBroadcast(TVP.OrderPM, pmOrder.toTagValueMessage()));

				parentBaskets.add(pmOrder.pmBasketID);
				
				System.out.println("Release Order PM: " + fTakePositionEffect + " position amount is: " + orderPositionEffect);


                // Update Position 
                if (fTakePositionEffect && orderPositionEffect > 0.00000000001) {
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
				final OrderBasket tinyPMBasket = pmBasket.cloneVolatiles();
				updatePackage.add(PrepareBroadcast(TVP.OrderBasket, tinyPMBasket.toTagValueMessage()));			
			}
		}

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
}
