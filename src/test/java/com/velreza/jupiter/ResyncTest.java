/*
 * Checks that a Client created for user 1 appears among the messages a later login by user 1
 * receives, while a login by user 5 receives no Client at all. The class setup creates the Client
 * and waits until a reply matches its identifier, so both logins run after it exists.
 */
package com.velreza.jupiter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.RequestCommand;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class ResyncTest {

	@BeforeClass
	public static void up() throws Exception {
		Harness.tiger();
		Client client = new Client();
		client.legalEntityIdentifier = "LEI-RESYNC";
		Harness.mark();
		Harness.tell(RequestCommand.ObjectNew, 1L, client);
		Harness.expect(Client.class, c -> c.legalEntityIdentifier.equals("LEI-RESYNC"));
	}

	@Test
	public void userOneGetsTheStaticDataAndOthersDoNot() throws Exception {
		List<MarsMessage> all = Harness.login("Q.Tiger.InboundMessages", 1L, "Q.Test.Resync1");
		assertNotNull(Harness.await(all, 0, Client.class, c -> c.legalEntityIdentifier.equals("LEI-RESYNC"), 0));
		List<MarsMessage> some = Harness.login("Q.Tiger.InboundMessages", 5L, "Q.Test.Resync5");
		// The predicate accepts any Client, so this fails if user 5 gets any Client, not only the
		// one created above.
		assertNull(Harness.await(some, 0, Client.class, c -> true, 0));
	}
}
