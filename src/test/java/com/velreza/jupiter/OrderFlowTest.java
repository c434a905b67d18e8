/*
 * Drives orders through Tiger as the PM, trader and manager users that Desk.open sets up. The flow
 * covers baskets of PM orders, compliance, claims and assignments into trader orders, placing with
 * a broker, fills, transactions, slicing, closing, reopening and release. Each test builds its own
 * orders with the Desk helpers basket, activated, claim, place, placed and fill. It then sends
 * Action objects and checks the states and amounts of the broadcast objects, or the ErrorMessage
 * that comes back when an action is refused. The shared Desk client, account, security and broker
 * are reused, so the positions the tests touch accumulate.
 */
package com.velreza.jupiter;

import static com.velreza.jupiter.Desk.*;
import static com.velreza.jupiter.Harness.tell;
import static com.velreza.jupiter.Harness.expect;
import static com.velreza.jupiter.Harness.mark;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.ActionAssign;
import com.velreza.jupiter.generated.ActionAssignBasket;
import com.velreza.jupiter.generated.ActionClaim;
import com.velreza.jupiter.generated.ActionClaimBasket;
import com.velreza.jupiter.generated.ActionCloseOrderPlaced;
import com.velreza.jupiter.generated.ActionCloseOrderTrader;
import com.velreza.jupiter.generated.ActionCompliance;
import com.velreza.jupiter.generated.ActionComplianceFinis;
import com.velreza.jupiter.generated.ActionRelease;
import com.velreza.jupiter.generated.ActionReopenOrderTrader;
import com.velreza.jupiter.generated.ActionSlice;
import com.velreza.jupiter.generated.ActionSlice_v1;
import com.velreza.jupiter.generated.ActionTransaction;
import com.velreza.jupiter.generated.ErrorMessage;
import com.velreza.jupiter.generated.Execution;
import com.velreza.jupiter.generated.MDS_MidPointPriceSubscribeOrderPM;
import com.velreza.jupiter.generated.ObjectState;
import com.velreza.jupiter.generated.OrderBasket;
import com.velreza.jupiter.generated.OrderPM;
import com.velreza.jupiter.generated.OrderPlaced;
import com.velreza.jupiter.generated.OrderTrader;
import com.velreza.jupiter.generated.PositionAccount;
import com.velreza.jupiter.generated.PositionClient;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.SecurityEquity;
import com.velreza.jupiter.generated.Side;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.Transaction;
import com.velreza.jupiter.generated.WireBoolean;

import java.util.ArrayList;
import java.util.List;

import javax.jms.Session;

import org.junit.BeforeClass;
import org.junit.Test;

/** The order flow through the server: basket, compliance, claim, place, fills, transaction and the actions around them. */
public class OrderFlowTest {

	@BeforeClass
	public static void up() throws Exception {
		Desk.open();
	}

	@Test
	public void aBasketGetsIdsPositionsAndSubscriptionsAndBadReferencesAreRefused() throws Exception {
		SecurityEquity fresh = new SecurityEquity();
		fresh.securityHashName = "EQ-FLOW-NEW";
		// No order has used this security yet, so the basket must create its account and client
		// positions.
		Long newSecurity = create(fresh, SecurityEquity.class, x -> x.securityHashName.equals("EQ-FLOW-NEW")).securityID;
		List<MarsMessage> subscriptions = new ArrayList<>();
		// The OMS_to_MDS queue is listened to before the basket is sent, so each new PM order's
		// mid-point subscription can be caught.
		Session mds = Harness.listen("Q.Tiger.OMS_to_MDS", subscriptions);
		OrderBasket b;
		try {
			b = basket(2, 100.0, newSecurity, account, false);
			for (OrderPM o : b.orders) {
				// A new PM order waits in PreOrderCompliance with nothing filled.
				assertEquals(ObjectState.PreOrderCompliance, o.state);
				assertEquals(0.0, o.amountFilled, 0.0);
				assertTrue(o.pmOrderID > 0 && o.pmBasketID.equals(b.pmBasketID));
				// Each order's subscription is awaited by its pmOrderID for up to 10 seconds.
				assertTrue(Harness.await(subscriptions, 0, MDS_MidPointPriceSubscribeOrderPM.class, s -> s.pmOrderID.equals(o.pmOrderID), 10000) != null);
			}
		} finally {
			mds.close();
		}
		// IDs follow the basket's order, the first lower than the second.
		assertTrue(b.orders.get(0).pmOrderID < b.orders.get(1).pmOrderID);
		// The 200 bought today is the two orders of 100 taken together.
		expect(PositionAccount.class, p -> p.securityID.equals(newSecurity) && p.accountID.equals(account) && p.todayAmountOrderBuy == 200.0);
		expect(PositionClient.class, p -> p.securityID.equals(newSecurity) && p.clientID.equals(client));

		// A fresh external list ID, so the later nothing check can only match this basket.
		String ext = "FLOW-" + (++baskets);
		OrderBasket bad = new OrderBasket();
		bad.clientID = client;
		bad.externalListID = ext;
		OrderPM unknownSecurity = new OrderPM();
		unknownSecurity.originatorID = pm;
		unknownSecurity.authorizerID = pm;
		unknownSecurity.clientID = client;
		unknownSecurity.accountID = account;
		unknownSecurity.subaccountID = subaccount;
		// 876543 is a security ID that no test creates.
		unknownSecurity.securityID = 876543L;
		unknownSecurity.side = Side.Buy;
		unknownSecurity.amountOpen = 1.0;
		bad.ordersAdd(unknownSecurity);
		mark();
		tell(NEW, pm, bad);
		// The order is refused because no client position can be made for an unknown security, and
		// no basket is broadcast.
		expect(ErrorMessage.class, m -> m.goodType == TVP.OrderPM && m.comment.contains("missing the client position"));
		assertTrue(Harness.nothing(OrderBasket.class, x -> x.externalListID.equals(ext), 2000));

		// Second attempt: a known security with the unknown account 876544.
		unknownSecurity.securityID = security;
		unknownSecurity.accountID = 876544L;
		mark();
		tell(NEW, pm, bad);
		// Two errors come back: one for the account position naming the missing account, and one
		// for the order itself.
		expect(ErrorMessage.class, m -> m.goodType == TVP.PositionAccount && m.badType == TVP.Account && m.badID == 876544L);
		expect(ErrorMessage.class, m -> m.goodType == TVP.OrderPM && m.comment.contains("missing the account position"));
	}

