/*
 * Checks that a modify changing a client's address is applied, broadcast and written to the Client
 * table. It also checks that sending the same change again brings no broadcast. The change object
 * carries only the ID and the new address.
 */
package com.velreza.jupiter;

import static com.velreza.jupiter.Harness.awaitRow;
import static com.velreza.jupiter.Harness.expect;
import static com.velreza.jupiter.Harness.mark;
import static com.velreza.jupiter.Harness.tell;
import static org.junit.Assert.assertTrue;

import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.RequestCommand;

import org.junit.BeforeClass;
import org.junit.Test;

public class ModifyTest {

	@BeforeClass
	public static void up() throws Exception {
		Harness.tiger();
	}

	@Test
	public void changedFieldsAreAppliedBroadcastAndRecordedAndNoChangeIsSilent() throws Exception {
		mark();
		Client client = new Client();
		client.legalEntityIdentifier = "LEI-MODIFY";
		client.address = "Old Road";
		tell(RequestCommand.ObjectNew, 1L, client);
		Long id = expect(Client.class, c -> c.legalEntityIdentifier.equals("LEI-MODIFY")).clientID;

		Client change = new Client();
		change.clientID = id;
		change.address = "New Road";
		tell(RequestCommand.ObjectModified, 1L, change);
		expect(Client.class, c -> c.clientID.equals(id) && c.address.equals("New Road"));
		// awaitRow checks the Client table itself, not just the broadcast.
		awaitRow("SELECT address FROM Client WHERE clientID=" + id, "New Road");

		// The repeated change carries the address already stored, and no Client broadcast for this
		// ID may follow within 3000 ms.
		mark();
		tell(RequestCommand.ObjectModified, 1L, change);
		assertTrue(Harness.nothing(Client.class, c -> c.clientID.equals(id), 3000));
	}
}
