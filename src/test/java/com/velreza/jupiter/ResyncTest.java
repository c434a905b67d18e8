package com.velreza.jupiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Login;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.WireBoolean;

import java.util.ArrayList;
import java.util.List;

import javax.jms.Session;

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

	/** What a Login of this user gets on its own queue, up to FINIS. */
	static List<MarsMessage> snapshot(Long userID, String queue) throws Exception {
		List<MarsMessage> got = new ArrayList<>();
		Session s = Harness.listen(queue, got);
		Login login = new Login();
		login.userID = userID;
		login.hostName = Harness.MQ;
		login.queueName = queue;
		login.getAllData = WireBoolean.TRUE;
		Harness.tell(RequestCommand.ObjectNew, userID, login);
		long end = System.currentTimeMillis() + 20000;
		synchronized (got) {
			while ((got.isEmpty() || got.get(got.size() - 1).command != RequestCommand.FINIS) && System.currentTimeMillis() < end) {
				got.wait(1000);
			}
		}
		s.close();
		assertEquals(RequestCommand.FINIS, got.get(got.size() - 1).command);
		return got;
	}

	@Test
	public void userOneGetsTheStaticDataAndOthersDoNot() throws Exception {
		List<MarsMessage> all = snapshot(1L, "Q.Test.Resync1");
		assertNotNull(Harness.await(all, 0, Client.class, c -> c.legalEntityIdentifier.equals("LEI-RESYNC"), 0));
		List<MarsMessage> some = snapshot(5L, "Q.Test.Resync5");
		assertNull(Harness.await(some, 0, Client.class, c -> true, 0));
	}
}