	@Test
	public void complianceActionsAreBroadcastActivationIsAppliedAndStpGoesStraightThrough() throws Exception {
		// With false as the last argument, the basket does not go straight through and waits for
		// compliance.
		OrderBasket b = basket(1, 10.0, security, account, false);
		// Each compliance action is expected back with a positive actionID.
		tell(ACT, 1L, new ActionCompliance());
		expect(ActionCompliance.class, a -> a.actionID > 0);
		activate(b.orders.getFirst().pmOrderID);
		tell(ACT, 1L, new ActionComplianceFinis());
		expect(ActionComplianceFinis.class, a -> a.actionID > 0);

		// With true as the last argument, activating the order takes it straight through. The
		// order is claimed, its trader order names the PM as trader, and it is placed with the
		// Desk broker awaiting pre-execution compliance.
		OrderBasket stp = basket(1, 10.0, security, account, true);
		Long id = stp.orders.getFirst().pmOrderID;
		OrderPM change = new OrderPM();
		change.pmOrderID = id;
		change.state = ObjectState.OrderComplianceActivated;
		tell(RequestCommand.ObjectModified, 1L, change);
		expect(OrderPM.class, o -> o.pmOrderID.equals(id) && o.state == ObjectState.Claimed);
		OrderTrader t = expect(OrderTrader.class, o -> o.pmOrderID.equals(id));
		assertEquals(pm, t.traderID);
		expect(OrderPlaced.class, p -> p.pmOrderID.equals(id) && p.brokerID.equals(broker) && p.state == ObjectState.PreExecutionCompliance);
	}

	@Test
	public void claimsAndAssignmentsMakeTraderOrdersAndWrongClaimsAreRefused() throws Exception {
		// Claiming an order still in PreOrderCompliance is refused.
		OrderBasket waiting = basket(1, 10.0, security, account, false);
		ActionClaim early = new ActionClaim();
		early.orderIDs.add(waiting.orders.getFirst().pmOrderID);
		tell(ACT, trader, early);
		expect(ErrorMessage.class, m -> m.goodType == TVP.ActionClaim && m.comment.contains("not in activated state"));

		// A claim by the PM user is refused, and the error's badID names that user.
		OrderBasket a = activated(2, 10.0);
		ActionClaim byPM = new ActionClaim();
		byPM.orderIDs.add(a.orders.get(0).pmOrderID);
		tell(ACT, pm, byPM);
		expect(ErrorMessage.class, m -> m.goodType == TVP.ActionClaim && m.badID.equals(pm));

		// The trader's own claim yields a trader order carrying the trader's ID.
		assertEquals(trader, claim(a.orders.get(0).pmOrderID).traderID);
		ActionAssign assign = new ActionAssign();
		assign.userID = trader;
		assign.orderIDs.add(a.orders.get(1).pmOrderID);
		// The manager assigns the second order to the trader.
		tell(ACT, manager, assign);
		assertEquals(trader, expect(OrderTrader.class, t -> t.pmOrderID.equals(a.orders.get(1).pmOrderID)).traderID);

		OrderBasket b = activated(2, 10.0);
		// Claiming a basket claims each of its orders.
		ActionClaimBasket claimBasket = new ActionClaimBasket();
		claimBasket.basketIDs.add(b.pmBasketID);
		tell(ACT, trader, claimBasket);
		for (OrderPM o : b.orders) {
			expect(OrderTrader.class, t -> t.pmOrderID.equals(o.pmOrderID) && t.state == ObjectState.Claimed);
		}
		OrderBasket c = activated(1, 10.0);
		ActionAssignBasket assignBasket = new ActionAssignBasket();
		assignBasket.userID = manager;
		assignBasket.basketIDs.add(c.pmBasketID);
		// The PM assigns a whole basket to the manager, whose ID the resulting trader order then
		// carries.
		tell(ACT, pm, assignBasket);
		assertEquals(manager, expect(OrderTrader.class, t -> t.pmOrderID.equals(c.orders.getFirst().pmOrderID)).traderID);
	}

