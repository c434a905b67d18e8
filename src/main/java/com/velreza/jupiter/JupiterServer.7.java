package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.ActionCompliance;
import com.velreza.jupiter.generated.ActionComplianceFinis;
import com.velreza.jupiter.generated.ActionCompliancePreExecutionFinis;
import com.velreza.jupiter.generated.ActionExecutionRecovery;
import com.velreza.jupiter.generated.ActionSlice;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Counters;
import com.velreza.jupiter.generated.Execution;
import com.velreza.jupiter.generated.ExecutionRecoveryData;
import com.velreza.jupiter.generated.MDS_MidPointPriceSubscribeOrderTrader;
import com.velreza.jupiter.generated.ObjectState;
import com.velreza.jupiter.generated.OrderBasket;
import com.velreza.jupiter.generated.OrderModifiedReason;
import com.velreza.jupiter.generated.OrderPM;
import com.velreza.jupiter.generated.OrderPlaced;
import com.velreza.jupiter.generated.OrderTrader;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.SecurityTradable;
import com.velreza.jupiter.generated.SystemLocale;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.Tag;
import com.velreza.jupiter.generated.WireBoolean;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingDeque;

public class JupiterServer {

	private SimpleDateFormat sdf;
	private LinkedList<RecoveryTobeBroadcasted> recoveryList =  new LinkedList<RecoveryTobeBroadcasted>();
	private Long requesterID;
	private Long myUserID;
	private SystemLocale myLocale;
	private LinkedBlockingDeque<MarsPackage> broadcastQueue;
	private Counters myCounters;
	private long currentTime;
	private long myDate;
	private MarsCache cache;


	private boolean ProcessActionSlice(ActionSlice action) {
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
		String currentTime = Tag.getTime(this.currentTime, sdf);
		for (Long traderOrderID : action.orderIDs) {
			// Get parent trader order from cache. We were able to do cache.mapOrderTrader.get(traderOrderID) above,
			// so we know torderP is not null
			OrderTrader torderP = cache.mapOrderTrader.get(traderOrderID);
			double amountSlice = 0;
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
								
				if(broadcastOBJ.flag == 0)
				{
					wavePackages.add(executionPackage);
				}
				else
				{
					waitedPackages.add(executionPackage);
				}
				
				cache.mapOrderPlaced.put(broadcastOBJ.xOrder.placedOrderID, broadcastOBJ.xOrder);
				cache.mapOrderTrader.put(broadcastOBJ.tOrder.traderOrderID, broadcastOBJ.tOrder);
				cache.mapOrderPM.put(broadcastOBJ.pOrder.pmOrderID, broadcastOBJ.pOrder);
				cache.mapExecution.put(broadcastOBJ.exec.executionID, broadcastOBJ.exec);
			}
			
		
			// Step 1, broadcast the first-wave packages
			for(MarsPackage executionPackage : wavePackages)
			{
				BroadcastPackage(executionPackage);
				Thread.sleep(100);
			}
						
			// Step 2, after a pause, broadcast the remaining packages
			Thread.sleep(300);
			for(MarsPackage executionPackage : waitedPackages)
			{
				BroadcastPackage(executionPackage);
				Thread.sleep(100);
			}
			BroadcastMessage(PrepareBroadcast(TVP.Counters, myCounters.toTagValueMessage()));
			
			// Add all ExecutionRecoveryData to the broadcasting queue
			int dataSize = allData.size();
			if (dataSize > 0)
			{
				MarsPackage data = new MarsPackage();
				for(ExecutionRecoveryData row : allData)
				{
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
			
			if(!removedOrderID.contains(placedOrderID))
			{
				boolean okToDeleteExecs = false;
				for(Execution exec : cache.mapExecution.values())
				{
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
	
	private boolean AddNewExecutions(LinkedList<ExecutionRecoveryData> allData)
	{
		HashMap<Long, LinkedList<Long>> orderExecIDPairs = new HashMap<Long, LinkedList<Long>>();
		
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
		double placedAmountOpen = xOrder.amountFilled - exec.amount;
		double traderAmountOpen = tOrder.amountFilled - exec.amount;
		double pmAmountOpen = pOrder.amountFilled - exec.amount;

		// None of them may become negative
		if (placedAmountOpen < 0 || traderAmountOpen < 0 || pmAmountOpen < 0) {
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

	private class RecoveryTobeBroadcasted {
	    public int flag;// 0-> broadcast in the first wave, otherwise after a short pause
		public Execution exec;
		public OrderPM pOrder;
		public OrderTrader tOrder;
		public OrderPlaced xOrder;
		public RecoveryTobeBroadcasted(int flag, Execution exec, OrderPM pOrder, OrderTrader tOrder, OrderPlaced xOrder)
		{
			this.flag = flag;
			this.exec = exec;
			this.pOrder = pOrder;
			this.tOrder = tOrder;
			this.xOrder = xOrder;
		}
	}
}
