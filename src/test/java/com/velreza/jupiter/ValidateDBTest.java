package com.velreza.jupiter;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

public class ValidateDBTest {

	@BeforeClass
	public static void up() throws Exception {
		Harness.tiger();
	}

	@Test
	public void countsADanglingReference() throws Exception {
		assertTrue(Harness.run("JupiterValidateDB", "1", "Tiger", Harness.CONF).contains("Validation error count: 0"));
		try (Connection c = Harness.db(); Statement st = c.createStatement()) {
			st.execute("INSERT INTO OrderTrader (traderOrderID, pmOrderID, state) VALUES (999999999, 888888888, 2)");
			try {
				String out = Harness.run("JupiterValidateDB", "1", "Tiger", Harness.CONF);
				assertTrue(out.contains("Order Trader 999999999 parent order PM null!"));
				assertTrue(!out.contains("Validation error count: 0"));
			} finally {
				st.execute("DELETE FROM OrderTrader WHERE traderOrderID=999999999");
			}
		}
	}
}
