package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.generated.ActionCloseOrderPlaced;
import com.velreza.jupiter.generated.ActionCloseOrderTrader;
import com.velreza.jupiter.generated.ActionForceCloseOrderPlaced;
import com.velreza.jupiter.generated.ActionPlacementAck;
import com.velreza.jupiter.generated.ActionReopenOrderTrader;
import com.velreza.jupiter.generated.ActionSlice_v1;
import com.velreza.jupiter.generated.Counters;
import com.velreza.jupiter.generated.MDS_MidPointPriceSubscribeOrderTrader;
import com.velreza.jupiter.generated.ObjectState;
import com.velreza.jupiter.generated.OrderModifiedReason;
import com.velreza.jupiter.generated.OrderPM;
import com.velreza.jupiter.generated.OrderPlaced;
import com.velreza.jupiter.generated.OrderTrader;
import com.velreza.jupiter.generated.Role;
import com.velreza.jupiter.generated.SystemLocale;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.Tag;
import com.velreza.jupiter.generated.User;
import com.velreza.jupiter.generated.WireBoolean;

import java.text.SimpleDateFormat;

public class JupiterServer
{
	private MarsCache cache;
	private SystemLocale myLocale;
	private Counters myCounters;
	private long currentTime;
	private Long requesterID;
	private SimpleDateFormat sdf;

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
			
			if(orderTrader.amountOpen <= 0.0)
			{
				SendErrorMessage(TVP.ActionReopenOrderTrader, 0L, TVP.OrderTrader, traderOrderID, 0L, errorMessage + "Trader Order has no quantity remaining");
				return false;
			}
			
			// a trader order is not reopened under a closed PM order
			OrderPM orderPM = cache.mapOrderPM.get(orderTrader.pmOrderID);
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
				SendErrorMessage(TVP.ActionReopenOrderTrader, 0L, TVP.OrderPM, orderTrader.pmOrderID, 0L, errorMessage + "Parent PM Order is null");
				return false;
			}
			
			if(orderPM.state == ObjectState.Closed)
			{
				SendErrorMessage(TVP.ActionReopenOrderTrader, 0L, TVP.OrderPM, orderTrader.pmOrderID, 0L, errorMessage + "Parent PM Order is in Closed state");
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
			if(Double.isNaN(orderPM.amountClosed))
				orderPM.amountClosed = 0.0;
			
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

		BroadcastPackage(mp);
		
		// Change the state of all appropriate placed orders to "Closed"
		MarsPackage mpResponse = new MarsPackage();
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
		if(traderOrder.amountOpen < 1e-11)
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
		mpReturn.add(PrepareBroadcast(TVP.ActionCloseOrderPlaced, action.toTagValueMessage()));

		BroadcastPackage(mpReturn);

		return true;

	}
	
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
}
