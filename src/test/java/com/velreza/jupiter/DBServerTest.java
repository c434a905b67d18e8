/*
 * Checks that Tiger's DB recorder writes new and modified objects to the database and to its log
 * folder, and that a server restarted from the database still knows them. Objects go in through
 * tell, their IDs come from the server's broadcasts, and awaitRow polls the tables until the
 * recorder's commit shows up. The restart replaces the running server process before the final
 * request.
 */
package com.velreza.jupiter;

import static com.velreza.jupiter.Harness.awaitRow;
import static com.velreza.jupiter.Harness.expect;
import static com.velreza.jupiter.Harness.tell;
import static org.junit.Assert.assertTrue;

import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Country;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.TradingRegion;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class DBServerTest {

	@BeforeClass
	public static void up() throws Exception {
		Harness.tiger();
	}

	@Test
	public void recorderWritesNewAndModifiedObjectsAndARestartedServerHoldsThem() throws Exception {
		Harness.mark();
		Country country = new Country();
		country.iso3166 = "QD";
		country.name = "Recorded Land";
		country.tradingRegion = TradingRegion.AsiaAustralia;
		Client client = new Client();
		client.legalEntityIdentifier = "LEI-RECORDED";
		client.country = "QD";
		// Country and client go in one package, so the client's country code QD is sent together
		// with the new country.
		tell(RequestCommand.ObjectNew, 1L, country, client);
		Long countryID = expect(Country.class, c -> c.iso3166.equals("QD")).countryID;
		Long clientID = expect(Client.class, c -> c.legalEntityIdentifier.equals("LEI-RECORDED")).clientID;

		awaitRow("SELECT name FROM Country WHERE countryID=" + countryID, "Recorded Land");
		awaitRow("SELECT legalEntityIdentifier FROM Client WHERE clientID=" + clientID, "LEI-RECORDED");
		// The account counter for locale 1 must already be past the new client's ID.
		long counter = Long.parseLong(Harness.query("SELECT accountCounter FROM Counters WHERE systemLocale=1").get(0));
		assertTrue(counter > clientID);

		// Only clientID and address are set, so the modification carries just the new address.
		Client change = new Client();
		change.clientID = clientID;
		change.address = "New Street 1";
		tell(RequestCommand.ObjectModified, 1L, change);
		awaitRow("SELECT address FROM Client WHERE clientID=" + clientID, "New Street 1");

		boolean logged = false;
		// At least one file in the recorder's log folder must hold the LEI as a quoted value.
		for (File f : new File("target/test-dblog").listFiles()) {
			logged |= new String(Files.readAllBytes(f.toPath())).contains("'LEI-RECORDED'");
		}
		assertTrue(logged);

		// start stops a running process of the same name first, so this replaces the server with
		// one that loads its state from the database.
		Harness.startServer("Tiger", "fromDB");
		Harness.mark();
		Account account = new Account();
		account.clientID = clientID;
		account.accountName = "After-Restart";
		// An account for a client made before the restart must be accepted and broadcast by the
		// new server.
		tell(RequestCommand.ObjectNew, 1L, account);
		expect(Account.class, a -> a.accountName.equals("After-Restart") && a.clientID.equals(clientID));
	}
}
