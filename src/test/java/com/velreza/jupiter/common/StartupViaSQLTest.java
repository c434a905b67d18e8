/*
 * Inserts rows with IDs from 990001 upward straight into the test database, loads them through
 * StartupViaSQL into a fresh MarsCache, and checks which rows and nested lists reach the maps. The
 * static load keeps exchange data only for a known exchange. The order load keeps rows by state,
 * and for state 7 only when modifiedTime falls on today in trading region 0. The cleanup runs in a
 * finally block whether or not the asserts pass.
 */
package com.velreza.jupiter.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velreza.jupiter.Harness;
import com.velreza.jupiter.generated.ObjectState;

import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartupViaSQLTest {

	/**
	 * These statements cover every row the test inserts. A DELETE that finds no row does nothing,
	 * so cleanup also works after a failed insert.
	 */
	private static final String[] cleanup = {
		"DELETE FROM Account WHERE accountID=990001", "DELETE FROM ExchangeDataAccount WHERE exchangeDataAccountID IN (990002, 990004)",
		"DELETE FROM Exchange WHERE exchangeID=990003",
		"DELETE FROM OrderBasket WHERE pmBasketID IN (990010, 990011)", "DELETE FROM OrderPM WHERE pmOrderID IN (990020, 990021)",
		"DELETE FROM OrderTrader WHERE traderOrderID IN (990030, 990031, 990032)"};

	@BeforeClass
	public static void up() throws Exception {
		Harness.tiger();
	}

	@Test
	public void loadsStaticDataWithItsListsAndOnlyTheOrdersStillInPlay() throws Exception {
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Today's date in UTC as yyyy-MM-dd; it is used for the one state-7 OrderTrader row that
		// must still count as current.
		String today = utc.format(new Date());
		try (Connection c = Harness.db(); Statement st = c.createStatement()) {
			try {
				st.execute("INSERT INTO Account (accountID, clientID, accountName, cashAmountForEquities) VALUES (990001, 5, 'Loaded', 42.5)");
				st.execute("INSERT INTO Exchange (exchangeID, iso10383) VALUES (990003, 'XQQQ')");
				// exchange data of an unknown exchange is left out
				st.execute("INSERT INTO ExchangeDataAccount VALUES (990002, 990003, 990001, 5, 'SEAT-1'), (990004, 7, 990001, 5, 'SEAT-2')");
				// Basket 990010 with state 33 must load as Open, and basket 990011 with state 7
				// must not load.
				st.execute("INSERT INTO OrderBasket (pmBasketID, state) VALUES (990010, 33), (990011, 7)");
				st.execute("INSERT INTO OrderPM (pmOrderID, pmBasketID, state, modifiedTime) VALUES (990020, 990010, 2, '2020-01-02 10:00:00.000'), (990021, 990010, 7, '2020-01-02 10:00:00.000')");
				// State-7 rows are kept only when modified today: 990031 with an old date is
				// dropped and 990032 with today's date is kept. State 5 (990030) and state 2
				// (990020) are kept despite their old dates.
				st.execute("INSERT INTO OrderTrader (traderOrderID, state, modifiedTime) VALUES (990030, 5, '2020-01-02 10:00:00.000'), (990031, 7, '2020-01-02 10:00:00.000'), (990032, 7, '" + today + " 09:00:00.000')");

				MarsCache cache = new MarsCache(10, 10, 10, 10);
				StartupViaSQL startup = new StartupViaSQL("jdbc:mysql://localhost:3306/jupiter_test", "HermesServer", "jupiter");
				// Loads the static maps and must report success.
				assertTrue(startup.LoadStaticObjectsIntoCaches(cache.mapUser, cache.mapClient, cache.mapAccount, cache.mapSubaccount, cache.mapSecurity, cache.mapBroker, cache.mapCountry, cache.mapExchange, cache.mapExchangeDataAccount, cache.mapExchangeDataBroker));
				assertEquals(42.5, cache.mapAccount.get(990001L).cashAmountForEquities, 0.0);
				// Entry 990004 points at exchange 7, which is never inserted, so only SEAT-1
				// remains.
				assertEquals(1, cache.mapAccount.get(990001L).exchangeData.size());
				assertEquals("SEAT-1", cache.mapAccount.get(990001L).exchangeData.getFirst().exchangeAccount);

				// trading region 0 is UTC, the zone of today above
				assertTrue(startup.LoadObjectsIntoCaches(cache.mapCounters, cache.mapPositionClient, cache.mapPositionAccount, cache.mapTransaction, cache.mapOrderBasket, cache.mapOrderPM, cache.mapOrderTrader, cache.mapOrderPlaced, cache.mapExecution, 0));
				assertEquals(ObjectState.Open, cache.mapOrderBasket.get(990010L).state);
				assertFalse(cache.mapOrderBasket.containsKey(990011L));
				assertTrue(cache.mapOrderPM.containsKey(990020L));
				assertFalse(cache.mapOrderPM.containsKey(990021L));
				assertTrue(cache.mapOrderTrader.containsKey(990030L));
				assertFalse(cache.mapOrderTrader.containsKey(990031L));
				assertTrue(cache.mapOrderTrader.containsKey(990032L));
				assertEquals(1000000001L, (long) cache.mapCounters.get(2).pmOrderCounter);
			} finally {
				for (String sql : cleanup) {
					st.execute(sql);
				}
			}
		}
	}
}