	@Test
	public void placingPassesPreExecutionComplianceAndIsAcknowledged() throws Exception {
		// placed carries an order through to placement with this broker, after which the trader
		// order shows Placed.
		OrderPlaced p = placed(10.0, broker);
		assertEquals(broker, p.brokerID);
		expect(OrderTrader.class, t -> t.traderOrderID.equals(p.traderOrderID) && t.state == ObjectState.Placed);
	}

	@Test
	public void fillsCloseTheOrdersAndOverfillsOrLateFillsAreFlagged() throws Exception {
		// The order is for 100. A first fill of 60 at 10 gives an average of 10. A further 50
		// would make 110, above the 100 ordered, and is given Error. A fill of 40 at 11 completes
		// it, with average (60 × 10 + 40 × 11) / 100 = 10.4, and the PM, trader and placed orders
		// all close.
		OrderPlaced p = placed(100.0, broker);
		fill(p, 60.0, 10.0, ObjectState.Done);
		OrderPM partly = expect(OrderPM.class, o -> o.pmOrderID.equals(p.pmOrderID) && o.amountFilled == 60.0);
		assertEquals(10.0, partly.priceAverage, 1e-9);
		fill(p, 50.0, 10.0, ObjectState.Error);
		fill(p, 40.0, 11.0, ObjectState.Done);
		OrderPM full = expect(OrderPM.class, o -> o.pmOrderID.equals(p.pmOrderID) && o.state == ObjectState.Closed);
		assertEquals(10.4, full.priceAverage, 1e-9);
		expect(OrderTrader.class, t -> t.traderOrderID.equals(p.traderOrderID) && t.state == ObjectState.Closed);
		expect(OrderPlaced.class, x -> x.placedOrderID.equals(p.placedOrderID) && x.state == ObjectState.Closed && x.amountFilled == 100.0);
		// A fill that comes after everything has closed is given DontKnow.
		fill(p, 10.0, 11.0, ObjectState.DontKnow);
	}

	@Test
	public void aTransactionOfDoneExecutionsUpdatesThePositions() throws Exception {
		// Fills of 10 at 10 and 20 at 13 give a transaction of 30 at (100 + 260) / 30 = 12.
		OrderPlaced p = placed(30.0, broker);
		Execution e1 = fill(p, 10.0, 10.0, ObjectState.Done);
		Execution e2 = fill(p, 20.0, 13.0, ObjectState.Done);
		// The transaction takes its positions, dates and side from the first execution, which both
		// executions share.
		ActionTransaction at = new ActionTransaction();
		at.accountID = account;
		at.accountPositionID = e1.accountPositionID;
		at.clientID = client;
		at.clientPositionID = e1.clientPositionID;
		at.brokerID = broker;
		at.securityID = security;
		at.side = Side.Buy;
		at.executionDate = e1.executionDate;
		at.settlementDate = e1.settlementDate;
		at.executionIDs.add(e1.executionID);
		at.executionIDs.add(e2.executionID);
		mark();
		tell(ACT, trader, at);
		Transaction t = expect(Transaction.class, x -> x.accountPositionID.equals(e1.accountPositionID));
		assertEquals(30.0, t.quantity, 0.0);
		assertEquals(12.0, t.priceAverage, 1e-9);
		// Each execution in the transaction moves to Transacted and points at the transaction.
		expect(Execution.class, x -> x.executionID.equals(e2.executionID) && x.state == ObjectState.Transacted && x.transactionID.equals(t.transactionID));
		PositionAccount pa = expect(PositionAccount.class, x -> x.positionID.equals(e1.accountPositionID));
		// The check is at least 30 because earlier fills on the shared account and security can
		// also count in today's long amount.
		assertTrue(pa.todayAmountLong >= 30.0);
	}

