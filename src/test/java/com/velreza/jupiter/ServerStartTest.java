/*
 * Checks startup through the harness: a running server must send a Ping within 12 seconds and log
 * that it waits for RabbitMQ messages, and bad command-line arguments must produce specific error
 * text.
 */
package com.velreza.jupiter;

import static org.junit.Assert.assertTrue;

import com.velreza.jupiter.generated.RequestCommand;

import org.junit.BeforeClass;
import org.junit.Test;

public class ServerStartTest {

	@BeforeClass
	public static void up() throws Exception {
		Harness.tiger();
	}

	@Test
	public void readyServerPingsEveryFiveSecondsAndListensForTradingHalts() throws Exception {
		Harness.mark();
		// The 12000 ms wait covers more than two five-second ping intervals after mark().
		assertTrue(Harness.heard(RequestCommand.Ping, 12000));
		Harness.awaitLog("JupiterServer-Tiger", "Waiting for RabbitMQ messages.");
	}

	@Test
	public void tooFewArgumentsOrAnUnknownLocaleStopTheServer() throws Exception {
		assertTrue(Harness.run("JupiterServer", "1", "Tiger").contains("Not enough args supplied"));
		// Here every argument is present and only the locale "Puma" is unknown, so the output must
		// name the locale rather than the argument count.
		assertTrue(Harness.run("JupiterServer", "1", "Puma", "fromDB", Harness.CONF).contains("Bad System locale specified : Puma"));
	}
}
