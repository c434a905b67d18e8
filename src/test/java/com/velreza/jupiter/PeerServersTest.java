/*
 * Starts a second server, Leopard, with Tiger as its peer, and checks that Tiger keeps serving its
 * clients after Leopard's resync. It then checks that JupiterSyncFeed from Tiger to Leopard brings
 * a client created on Tiger to Leopard's ClientUpdate topic. The topic is listened to before
 * Leopard starts, and everything started here is stopped in finally.
 */
package com.velreza.jupiter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.RequestCommand;

import java.util.ArrayList;
import java.util.List;

import javax.jms.Session;

import org.junit.Test;

/** Leopard resyncs from Tiger, and JupiterSyncFeed carries Tiger's broadcasts to it. */
public class PeerServersTest {

	@Test
	public void aPeerResyncsFromTigerAndTheFeedCarriesTigersChangesToIt() throws Exception {
		Harness.tiger();
		// Without the last argument, Sync1 in the later start, JupiterSyncFeed stops with its
		// usage message.
		assertTrue(Harness.run("JupiterSyncFeed", "Tiger", "Leopard", Harness.CONF).contains("Not enough args supplied"));
		// Leopard's queues are drained before its server starts, so nothing left from an earlier
		// run is waiting for it.
		Harness.drain("Q.Leopard.SyncOutbound", "Q.Leopard.SyncInbound", "Q.Leopard.InboundMessages", "Q.Leopard.ServerReSync");
		List<MarsMessage> leopard = new ArrayList<>();
		Session topic = Harness.listen("Topic.Leopard.ClientUpdate", leopard);
		try {
			Harness.startServer("Leopard", "Tiger");

			// Tiger still serves its clients after the resync request, which ended with FINIS
			Client first = new Client();
			first.legalEntityIdentifier = "LEI-PEER-1";
			Harness.mark();
			Harness.tell(RequestCommand.ObjectNew, 1L, first);
			Harness.expect(Client.class, c -> c.legalEntityIdentifier.equals("LEI-PEER-1"));

			// The feed starts only after the first client is made, and only the second client is
			// awaited on Leopard.
			Harness.start("JupiterSyncFeed", "MessageQueuePlug thread is ready", "JupiterSyncFeed", "Tiger", "Leopard", Harness.CONF, "Sync1");
			Client second = new Client();
			second.legalEntityIdentifier = "LEI-PEER-2";
			Harness.tell(RequestCommand.ObjectNew, 1L, second);
			// Waits up to 30 seconds for the second client to reach Leopard's topic.
			assertNotNull(Harness.await(leopard, 0, Client.class, c -> c.legalEntityIdentifier.equals("LEI-PEER-2"), 30000));
		} finally {
			topic.close();
			Harness.stop("JupiterSyncFeed");
			Harness.stop("JupiterServer-Leopard");
		}
	}
}
