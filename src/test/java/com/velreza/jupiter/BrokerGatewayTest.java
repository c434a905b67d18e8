package com.velreza.jupiter;

import static com.velreza.jupiter.Desk.*;
import static com.velreza.jupiter.Harness.expect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velreza.jupiter.generated.ActionCloseOrderPlaced;
import com.velreza.jupiter.generated.ActionPlacementAck;
import com.velreza.jupiter.generated.Execution;
import com.velreza.jupiter.generated.ObjectState;
import com.velreza.jupiter.generated.OrderPlaced;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

/** BrokerGateway and the EMS stand-in, each from its own start, between Tiger's server and the brokers. */
public class BrokerGatewayTest {

	private static Long ems;

	@BeforeClass
	public static void up() throws Exception {
		Desk.open();
		ems = broker("EMS");
		Harness.awaitRow("SELECT brokerCode FROM Broker WHERE brokerID=" + ems, "EMS");	// the gateway reads the static data from the database
		Harness.start("EmsStandIn", "EMS stand-in ready", "ems.EmsStandIn", "Tiger", Harness.CONF);
		// The gateway runs as the trader with the locale, the config folder and "/" as arguments,
		// and start waits up to 60 s for its ready line.
		Harness.start("BrokerGateway", "Jupiter Broker Gateway Ready", "BrokerGateway", trader.toString(), "Tiger", Harness.CONF, "/");
	}

	@Test
	public void anEmsPlacementIsAckedAndFilledThroughTheEms() throws Exception {
		OrderPlaced p = pending(40.0, 12.5, ems);
		expect(ActionPlacementAck.class, a -> a.placedOrderID.equals(p.placedOrderID) && a.state == ObjectState.Placed);
		expect(OrderPlaced.class, x -> x.placedOrderID.equals(p.placedOrderID) && x.countAcked == 1);
		Execution e = expect(Execution.class, x -> x.placedOrderID.equals(p.placedOrderID) && x.state == ObjectState.Done);
		assertEquals(40.0, e.amount, 0.0);
		assertEquals(12.5, e.price, 0.0);
		assertTrue(e.brokerReferenceID.startsWith("EMS-" + p.placedOrderID));
		expect(OrderPlaced.class, x -> x.placedOrderID.equals(p.placedOrderID) && x.state == ObjectState.Closed);
	}

	@Test
	public void anEmsCancelClosesTheOrder() throws Exception {
		OrderPlaced p = pending(40.0, Double.NaN, ems);	// no limit price: the EMS leaves it on the market
		expect(OrderPlaced.class, x -> x.placedOrderID.equals(p.placedOrderID) && x.state == ObjectState.Placed);
		ActionCloseOrderPlaced cancel = new ActionCloseOrderPlaced();
		cancel.orderIDs.add(p.placedOrderID);
		// The cancel is sent as an action from the trader that names the placed order.
		Harness.tell(ACT, trader, cancel);
		expect(OrderPlaced.class, x -> x.placedOrderID.equals(p.placedOrderID) && x.state == ObjectState.Closed);
		// For one second, no execution may appear for the cancelled order.
		assertTrue(Harness.nothing(Execution.class, x -> x.placedOrderID.equals(p.placedOrderID), 1000));
	}

	@Test
	public void anotherBrokerIsAckedAtOnceAndFilledFromItsExecsFile() throws Exception {
		OrderPlaced p = pending(30.0, 20.0, broker);
		expect(OrderPlaced.class, x -> x.placedOrderID.equals(p.placedOrderID) && x.state == ObjectState.Placed);
		String dir = "target/test-broker/";
		// The file holds a comment line, two fills for the order and an EOF. terminator; fills of
		// 10 at 19.5 and 20 at 19.8 give an average of (195 + 396) / 30 = 19.7.
		Files.write(Paths.get(dir, "execs/FLOWBRK-1-execs.csv"), ("# fills\nFLOWBRK,FB-1," + p.placedOrderID + ",B,10,19.5,20261211,20261215,,,XFLOW0000001,1.0\n"
			+ "FLOWBRK,FB-2," + p.placedOrderID + ",B,20,19.8,20261211,20261215,,,XFLOW0000001,2.0\nEOF.\n").getBytes());
		// A second file names an order ID that matches no placed order, so its line must yield no
		// execution and a log line instead.
		Files.write(Paths.get(dir, "execs/FLOWBRK-2-execs.csv"), "FLOWBRK,FB-3,987654321,B,5,19.0,20261211,20261215,,,XFLOW0000001,0\nEOF.\n".getBytes());
		Execution e = expect(Execution.class, x -> x.brokerReferenceID.equals("FB-1") && x.state == ObjectState.Done);
		// The execution must carry the shared account and client of the order.
		assertEquals(account, e.accountID);
		assertEquals(client, e.clientID);
		expect(Execution.class, x -> x.brokerReferenceID.equals("FB-2") && x.fees == 2.0);
		expect(OrderPlaced.class, x -> x.placedOrderID.equals(p.placedOrderID) && x.state == ObjectState.Closed && x.priceAverage == 19.7);
		assertTrue(Harness.nothing(Execution.class, x -> x.brokerReferenceID.equals("FB-3"), 1000));
		assertTrue(Harness.log("BrokerGateway").contains("Placed Order not located: 987654321"));
		// A processed file leaves execs/, and exactly one file whose name ends with its name
		// appears in history/.
		assertFalse(new File(dir, "execs/FLOWBRK-1-execs.csv").exists());
		assertTrue(new File(dir, "history").list((d, n) -> n.endsWith("FLOWBRK-1-execs.csv")).length == 1);
	}

	@Test
	public void anExecsLineWithoutASideIsRefusedAndOneWithSpacesIsFilled() throws Exception {
		OrderPlaced p = pending(10.0, 20.0, broker);
		expect(OrderPlaced.class, x -> x.placedOrderID.equals(p.placedOrderID) && x.state == ObjectState.Placed);
		String dir = "target/test-broker/execs/";
		// A side field holding a single space is refused and logged as not mapped.
		Files.write(Paths.get(dir, "FLOWBRK-3-execs.csv"), ("FLOWBRK,FB-5," + p.placedOrderID + ", ,10,19.0,20261211,20261215,,,XFLOW0000001,0\nEOF.\n").getBytes());
		Harness.awaitLog("BrokerGateway", "Side not mapped:");
		// Spaces after each comma are accepted: the same fill with padded fields is booked as
		// FB-6.
		Files.write(Paths.get(dir, "FLOWBRK-4-execs.csv"), ("FLOWBRK, FB-6, " + p.placedOrderID + ", B, 10, 19.0, 20261211, 20261215, , , XFLOW0000001, 0\nEOF.\n").getBytes());
		expect(Execution.class, x -> x.brokerReferenceID.equals("FB-6") && x.state == ObjectState.Done);
	}
}
