/*
 * Runs the one-shot admin programs, each in its own JVM through Harness.run, against the shared
 * Tiger server. It checks their effects through the server's broadcasts, the database and the
 * files they write. Each test builds its own orders, fills or positions on the desk that Desk.open
 * sets up, then calls tool, which marks the broadcast list first so that expect only matches what
 * follows the run. The refusal cases run first with a user who lacks the needed role and expect an
 * ErrorMessage naming that user, then repeat with an allowed user. RabbitTest is judged only by
 * its printed output.
 */
package com.velreza.jupiter;

import static com.velreza.jupiter.Desk.*;
import static com.velreza.jupiter.Harness.awaitRow;
import static com.velreza.jupiter.Harness.expect;
import static com.velreza.jupiter.Harness.mark;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.ErrorMessage;
import com.velreza.jupiter.generated.Execution;
import com.velreza.jupiter.generated.ObjectState;
import com.velreza.jupiter.generated.OrderPlaced;
import com.velreza.jupiter.generated.PositionClient;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.Transaction;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

/** The tools that send one request to a running server, and RabbitTest. */
public class AdminToolsTest {

	/**
	 * Files the tools read or write live here, and up creates the folder before any test writes to
	 * it.
	 */
	private static final Path DATA = Paths.get("target/test-data/tools");

	@BeforeClass
	public static void up() throws Exception {
		// Starts the server once per run and builds the shared client, account, security, users
		// and FLOWBRK broker that every test here uses.
		Desk.open();
		Files.createDirectories(DATA);
	}

	/**
	 * Marks first so that an expect after the tool sees only broadcasts that come after this run
	 * starts, then returns what the tool printed; Harness.run fails the test if the tool runs past
	 * 180 s.
	 */
	private static String tool(String program, String... args) throws Exception {
		mark();
		return Harness.run(program, args);
	}

	@Test
	public void createTransactionsGroupsDoneExecutionsAndWritesThePositionFile() throws Exception {
		OrderPlaced p = placed(30.0, broker("TXNBRK"));	// a broker of its own, so that only these fills make one transaction
		Execution e1 = fill(p, 10.0, 10.0, ObjectState.Done);
		fill(p, 20.0, 13.0, ObjectState.Done);
		Path file = DATA.resolve("positions.csv");
		// Arguments are user, locale, config folder, output file, broker code, client LEI and
		// account name, and the written file is checked for the LEI and the security's short name.
		String out = tool("JupiterCreateTransactions", trader.toString(), "Tiger", Harness.CONF, file.toString(), "TXNBRK", "LEI-FLOW", "Flow");
		assertTrue(out, out.contains("Finished."));
		// Fills of 10 at 10.0 and 20 at 13.0 group into one transaction of 30 on the first fill's
		// position, with an average of (100 + 260) / 30 = 12.0.
		Transaction t = expect(Transaction.class, x -> x.accountPositionID.equals(e1.accountPositionID) && x.quantity == 30.0);
		assertEquals(12.0, t.priceAverage, 1e-9);
		String positions = new String(Files.readAllBytes(file));
		assertTrue(positions, positions.contains("Client,LEI-FLOW") && positions.contains("XFLW.FLOW,LONG,"));
	}

	@Test
	public void forceCloseNeedsAManagerOrOperator() throws Exception {
		// Called with three arguments, the tool must print its usage line; Harness.run is used
		// directly because no broadcast is awaited.
		assertTrue(Harness.run("JupiterForceCloseOrderPlaced", "1", "Tiger", Harness.CONF).contains("Not enough args: UserID Locale Config-Dir BrokerCode"));
		Long other = broker("TOOLBRK");
		awaitRow("SELECT brokerCode FROM Broker WHERE brokerID=" + other, "TOOLBRK");	// the tool finds the broker in the database
		// The order goes to TOOLBRK, so a force close that takes that broker code reaches it.
		OrderPlaced p = placed(10.0, other);
		tool("JupiterForceCloseOrderPlaced", trader.toString(), "Tiger", Harness.CONF, "TOOLBRK");
		// A trader is refused: an ErrorMessage for the force-close action must name the trader as
		// the bad ID.
		expect(ErrorMessage.class, m -> m.goodType == TVP.ActionForceCloseOrderPlaced && m.badID.equals(trader));
		tool("JupiterForceCloseOrderPlaced", manager.toString(), "Tiger", Harness.CONF, "TOOLBRK");
		// The manager's run must close the placed order.
		expect(OrderPlaced.class, x -> x.placedOrderID.equals(p.placedOrderID) && x.state == ObjectState.Closed);
	}

