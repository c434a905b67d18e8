/*
 * Starts JupiterLoginServer beside Tiger and checks that a login reply comes to include a client
 * created after the login server started. The first login, with a zero timeout, must not yet see
 * LEI-LATE. The client is then created through Tiger, and logins are repeated, up to ten times,
 * until a reply holds it.
 */
package com.velreza.jupiter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.RequestCommand;

import org.junit.Test;

public class LoginServerTest {

	@Test
	public void aLoginGetsTheStaticDataAndLaterObjectsToo() throws Exception {
		Harness.tiger();
		Harness.start("JupiterLoginServer", "Jupiter Login Server Ready", "JupiterLoginServer", "9", "Tiger", Harness.CONF);
		try {
			assertNull(Harness.await(Harness.login("Q.Tiger.LoginRequest", 5L, "Q.Test.Login1"), 0, Client.class, c -> c.legalEntityIdentifier.equals("LEI-LATE"), 0));
			Client late = new Client();
			late.legalEntityIdentifier = "LEI-LATE";
			Harness.mark();
			Harness.tell(RequestCommand.ObjectNew, 1L, late);
			Harness.expect(Client.class, c -> c.legalEntityIdentifier.equals("LEI-LATE"));
			// the login server hears of it on the topic, beside the login requests: ask until it has
			Client seen = null;
			for (int i = 0; i < 10 && seen == null; i++) {
				seen = Harness.await(Harness.login("Q.Tiger.LoginRequest", 5L, "Q.Test.Login2"), 0, Client.class, c -> c.legalEntityIdentifier.equals("LEI-LATE"), 0);
			}
			assertNotNull(seen);
		} finally {
			// Stopped in finally, so a failed assertion does not leave the login server running
			// for later tests.
			Harness.stop("JupiterLoginServer");
		}
	}
}
