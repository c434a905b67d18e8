/*
 * Checks how text messages on the trading-state routing key move a security on a TRADING_HALTS
 * list: the flag H marks the entry Paused and a dot marks it Closed. The equity and the list are
 * created first and confirmed in the database. The server is then started again so its consumer
 * reads them, and only then are the messages published.
 */
package com.velreza.jupiter;

import static com.velreza.jupiter.Harness.awaitRow;
import static com.velreza.jupiter.Harness.expect;
import static com.velreza.jupiter.Harness.mark;
import static com.velreza.jupiter.Harness.tell;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.velreza.jupiter.generated.ObjectState;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.SecurityEquity;
import com.velreza.jupiter.generated.SecurityList;
import com.velreza.jupiter.generated.SecurityListData;
import com.velreza.jupiter.generated.SecurityListType;

import org.junit.BeforeClass;
import org.junit.Test;

public class TradingHaltTest {

	@BeforeClass
	public static void up() throws Exception {
		Harness.tiger();
	}

	/**
	 * Opens a new connection to the broker on localhost for each call and publishes the raw text
	 * to amq.direct with no properties; closing the connection also closes its channel.
	 */
	private static void publish(String body) throws Exception {
		ConnectionFactory factory = new ConnectionFactory();
		factory.setHost("localhost");
		Connection c = factory.newConnection();
		Channel channel = c.createChannel();
		channel.basicPublish("amq.direct", "Security.Trading.State", null, body.getBytes());
		c.close();
	}

	@Test
	public void aHaltPutsTheSecurityOnTheHaltListAndADotTakesItOff() throws Exception {
		mark();
		SecurityEquity equity = new SecurityEquity();
		equity.securityHashName = "EQ-HALT";
		equity.shortName = "XSHE.000001";
		SecurityList halts = new SecurityList();
		halts.securityListName = "HALTS";
		halts.securityListType = SecurityListType.TRADING_HALTS;
		halts.state = ObjectState.Open;
		tell(RequestCommand.ObjectNew, 1L, equity, halts);
		Long securityID = expect(SecurityEquity.class, s -> s.securityHashName.equals("EQ-HALT")).securityID;
		Long listID = expect(SecurityList.class, l -> l.securityListType == SecurityListType.TRADING_HALTS).securityListID;
		awaitRow("SELECT securityListName FROM SecurityList WHERE securityListID=" + listID, "HALTS");
		// The counter row must be one past the new security ID, so an equity given ID 120 needs
		// 121 here before the server is restarted.
		awaitRow("SELECT securityCounter FROM Counters WHERE systemLocale=1", Long.toString(securityID + 1));
		Harness.startServer("Tiger", "fromDB");	// the consumer reads both when the server starts
		Harness.awaitLog("JupiterServer-Tiger", "Waiting for RabbitMQ messages.");

		mark();
		// The body is comma-separated: the code after the dot in the equity's shortName
		// XSHE.000001, an exchange name, then the state flag.
		publish("000001,SZSE,H");
		expect(SecurityListData.class, d -> d.securityID.equals(securityID) && d.securityListID.equals(listID) && d.state == ObjectState.Paused);
		// The second mark() comes before the second publish, so the Paused update from the first
		// message cannot satisfy the Closed check below.
		mark();
		publish("000001,SZSE,.");
		expect(SecurityListData.class, d -> d.securityID.equals(securityID) && d.state == ObjectState.Closed);
	}
}