	@Test
	public void positionResetNeedsAnOperator() throws Exception {
		assertTrue(Harness.run("JupiterPositionReset", "1", "Tiger", Harness.CONF).contains("Not enough args: UserID Locale Config-Dir ClientLEI"));
		Client c = new Client();
		c.legalEntityIdentifier = "LEI-TOOL-RESET";
		// This test uses a client of its own, so a reset by this LEI touches only this test's
		// position.
		Long resetClient = create(c, Client.class, x -> x.legalEntityIdentifier.equals("LEI-TOOL-RESET")).clientID;
		PositionClient pc = new PositionClient();
		pc.clientID = resetClient;
		pc.securityID = security;
		Long position = create(pc, PositionClient.class, x -> x.clientID.equals(resetClient)).positionID;
		PositionClient held = new PositionClient();
		held.positionID = position;
		held.todayAmountLong = 70.0;
		// Only positionID and todayAmountLong are set, so the modification from user 1 carries
		// just the long amount.
		Harness.tell(RequestCommand.ObjectModified, 1L, held);
		// Waits until the recorder has written 70 to the table, so a later zero can only come from
		// the reset.
		awaitRow("SELECT todayAmountLong FROM PositionClient WHERE positionID=" + position, "70");
		tool("JupiterPositionReset", trader.toString(), "Tiger", Harness.CONF, "LEI-TOOL-RESET");
		// The trader lacks the operator role and gets an ErrorMessage for ActionPositionReset.
		expect(ErrorMessage.class, m -> m.goodType == TVP.ActionPositionReset && m.badID.equals(trader));
		tool("JupiterPositionReset", operator.toString(), "Tiger", Harness.CONF, "LEI-TOOL-RESET");
		expect(PositionClient.class, x -> x.positionID.equals(position) && x.todayAmountLong == 0.0);
	}

	@Test
	public void recoverExecutionsReplacesTheFillsFromItsFile() throws Exception {
		assertTrue(Harness.run("JupiterRecoverExecutions", "1", "Tiger", Harness.CONF).contains("Not enough args: UserID Locale Config-Dir File"));
		OrderPlaced p = placed(50.0, broker);
		Execution first = fill(p, 50.0, 10.0, ObjectState.Done);
		Path file = DATA.resolve("recovery.csv");
		// Two recovered fills, 30 at 10.2 (id 7001) and 20 at 10.7 (id 7002), stand against
		// today's single fill of 50 at 10.0.
		Files.write(file, ("omsOrderID,emsOrderID,placedOrderID,clOrderID,exchangeOrderID,executionID,price,amount,symbol,fillTime\n"
			+ p.placedOrderID + ",0," + p.placedOrderID + ",0,0,7001,10.2,30,XFLW.FLOW,10:01:00\n"
			+ p.placedOrderID + ",0," + p.placedOrderID + ",0,0,7002,10.7,20,XFLW.FLOW,10:02:00\n").getBytes());
		tool("JupiterRecoverExecutions", operator.toString(), "Tiger", Harness.CONF, file.toString());
		// The existing fill must first be set aside as DontKnow.
		expect(Execution.class, x -> x.executionID.equals(first.executionID) && x.state == ObjectState.DontKnow);
		// A recovered fill's broker reference is Recovery_ followed by the file's executionID.
		Execution replaced = expect(Execution.class, x -> x.brokerReferenceID.equals("Recovery_7001") && x.amount == 30.0 && x.state == ObjectState.Done);
		assertEquals(first.executionID, replaced.executionID);	// today's execution is replaced under its own id
		expect(Execution.class, x -> x.brokerReferenceID.equals("Recovery_7002") && x.price == 10.7);
		// The order's average comes from the recovered fills alone: (30 × 10.2 + 20 × 10.7) / 50 =
		// 520 / 50 = 10.4, with 50 filled.
		expect(OrderPlaced.class, x -> x.placedOrderID.equals(p.placedOrderID) && x.amountFilled == 50.0 && Math.abs(x.priceAverage - 10.4) < 1e-9);
	}

	@Test
	public void recoverExecutionsRunTwiceLeavesTheFillItSetAsideAlone() throws Exception {
		OrderPlaced p = placed(50.0, broker);
		// Two fills, 20 and 30 at 10.0, stand against one recovered fill of 50 at 10.5.
		fill(p, 20.0, 10.0, ObjectState.Done);
		fill(p, 30.0, 10.0, ObjectState.Done);
		Path file = DATA.resolve("recovery-twice.csv");
		Files.write(file, ("omsOrderID,emsOrderID,placedOrderID,clOrderID,exchangeOrderID,executionID,price,amount,symbol,fillTime\n"
			+ p.placedOrderID + ",0," + p.placedOrderID + ",0,0,7101,10.5,50,XFLW.FLOW,10:01:00\n").getBytes());
		tool("JupiterRecoverExecutions", operator.toString(), "Tiger", Harness.CONF, file.toString());
		expect(Execution.class, x -> x.placedOrderID.equals(p.placedOrderID) && x.state == ObjectState.DontKnow);	// one of the two fills is set aside
		// The second run reads the same file again, and the order must still show 50 filled, 0
		// open and the recovered price 10.5, so the fill is not counted twice.
		tool("JupiterRecoverExecutions", operator.toString(), "Tiger", Harness.CONF, file.toString());
		expect(OrderPlaced.class, x -> x.placedOrderID.equals(p.placedOrderID) && x.amountFilled == 50.0 && x.amountOpen == 0.0 && x.priceAverage == 10.5);
	}

	@Test
	public void rabbitTestBouncesMetricsAndPingThroughRabbitMQ() throws Exception {
		// Runs RabbitTest against a broker on localhost and checks only its printed lines, not any
		// broadcast.
		String out = Harness.run("RabbitTest", "localhost");
		assertTrue(out, out.contains("Metrics processed") && out.contains("Ping processed") && out.contains("End Rabbit Test."));
	}
}