	@Test
	public void slicesAndClosingOrReopeningTraderOrders() throws Exception {
		OrderTrader t = claim(activated(1, 100.0).orders.getFirst().pmOrderID);
		ActionSlice slice = new ActionSlice();
		slice.orderIDs.add(t.traderOrderID);
		// A slice of 0.5 on the claimed 100 splits off a child trader order of 50 under the same
		// PM order, leaving 50 on the parent.
		slice.percentage = 0.5;
		tell(ACT, trader, slice);
		OrderTrader child = expect(OrderTrader.class, x -> x.pmOrderID.equals(t.pmOrderID) && !x.traderOrderID.equals(t.traderOrderID));
		assertEquals(50.0, child.amountOpen, 0.0);
		ActionSlice_v1 sliceV1 = new ActionSlice_v1();
		sliceV1.orderIDs.add(t.traderOrderID);
		// "30,20" on the parent's remaining 50 leaves 20 on the parent and makes a new child of
		// 30.
		sliceV1.sliceValues = "30,20";
		tell(ACT, trader, sliceV1);
		expect(OrderTrader.class, x -> x.traderOrderID.equals(t.traderOrderID) && x.amountOpen == 20.0);
		OrderTrader thirty = expect(OrderTrader.class, x -> x.pmOrderID.equals(t.pmOrderID) && x.amountOpen == 30.0);

		ActionCloseOrderTrader close = new ActionCloseOrderTrader();
		close.orderIDs.add(child.traderOrderID);
		tell(ACT, trader, close);
		// Closing the child of 50 shows as 50 closed on the PM order.
		expect(OrderPM.class, o -> o.pmOrderID.equals(t.pmOrderID) && o.amountClosed == 50.0);
		ActionReopenOrderTrader reopen = new ActionReopenOrderTrader();
		reopen.orderIDs.add(child.traderOrderID);
		mark();
		// Reopening returns the closed child to Claimed.
		tell(ACT, trader, reopen);
		expect(OrderTrader.class, x -> x.traderOrderID.equals(child.traderOrderID) && x.state == ObjectState.Claimed);

		// the PM order closes once the rest is filled; the reopened child can then not be closed
		OrderPlaced p = place(t, broker);
		fill(p, 20.0, 10.0, ObjectState.Done);
		fill(place(thirty, broker), 30.0, 10.0, ObjectState.Done);
		expect(OrderPM.class, o -> o.pmOrderID.equals(t.pmOrderID) && o.state == ObjectState.Closed);
		close.orderIDs.clear();
		close.orderIDs.add(child.traderOrderID);
		tell(ACT, trader, close);
		// The refusal names the parent's Closed state.
		expect(ErrorMessage.class, m -> m.goodType == TVP.ActionCloseOrderTrader && m.comment.contains("Parent PM Order is in Closed state"));
	}

	@Test
	public void releaseAndClosingPlacedOrders() throws Exception {
		// A PM's release is refused while the trader order is still open. It succeeds once the
		// trader closes that order, and then closes the PM order and the basket and broadcasts the
		// release.
		OrderBasket b = activated(1, 10.0);
		OrderTrader t = claim(b.orders.getFirst().pmOrderID);
		ActionRelease early = new ActionRelease();
		early.orderIDs.add(t.pmOrderID);
		tell(ACT, pm, early);
		expect(ErrorMessage.class, m -> m.goodType == TVP.ActionRelease && m.comment.contains("not closed"));
		ActionCloseOrderTrader close = new ActionCloseOrderTrader();
		close.orderIDs.add(t.traderOrderID);
		tell(ACT, trader, close);
		tell(ACT, pm, early);
		expect(OrderPM.class, o -> o.pmOrderID.equals(t.pmOrderID) && o.state == ObjectState.Closed);
		expect(OrderBasket.class, x -> x.pmBasketID.equals(b.pmBasketID) && x.state == ObjectState.Closed);
		expect(ActionRelease.class, a -> a.orderIDs.contains(t.pmOrderID));

		OrderPlaced p = placed(10.0, broker);
		ActionCloseOrderPlaced cancel = new ActionCloseOrderPlaced();
		cancel.orderIDs.add(p.placedOrderID);
		// A first cancel of a placed order only moves it to PendingCancel. A forced close then
		// closes it and returns its trader order to Claimed.
		tell(ACT, trader, cancel);
		expect(OrderPlaced.class, x -> x.placedOrderID.equals(p.placedOrderID) && x.state == ObjectState.PendingCancel);
		cancel.isForced = WireBoolean.TRUE;
		tell(ACT, trader, cancel);
		expect(OrderPlaced.class, x -> x.placedOrderID.equals(p.placedOrderID) && x.state == ObjectState.Closed);
		expect(OrderTrader.class, x -> x.traderOrderID.equals(p.traderOrderID) && x.state == ObjectState.Claimed);
	}
}
