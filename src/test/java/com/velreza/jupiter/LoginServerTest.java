package com.velreza.jupiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Login;
import com.velreza.jupiter.generated.RequestCommand;

import java.util.ArrayList;
import java.util.List;

import javax.jms.Session;

import org.junit.Test;

public class LoginServerTest {

	private static List<MarsMessage> login(String queue) throws Exception {
		List<MarsMessage> got = new ArrayList<>();
		Session s = Harness.listen(queue, got);
		Login login = new Login();
		login.userID = 5L;
		login.hostName = Harness.MQ;
		login.queueName = queue;
		Harness.send("Q.Tiger.LoginRequest", Harness.request(RequestCommand.ObjectNew, 5L, login));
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
	public void aLoginGetsTheStaticDataAndLaterObjectsToo() throws Exception {
		Harness.tiger();
		Harness.start("JupiterLoginServer", "Jupiter Login Server Ready", "JupiterLoginServer", "9", "Tiger", Harness.CONF);
		try {
			assertNull(Harness.await(login("Q.Test.Login1"), 0, Client.class, c -> c.legalEntityIdentifier.equals("LEI-LATE"), 0));
			Client late = new Client();
			late.legalEntityIdentifier = "LEI-LATE";
			Harness.mark();
			Harness.tell(RequestCommand.ObjectNew, 1L, late);
			Harness.expect(Client.class, c -> c.legalEntityIdentifier.equals("LEI-LATE"));
			assertNotNull(Harness.await(login("Q.Test.Login2"), 0, Client.class, c -> c.legalEntityIdentifier.equals("LEI-LATE"), 0));
		} finally {
			Harness.stop("JupiterLoginServer");
		}
	}
}
