/*
 * Sets up a separate database, runs the validator and expects zero errors. It then plants an
 * OrderTrader row whose parent PM order does not exist and expects the validator to report that
 * order and a nonzero error count. The planted row is deleted in a finally block, so later runs
 * start from a consistent database.
 */
package com.velreza.jupiter;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Test;

public class ValidateDBTest {

	@Test
	public void countsADanglingReference() throws Exception {
		// a database of its own, consistent until the test plants a dangling reference
		String conf = "target/test-conf-validate/";
		Harness.writeConf(conf, "jupiter_validate", "Tiger");
		Harness.exec("bash", "scripts/setup.sh", conf);
		assertTrue(Harness.run("JupiterValidateDB", "1", "Tiger", conf).contains("Validation error count: 0"));
		// Connects over JDBC to jupiter_validate, the database named in the configuration written
		// above.
		try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/jupiter_validate?useSSL=false", "HermesServer", "jupiter");
				Statement st = c.createStatement()) {
			// pmOrderID 888888888 matches no OrderPM row the test creates, which the validator
			// reports as a null parent.
			st.execute("INSERT INTO OrderTrader (traderOrderID, pmOrderID, state) VALUES (999999999, 888888888, 2)");
			try {
				String out = Harness.run("JupiterValidateDB", "1", "Tiger", conf);
				assertTrue(out.contains("Order Trader 999999999 parent order PM null!"));
				assertTrue(!out.contains("Validation error count: 0"));
			} finally {
				st.execute("DELETE FROM OrderTrader WHERE traderOrderID=999999999");
			}
		}
	}
}
