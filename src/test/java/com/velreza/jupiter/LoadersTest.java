/*
 * Runs the loader programs SecReader, SecReaderDY, OrderReader and PositionReader against the
 * "Tiger" server, feeds them small data files, and checks both their printed output and the
 * objects that then appear. Tests run in name order (a_ to d_) because they build on each other:
 * the equities LD0001 and LD0002 and the future LDF01 added in b_ are used by the order and
 * position files, and d_ reuses the client, account and broker created in c_. Every test writes
 * its inputs into the DATA directory, and most go through read.
 */
package com.velreza.jupiter;

import static com.velreza.jupiter.Harness.awaitRow;
import static com.velreza.jupiter.Harness.expect;
import static com.velreza.jupiter.Harness.mark;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.BondClass;
import com.velreza.jupiter.generated.Broker;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.OrderBasket;
import com.velreza.jupiter.generated.PositionAccount;
import com.velreza.jupiter.generated.PositionClient;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.Role;
import com.velreza.jupiter.generated.SecurityBondDiscountRate;
import com.velreza.jupiter.generated.SecurityBondFixedRate;
import com.velreza.jupiter.generated.SecurityBondTIPS;
import com.velreza.jupiter.generated.SecurityEquity;
import com.velreza.jupiter.generated.SecurityFuture;
import com.velreza.jupiter.generated.Side;
import com.velreza.jupiter.generated.Subaccount;
import com.velreza.jupiter.generated.User;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** SecReader, SecReaderDY, OrderReader and PositionReader from their own starts against Tiger's server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoadersTest {

	/**
	 * One working directory is shared by every reader run, so files from earlier calls stay in
	 * place for later ones.
	 */
	private static final Path DATA = Paths.get("target/test-data/loaders");

	@BeforeClass
	public static void up() throws Exception {
		Harness.tiger();
		// createDirectories does not fail when the directory already exists, so repeated runs
		// reuse it.
		Files.createDirectories(DATA);
	}

	/**
	 * Every call here passes files as alternating name and content pairs; a call with none, as in
	 * the second SecReader run, reuses what is already in DATA.
	 */
	static String read(String reader, String... files) throws Exception {
		return ReadersTest.read(DATA, reader, files);
	}

	@Test
	public void a_secReaderAddsBondsOnce() throws Exception {
		// The inputs include bad rows on purpose: 91LDNOTE2 has only two fields, 91LDTIPS9 has no
		// matching row in CPI.tsv, and US-TIPS-Bonds.tsv is empty. The good rows must still be
		// loaded.
		String out = read("SecReader",
			"US-Notes.tsv", "CUSIP\tType\tTerm\tCoupon\tIssue\tMaturity\n91LDNOTE1\tNote\t5-Year\t1.25\t2025-01-31\t2030-01-31\n91LDNOTE2\tNote\n",
			"US-Bonds.tsv", "91LDBOND1\tBond\t30-Year\t4.5\t2025-02-15\t2055-02-15\n",
			"US-Bills.tsv", "91LDBILL1\t99.5\tBill\t13-Week\t2026-10-01\t4.2\t2026-12-31\t100\n",
			"US-TIPS-Notes.tsv", "91LDTIPS1\tTIPS\t10-Year\t0.125\t2025-01-15\t2025-01-15\t2035-01-15\n91LDTIPS9\tTIPS\t10-Year\t0.5\t2025-01-15\t2025-01-15\t2035-01-15\n",
			"US-TIPS-Bonds.tsv", "",
			"CPI.tsv", "91LDTIPS1\t305.1\n",
			"JGB-Securities.txt", "LDJGB 370\t1\tJPLD03701234\tJapan 10Y\t04/01/2025\t03/20/2035\t1.1\nLDJGB 160\t0\tJPLD01601234\tJapan 5Y\t04/01/2025\t03/20/2030\t0.5\n");
		// 91LDNOTE2 is the third line of US-Notes.tsv when the header is counted, so the reported
		// line number includes the header.
		assertTrue(out, out.contains("Not enough fields (7) in line 3"));
		assertTrue(out.contains("Could not locate reference CPI for TIPS cusip: 91LDTIPS9"));
		SecurityBondFixedRate note = expect(SecurityBondFixedRate.class, s -> s.CUSIP.equals("91LDNOTE1"));
		// Maturity is stored as a yyyyMMdd number, so 2030-01-31 becomes 20300131.
		assertEquals(20300131L, (long) note.maturityDate);
		assertEquals(1.25, note.couponRate, 0.0);
		expect(SecurityBondFixedRate.class, s -> s.CUSIP.equals("91LDBOND1"));
		expect(SecurityBondDiscountRate.class, s -> s.CUSIP.equals("91LDBILL1") && s.discountRate == 4.2);
		expect(SecurityBondTIPS.class, s -> s.CUSIP.equals("91LDTIPS1") && s.referenceCPI == 305.1);
		// JGB rows are matched by their third column, not by the first.
		expect(SecurityBondFixedRate.class, s -> s.CUSIP.equals("JPLD03701234") && s.bondClass == BondClass.JGB);

		// A second run over the same files must send nothing, because every security is already on
		// the server.
		out = read("SecReader");
		assertTrue(out.contains("0 readSecuritesUSNotes were sent to the server"));
		assertTrue(out.contains("0 readSecuritesUSTIPS were sent to the server"));
		assertTrue(out.contains("0 readSecurites JGBs were sent to the server"));
	}

	@Test
	public void b_secReaderDYAddsEquitiesAndFuturesAndModifiesKnownOnes() throws Exception {
		// Fewer than three arguments after the program name only prints the usage text.
		assertTrue(Harness.run("SecReaderDY", "Tiger", Harness.CONF).contains("Not enough args: Locale Config-Dir Data-Dir"));
		// Land has an empty outstanding column and a decimal tradable one. Fund uses NULL in
		// several columns, and Broken has only two fields.
		String equities = "Name\tDYID\tOS\tISIN\tExchange\tTicker\tType\tEMSID\tOutstanding\tTradable\n"
			+ "Loader Bank\tCNLD00000001\t-\tCNLD00000001\tXSHE\tLD0001\tEQUITY\t9101\t1000000\t900000\n"
			+ "Loader Fund\tCNLD00000002\t-\tNULL\tXSHG\tLD0002\tFUND\t9102\tNULL\tNULL\n"
			+ "Broken\tCNLD0000BROKE\n"
			+ "Loader Land\tCNLD00000003\t-\tNULL\tXSHE\tLD0003\tEQUITY\t9103\t\t750000.00\n";
		String out = read("SecReaderDY", "EquityCN.txt", equities,
			"FutureCN.txt", "Name\tDYID\tOS\tISIN\tExchange\tTicker\tType\tEMSID\tTick\tUnit\tMargin\n"
				+ "Loader Future\tCNLDF0000001\t-\tNULL\tCCFX\tLDF01\tFUTURE\t9201\t0.2 points\t300 CNY\t12%\n");
		assertTrue(out.contains("Not enough fields (8) in line 4"));
		SecurityEquity bank = expect(SecurityEquity.class, s -> s.DYID.equals("CNLD00000001"));
		// shortName joins Exchange and Ticker with a dot: XSHE and LD0001 give XSHE.LD0001.
		assertEquals("XSHE.LD0001", bank.shortName);
		assertEquals(9101L, (long) bank.emsSecurityID);
		SecurityFuture future = expect(SecurityFuture.class, s -> s.DYID.equals("CNLDF0000001"));
		// The trailing unit and percent sign are dropped: "300 CNY" becomes 300.0 and "12%"
		// becomes 12.0, not 0.12.
		assertEquals(300.0, future.unitSize, 0.0);
		assertEquals(12.0, future.marginRate, 0.0);
		// an empty shares column counts as NULL, a decimal one is read
		SecurityEquity land = expect(SecurityEquity.class, s -> s.DYID.equals("CNLD00000003"));
		assertEquals(0L, land.sharesOutstanding);
		assertEquals(750000L, land.sharesTradable);

		// Only the outstanding count changes, so the equity must be modified in place rather than
		// added again.
		read("SecReaderDY", "EquityCN.txt", equities.replace("1000000\t900000", "2000000\t900000"));
		// The same securityID with the new count of 2000000 shows that the known row was updated.
		expect(SecurityEquity.class, s -> s.securityID.equals(bank.securityID) && s.sharesOutstanding == 2000000L);
	}

	@Test
	public void c_orderReaderSendsOneBasketAndRefusesBadFiles() throws Exception {
		mark();
		Client c = new Client();
		c.legalEntityIdentifier = "LEI-LOADER";
		// The client is created first because the account, user and subaccount all need its
		// clientID, and the subaccount also needs the accountID.
		Harness.tell(RequestCommand.ObjectNew, 1L, c);
		Long clientID = expect(Client.class, x -> x.legalEntityIdentifier.equals("LEI-LOADER")).clientID;
		Account a = new Account();
		a.clientID = clientID;
		a.accountName = "LD-Main";
		User u = new User();
		u.clientID = clientID;
		u.name = "ld-pm";
		u.role = Role.PM;
		Broker b = new Broker();
		b.brokerCode = "LDBRK";
		Harness.tell(RequestCommand.ObjectNew, 1L, a, u, b);
		Long accountID = expect(Account.class, x -> x.accountName.equals("LD-Main")).accountID;
		Subaccount s = new Subaccount();
		s.clientID = clientID;
		s.accountID = accountID;
		s.subaccountName = "LD-Sub";
		Harness.tell(RequestCommand.ObjectNew, 1L, s);
		Long subID = expect(Subaccount.class, x -> x.subaccountName.equals("LD-Sub")).subaccountID;
		awaitRow("SELECT subaccountName FROM Subaccount WHERE subaccountID=" + subID, "LD-Sub");	// OrderReader reads static data from the database

		// A header line names the PM user, the trade date, the external list ID and the client
		// LEI; every order line must follow one.
		String header = "Basket,ld-pm,12/11/2026,LD-BASKET-1,LEI-LOADER\n";
		String orders = "1,12/11/2026,-,XSHE.LD0001,Buy,1000,LEI-LOADER,LD-Main,LD-Sub,Limit,10.5,10.4,XSHE,first\n"
			+ "2,12/11/2026,-,XSHG.LD0002,Sell,0,LEI-LOADER,LD-Main,LD-Sub,Market,0,0,,\n"
			+ "3,12/11/2026,-,XSHE.LD0001,Buy,100,LEI-LOADER,LD-Main,LD-Sub,Market,,,,\n";
		// One unknown security makes the reader refuse the whole basket.
		String out = read("OrderReader", "Orders.csv", header + "3,12/11/2026,-,XNAS.NOPE,Buy,1,LEI-LOADER,LD-Main,LD-Sub,Limit,1,1,,\n");
		assertTrue(out.contains("Security not located: XNAS.NOPE"));
		// Order lines without a preceding Basket line are refused.
		out = read("OrderReader", "Orders.csv", orders);
		assertTrue(out.contains("No valid Basket line before the order in line 1"));
		// Neither refused file may have sent a basket for this client.
		assertTrue(Harness.nothing(OrderBasket.class, x -> x.clientID.equals(clientID), 3000));

		read("OrderReader", "Orders.csv", header + orders);
		OrderBasket basket = expect(OrderBasket.class, x -> x.externalListID.equals("LD-BASKET-1"));
		assertEquals(3, basket.orders.size());
		assertTrue(Double.isNaN(basket.orders.get(2).priceLimit));	// a market order without a limit
		// An empty comment column comes back as a single space.
		assertEquals(" ", basket.orders.get(1).comment);
		assertEquals(Side.Sell, basket.orders.get(1).side);
		// The external order ID joins the date as yyyyMMdd, the user and the order number:
		// 12/11/2026, ld-pm and 1 give 20261211:ld-pm:1.
		assertEquals("20261211:ld-pm:1", basket.orders.get(0).externalOrderID);
	}

	@Test
	public void d_positionReaderSetsCashMarginAndInitialPositions() throws Exception {
		Path file = DATA.resolve("positions.csv");
		// Header rows name the date, client, account and broker. CASH and MARGIN give an amount
		// and a rate, and each security row gives a side, an amount and a price.
		Files.write(file, ("Date,20261211\nClient,LEI-LOADER\nAccount,LD-Main\nBroker,LDBRK\nCASH,1000000,0.5\nMARGIN,200000,0.1\n"
			+ "XSHE.LD0001,LONG,5000,10.25\nCCFX.LDF01,SHORT,20,3900\n").getBytes());
		mark();
		String out = Harness.run("PositionReader", "Tiger", Harness.CONF, file.toString());
		// The output is passed as the failure message, so a failed run shows what the reader
		// printed.
		assertTrue(out, out.contains("Finished Position Reader"));
		expect(Account.class, a -> a.cashAmountForEquities == 1000000.0 && a.cashRateForEquities == 0.5);
		expect(Account.class, a -> a.marginAmountForFutures == 200000.0 && a.marginRateForFutures == 0.1);
		// A LONG row fills only the long initial fields, and a SHORT row fills only the short
		// ones.
		expect(PositionAccount.class, p -> p.initialAmountLong == 5000.0 && p.initialPriceLong == 10.25);
		expect(PositionAccount.class, p -> p.initialAmountShort == 20.0 && p.initialPriceShort == 3900.0);
		// The short future position is also expected at client level.
		expect(PositionClient.class, p -> p.initialAmountShort == 20.0);

		// The file is overwritten with one unknown security, which must be reported as an error.
		Files.write(file, "Date,20261211\nClient,LEI-LOADER\nAccount,LD-Main\nBroker,LDBRK\nXNAS.NOPE,LONG,1,1\n".getBytes());
		assertTrue(Harness.run("PositionReader", "Tiger", Harness.CONF, file.toString()).contains("Error: Security not located: XNAS.NOPE"));
	}
}
