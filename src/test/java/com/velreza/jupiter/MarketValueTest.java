/*
 * Checks that AccountMarketValueServer values an account's position from the quotes served by
 * MarketDataStandIn. The test creates an account, an equity and a position through Desk, gives the
 * position 300 held at 8.0, and writes a quote file with bid 9.0 and ask 11.0. It then listens on
 * Tiger's MDS_to_OMS topic for the AccountMarketData the valuer publishes. Expected numbers: the
 * mid-point (9 + 11) / 2 = 10 gives an initial value of 300 × 10 = 3000 and an initial cost of 300
 * × 8 = 2400.
 */
package com.velreza.jupiter;

import static com.velreza.jupiter.Desk.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.AccountMarketData;
import com.velreza.jupiter.generated.PositionAccount;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.SecurityEquity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.jms.Session;

import org.junit.Test;

/** AccountMarketValueServer valuing an account's positions at the market-data stand-in's mid-points. */
public class MarketValueTest {

	@Test
	public void accountValuesFollowFromPositionsAndQuotes() throws Exception {
		Desk.open();
		Harness.mark();
		Account a = new Account();
		a.clientID = client;
		a.accountName = "Valued";
		Long accountID = create(a, Account.class, x -> x.accountName.equals("Valued")).accountID;
		SecurityEquity e = new SecurityEquity();
		e.securityHashName = "EQ-VALUED";
		Long securityID = create(e, SecurityEquity.class, x -> x.securityHashName.equals("EQ-VALUED")).securityID;
		Path quotes = Paths.get("target/test-data/quotes.csv");
		Files.createDirectories(quotes.getParent());
		// The first line names the columns; the second quotes only the new equity.
		Files.write(quotes, ("# securityID,bid,ask\n" + securityID + ",9.0,11.0\n").getBytes());
		Harness.start("MarketDataStandIn", "Market-data stand-in ready", "mds.MarketDataStandIn", "Tiger", Harness.CONF, quotes.toString());

		PositionAccount p = new PositionAccount();
		p.clientID = client;
		p.accountID = accountID;
		p.securityID = securityID;
		// The position is created empty, and its held amount is set by a separate modify matched
		// on positionID.
		Long positionID = create(p, PositionAccount.class, x -> x.accountID.equals(accountID)).positionID;
		PositionAccount held = new PositionAccount();
		held.positionID = positionID;
		held.initialAmountLong = 300.0;
		held.initialPriceLong = 8.0;
		Harness.tell(RequestCommand.ObjectModified, 1L, held);
		Harness.expect(PositionAccount.class, x -> x.positionID.equals(positionID) && x.initialAmountLong == 300.0);
		Harness.awaitRow("SELECT initialAmountLong FROM PositionAccount WHERE positionID=" + positionID, "300");	// it reads the accounts from the database

		List<MarsMessage> published = new ArrayList<>();
		// The listener is opened before the valuer starts, so its first publication is not missed.
		Session topic = Harness.listen("Topic.Tiger.MDS_to_OMS", published);
		try {
			Harness.start("AccountMarketValueServer", "Account Market Values Server Ready", "AccountMarketValueServer", "Tiger", Harness.CONF);
			// Waits up to 60 seconds for a value of exactly 3000 for this account, passing over
			// any other messages.
			AccountMarketData amd = Harness.await(published, 0, AccountMarketData.class, x -> x.accountID.equals(accountID) && x.valueInitial == 3000.0, 60000);
			assertNotNull("no AccountMarketData valued at the mid-point 10", amd);
			assertEquals(2400.0, amd.costInitial, 0.0);
		} finally {
			topic.close();
			Harness.stop("AccountMarketValueServer");
			Harness.stop("MarketDataStandIn");
		}
	}
}
