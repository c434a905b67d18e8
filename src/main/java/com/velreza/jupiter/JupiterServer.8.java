package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.generated.ActionTransaction;
import com.velreza.jupiter.generated.Counters;
import com.velreza.jupiter.generated.Country;
import com.velreza.jupiter.generated.Execution;
import com.velreza.jupiter.generated.ObjectState;
import com.velreza.jupiter.generated.OrderModifiedReason;
import com.velreza.jupiter.generated.OrderPM;
import com.velreza.jupiter.generated.OrderPlaced;
import com.velreza.jupiter.generated.OrderTrader;
import com.velreza.jupiter.generated.PositionAccount;
import com.velreza.jupiter.generated.PositionClient;
import com.velreza.jupiter.generated.Side;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.Tag;
import com.velreza.jupiter.generated.Transaction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TimeZone;

public class JupiterServer {

  private MarsCache    cache;

  private Counters     myCounters;

  private int          myTradingRegion;

  private long         myDate;

  private long         currentTime;

  private Long         requesterID;

  private SimpleDateFormat sdf;

  private final String[] timeZoneNames = {"UTC", "Pacific/Auckland", "Europe/Moscow", "America/Los_Angeles", "Asia/Shanghai"};

  private LinkedList<RecoveryTobeBroadcasted> recoveryList;
  // Queued recovery record; flag is 0 for a deleted execution and 1 for a processed one
  private class RecoveryTobeBroadcasted {
      public int flag;
      public Execution exec;
      public OrderPM pOrder;
      public OrderTrader tOrder;
      public OrderPlaced xOrder;
      public RecoveryTobeBroadcasted (int flag, Execution exec, OrderPM porder, OrderTrader torder, OrderPlaced xorder) {
        this.flag = flag;
        this.exec = exec;
        this.pOrder = porder;
        this.tOrder = torder;
        this.xOrder = xorder;
      }
  }

  private boolean ProcessActionTransaction(ActionTransaction at) {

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

  private void ComputeCountryTradeDate() {

    // Roll this server's date and every country's date to the current date in its trading region's time zone
    for (int i = 1; i < timeZoneNames.length; i++) {
      TimeZone ltz = TimeZone.getTimeZone(timeZoneNames[i]);
      GregorianCalendar lgc = new GregorianCalendar(ltz);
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
        BroadcastMessageLocally(PrepareBroadcast(TVP.Country, c.toTagValueMessage()));
        Date d = new Date(currentTime);
        System.out.println(sdf.format(d));
      }
    }

  }

  private double ComputeAveragePrice(long o, double ap, long d, double ad) {
    return (double) (o * ap + d * ad) / (o + d);
  }

  private double ComputeAveragePrice(double o, double ap, double d, double ad) {
    return (double) (o * ap + d * ad) / (o + d);
  }

  private boolean DeleteExecution (Execution e) {

    // Check whether this deletion is ok, if not just return
    if (!this.validDeletion(e)) {
      return false;
    }
    // Get the order from the execution
    double newAverageOrderPrice = 0.0;
    double newAverageTraderOrderPrice = 0.0;
    double newAveragePmOrderPrice = 0.0;
    OrderPlaced o=null;
    OrderTrader to=null;
    OrderPM po=null;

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

  private boolean ProcessExecution(Execution e){
    return ProcessExecution(e, false);
  }

  private boolean ProcessExecution(Execution e, boolean isRecovery) {

    // Get an execution ID
    Long executionID;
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
    if (o.amountOpen - e.amount < 0 || to.amountOpen - e.amount < 0 || po.amountOpen - e.amount < 0) {
      // Process the unhappy path
      System.out.println("Internal Error: Execution amount is wrong, it leads to the bad open amount for pmOrder, traderOrder or placedOrder");
      if (!isRecovery) BroadcastMessage(PrepareBroadcast(TVP.Execution, e.toTagValueMessage()));
      return false;
    }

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
    if (o.amountOpen < 0.00000000001) o.state = ObjectState.Closed;
    if (to.amountOpen < 0.00000000001) to.state = ObjectState.Closed;
    if (po.amountOpen < 0.00000000001) po.state = ObjectState.Closed;

    if(isRecovery) {
      String time = Tag.getTime(System.currentTimeMillis(), sdf);
      o.modifiedTime = time;
      to.modifiedTime = time;
      po.modifiedTime = time;
      recoveryList.add(new RecoveryTobeBroadcasted(1, e, po, to, o));
    }
    else {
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

}
