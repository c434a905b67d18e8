/*
 * Builds, once per test run, the static data that the order tests share, and offers steps that
 * push one order through its states by sending requests to Tiger's server and waiting for the
 * matching broadcast. Each step returns the broadcast object, and its server-assigned IDs feed the
 * next step: basket gives PM orders, activate makes them compliance-activated, claim makes trader
 * orders, place makes placed orders, pending passes them through pre-execution compliance and
 * placed acks them. The shared IDs sit in static fields that open fills, so tests call open first.
 * Steps that do not call mark rely on the last mark set before them.
 */
package com.velreza.jupiter;

import static com.velreza.jupiter.Harness.expect;
import static com.velreza.jupiter.Harness.mark;
import static com.velreza.jupiter.Harness.tell;

import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.ActionClaim;
import com.velreza.jupiter.generated.ActionCompliancePreExecutionFinis;
import com.velreza.jupiter.generated.ActionPlace;
import com.velreza.jupiter.generated.ActionPlacementAck;
import com.velreza.jupiter.generated.Broker;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Execution;
import com.velreza.jupiter.generated.ObjectState;
import com.velreza.jupiter.generated.OrderBasket;
import com.velreza.jupiter.generated.OrderPM;
import com.velreza.jupiter.generated.OrderPlaced;
import com.velreza.jupiter.generated.OrderTrader;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.Role;
import com.velreza.jupiter.generated.SecurityEquity;
import com.velreza.jupiter.generated.Side;
import com.velreza.jupiter.generated.Subaccount;
import com.velreza.jupiter.generated.User;
import com.velreza.jupiter.generated.WireBoolean;




/** The desk the order tests work at: its static data and the requests that move an order along. */
class Desk {

	/**
	 * Shorthands for the two commands that most requests here use.
	 */
	static final RequestCommand NEW = RequestCommand.ObjectNew;
	static final RequestCommand ACT = RequestCommand.Action;
	/**
	 * IDs the server assigned when open created the shared objects; they stay null until open has
	 * run.
	 */
	static Long client, account, subaccount, security, pm, trader, manager, operator, broker;
	/**
	 * Counts the baskets made in this run, so that each basket gets its own external list ID.
	 */
	static int baskets;

	/** The client, account, users and brokers the order tests trade with, made once per test run. */
	static synchronized void open() throws Exception {
		// tiger returns early after its first run, so calling it here on every open only makes
		// sure the server is up.
		Harness.tiger();
		// A client that is already set means an earlier test built the desk, and synchronized
		// keeps two callers from building it twice.
		if (client != null) {
			return;
		}
		// One mark covers all the creates below: each expect scans from it and picks its object
		// out by a unique name, so broadcasts of the other objects do not match.
		mark();
		Client c = new Client();
		c.legalEntityIdentifier = "LEI-FLOW";
		client = create(c, Client.class, x -> x.legalEntityIdentifier.equals("LEI-FLOW")).clientID;
		Account a = new Account();
		a.clientID = client;
		a.accountName = "Flow";
		account = create(a, Account.class, x -> x.accountName.equals("Flow")).accountID;
		Subaccount s = new Subaccount();
		s.clientID = client;
		s.accountID = account;
		s.subaccountName = "Flow-Sub";
		subaccount = create(s, Subaccount.class, x -> x.subaccountName.equals("Flow-Sub")).subaccountID;
		SecurityEquity e = new SecurityEquity();
		e.securityHashName = "EQ-FLOW";
		e.shortName = "XFLW.FLOW";
		e.emsSecurityID = 77L;
		e.ISIN = "XFLOW0000001";
		security = create(e, SecurityEquity.class, x -> x.securityHashName.equals("EQ-FLOW")).securityID;
		pm = user("flow-pm", Role.PM);
		trader = user("flow-trader", Role.Trader);
		manager = user("flow-manager", Role.Manager);
		operator = user("flow-operator", Role.Operator);
		broker = broker("FLOWBRK");
	}

	/**
	 * Sends the body as a new object from user 1 and returns the first broadcast of that type
	 * since the last mark that passes match; it does not set a mark itself.
	 */
	static <T> T create(Object body, Class<T> type, java.util.function.Predicate<T> match) throws Exception {
		Harness.tell(NEW, 1L, body);
		return expect(type, match);
	}

	static Long user(String name, Role role) throws Exception {
		User u = new User();
		u.name = name;
		u.role = role;
		return create(u, User.class, x -> x.name.equals(name)).userID;
	}

	static Long broker(String code) throws Exception {
		Broker b = new Broker();
		b.brokerCode = code;
		return create(b, Broker.class, x -> x.brokerCode.equals(code)).brokerID;
	}

	/** A basket of n buy orders of the amount each, as the server broadcasts it back. */
	static OrderBasket basket(int n, double amount, Long securityID, Long accountID, boolean stp) throws Exception {
		// Uses a default limit of 20.0.
		return basket(n, amount, 20.0, securityID, accountID, stp);
	}

	static OrderBasket basket(int n, double amount, double limit, Long securityID, Long accountID, boolean stp) throws Exception {
		// The pre-increment gives FLOW-1 for the first basket and FLOW-2 for the next, so the
		// await below finds only this basket.
		String ext = "FLOW-" + (++baskets);
		OrderBasket b = new OrderBasket();
		b.clientID = client;
		b.externalListID = ext;
		for (int i = 0; i < n; i++) {
			OrderPM o = new OrderPM();
			o.originatorID = pm;
			o.authorizerID = pm;
			o.clientID = client;
			o.accountID = accountID;
			o.subaccountID = subaccount;
			o.securityID = securityID;
			o.side = Side.Buy;
			o.amountOpen = amount;
			o.priceLimit = limit;
			// Straight-through orders name the shared FLOWBRK broker.
			if (stp) {
				o.stp = WireBoolean.TRUE;
				o.stpBrokerID = broker;
			}
			b.ordersAdd(o);
		}
		// Marks before sending so that the await skips baskets from earlier calls.
		mark();
		tell(NEW, pm, b);
		return expect(OrderBasket.class, x -> x.externalListID.equals(ext));
	}

	static OrderBasket activated(int n, double amount) throws Exception {
		return activated(n, amount, 20.0);
	}

	static OrderBasket activated(int n, double amount, double limit) throws Exception {
		OrderBasket b = basket(n, amount, limit, security, account, false);
		// Activates each PM order of the broadcast basket, with one request and one await per
		// order.
		for (OrderPM o : b.orders) {
			activate(o.pmOrderID);
		}
		return b;
	}

	static OrderPM activate(Long pmOrderID) throws Exception {
		OrderPM change = new OrderPM();
		change.pmOrderID = pmOrderID;
		change.state = ObjectState.OrderComplianceActivated;
		// Sent as the PM, with only pmOrderID and the new state set.
		tell(RequestCommand.ObjectModified, pm, change);
		return expect(OrderPM.class, o -> o.pmOrderID.equals(pmOrderID) && o.state == ObjectState.OrderComplianceActivated);
	}

	static OrderTrader claim(Long pmOrderID) throws Exception {
		ActionClaim claim = new ActionClaim();
		claim.orderIDs.add(pmOrderID);
		tell(ACT, trader, claim);
		// The trader order is matched by the PM order it was claimed from.
		return expect(OrderTrader.class, t -> t.pmOrderID.equals(pmOrderID));
	}

	static OrderPlaced place(OrderTrader t, Long brokerID) throws Exception {
		ActionPlace place = new ActionPlace();
		place.orderIDs.add(t.traderOrderID);
		place.brokerID = brokerID;
		tell(ACT, trader, place);
		// A new placed order stops at PreExecutionCompliance until pending moves it on.
		return expect(OrderPlaced.class, p -> p.traderOrderID.equals(t.traderOrderID) && p.state == ObjectState.PreExecutionCompliance);
	}

	/** A placed order that passed pre-execution compliance and waits for its broker. */
	static OrderPlaced pending(double amount, double limit, Long brokerID) throws Exception {
		// Takes the only PM order of a one-order basket through claim and place.
		OrderPlaced p = place(claim(activated(1, amount, limit).orders.getFirst().pmOrderID), brokerID);
		OrderPlaced pass = new OrderPlaced();
		pass.placedOrderID = p.placedOrderID;
		pass.state = ObjectState.ExecutionCompliancePass;
		// The pass is set on the order first and the finis action follows it, after which the
		// order must reach PendingPlacement.
		tell(RequestCommand.ObjectModified, 1L, pass);
		tell(ACT, 1L, new ActionCompliancePreExecutionFinis());
		expect(OrderPlaced.class, x -> x.placedOrderID.equals(p.placedOrderID) && x.state == ObjectState.PendingPlacement);
		return p;
	}

	/** A placed order that passed pre-execution compliance and was acknowledged by the broker. */
	static OrderPlaced placed(double amount, Long brokerID) throws Exception {
		OrderPlaced p = pending(amount, 20.0, brokerID);
		ActionPlacementAck ack = new ActionPlacementAck();
		ack.placedOrderID = p.placedOrderID;
		ack.state = ObjectState.Placed;
		// The ack is sent as the trader with state Placed.
		tell(ACT, trader, ack);
		// Waits for the ack's own broadcast before looking for the order's change of state.
		expect(ActionPlacementAck.class, x -> x.placedOrderID.equals(p.placedOrderID));
		return expect(OrderPlaced.class, x -> x.placedOrderID.equals(p.placedOrderID) && x.state == ObjectState.Placed);
	}

	/**
	 * Sends a new execution for the placed order, copying its IDs, side and security, and waits
	 * until it is broadcast in the state the caller names, for example Done for an ordinary fill.
	 */
	static Execution fill(OrderPlaced p, double amount, double price, ObjectState state) throws Exception {
		Execution e = new Execution();
		e.placedOrderID = p.placedOrderID;
		e.traderOrderID = p.traderOrderID;
		e.pmOrderID = p.pmOrderID;
		e.traderID = p.traderID;
		e.brokerID = p.brokerID;
		e.securityID = p.securityID;
		e.clientID = p.clientID;
		e.accountID = p.accountID;
		e.subaccountID = p.subaccountID;
		e.side = p.side;
		e.amount = amount;
		e.price = price;
		e.fees = 1.0;
		e.executionDate = 0L;
		e.settlementDate = 20991231L;
		// The reference is built from the double values, so 10.0 and 12.5 give REF-10.0-12.5, and
		// fills on one order differ whenever their amount or price differs.
		e.brokerReferenceID = "REF-" + amount + "-" + price;
		tell(NEW, trader, e);
		// Matches on order, amount, price and state, so two fills on one order with the same
		// amount and price would both match the first one seen.
		return expect(Execution.class, x -> x.placedOrderID.equals(p.placedOrderID) && x.amount == amount && x.price == price && x.state == state);
	}
}
