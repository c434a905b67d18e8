/*
 * Runs the reference-data readers one at a time against Tiger, in name order from a_ to k_, since
 * each uses what earlier ones loaded. Countries and currencies come before clients, clients before
 * accounts and users, accounts before sub-accounts, and exchanges before exchange data, holidays,
 * restrictions and trade sessions. Most tests load a file with good lines and a bad one, then
 * check the reader's message for the bad line and the broadcast of a good one. They rerun with one
 * field changed to check for a modify, or with nothing new to check that nothing is sent.
 */
package com.velreza.jupiter;

import static com.velreza.jupiter.Harness.expect;
import static com.velreza.jupiter.Harness.mark;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.Broker;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Country;
import com.velreza.jupiter.generated.Exchange;
import com.velreza.jupiter.generated.ExchangeDataAccount;
import com.velreza.jupiter.generated.ExchangeDataBroker;
import com.velreza.jupiter.generated.RelateAccountRestrictionToBroker;
import com.velreza.jupiter.generated.RelateDateToWeekend;
import com.velreza.jupiter.generated.RelateHolidayBankingToCountry;
import com.velreza.jupiter.generated.RelateHolidaySettlementToExchange;
import com.velreza.jupiter.generated.RelateHolidayTradingToExchange;
import com.velreza.jupiter.generated.Role;
import com.velreza.jupiter.generated.SecurityCash;
import com.velreza.jupiter.generated.Subaccount;
import com.velreza.jupiter.generated.TradeSessionData;
import com.velreza.jupiter.generated.User;
import com.velreza.jupiter.generated.WeekendStyle;
import com.velreza.jupiter.generated.WireBoolean;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Each reader from its own start against Tiger's server, in the order reference data is loaded: each uses what the ones before it made. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReadersTest {

	/**
	 * Files written here stay across tests and runs, so a reader called with no files reads what
	 * is already there.
	 */
	private static final Path DATA = Paths.get("target/test-data/readers");

	@BeforeClass
	public static void up() throws Exception {
		Harness.tiger();
		Files.createDirectories(DATA);
	}

	static String read(String reader, String... files) throws Exception {
		return read(DATA, reader, files);
	}

	/** Writes the files (name, then content) into the data folder and runs the reader on it. */
	static String read(Path data, String reader, String... files) throws Exception {
		// Files come in name, content pairs; an odd count fails with
		// ArrayIndexOutOfBoundsException at files[i + 1].
		for (int i = 0; i < files.length; i += 2) {
			// Files.write replaces an existing file, so passing one name changes only that file,
			// and the others in the folder are read as before.
			Files.write(data.resolve(files[i]), files[i + 1].getBytes());
		}
		mark();
		// The reader gets the locale Tiger, the shared config and the folder with a trailing
		// slash.
		String out = Harness.run(reader, "Tiger", Harness.CONF, data + "/");
		// "End " marks a finished run; otherwise the whole output becomes the failure message.
		assertTrue(out, out.contains("End "));
		return out;
	}

	@Test
	public void a_weekendsWritesAWeekendsFileThatStaticDataReaderLoads() throws Exception {
		// Weekends is run for 2031 in the FS style, and its output is saved as Weekends.txt for
		// StaticDataReader in the next test.
		String out = Harness.run("Weekends", "2031", "FS");
		assertTrue(out.contains("1~20310103~"));	// a Friday
		assertTrue(!out.contains("1~20310105~"));	// a Sunday
		Files.write(DATA.resolve("Weekends.txt"), out.getBytes());
	}

	@Test
	public void b_staticDataReader() throws Exception {
		// The third line of each file is short. QS's line carries F, and QS is expected with a
		// FridaySaturday weekend.
		String countries = "1~S~1~Readerland~QR~QRR\n1~F~2~Readistan~QS~QSS\n1~S~1\n";
		String currencies = "QRD~1~QR~Reader Dollar~901~2\nQSD~1~QS~Reader Dinar~902~2\nQTD~1\n";
		String out = read("StaticDataReader", "CountryISO.txt", countries, "CurrencyISO.txt", currencies);
		assertTrue(out.contains("Not enough fields (5) in line 3"));
		// The weekend from a_'s file arrives with the FridaySaturday style.
		expect(RelateDateToWeekend.class, w -> w.weekend == 20310103L && w.weekendStyle == WeekendStyle.FridaySaturday);
		expect(Country.class, c -> c.iso3166.equals("QS") && c.weekendStyle == WeekendStyle.FridaySaturday);
		expect(SecurityCash.class, s -> s.iso4217.equals("QRD"));

		// Only the currency file is rewritten, with QRD renamed; the unchanged country file sends
		// nothing, and QRD is modified.
		out = read("StaticDataReader", "CurrencyISO.txt", currencies.replace("Reader Dollar", "Reader Pound"));
		assertTrue(out.contains("0 readCountries were sent to the server"));
		assertTrue(out.contains("Modifing: Cash QRD"));
		expect(SecurityCash.class, s -> s.shortName.equals("Reader Pound"));
	}

	@Test
	public void c_clientReader() throws Exception {
		// LEI-RD-3's line has two fields and is refused.
		String clients = "LEI-RD-1~1 Reader Row~QR~QRD~EXT-RD-1\nLEI-RD-2~2 Reader Row~QS~QSD~EXT-RD-2\nLEI-RD-3~short\n";
		String out = read("ClientReader", "Clients.txt", clients, "Brokers.txt", "RDBRK1~1 Broker Row~QR\nRDBRK2~2 Broker Row~QS\n");
		assertTrue(out.contains("Not enough fields (5) in line 3"));
		expect(Client.class, c -> c.legalEntityIdentifier.equals("LEI-RD-2") && c.externalClientID.equals("EXT-RD-2"));
		expect(Broker.class, b -> b.brokerCode.equals("RDBRK2"));

		// Only LEI-RD-1's address changes; the brokers file is unchanged and sends no broker.
		out = read("ClientReader", "Clients.txt", clients.replace("1 Reader Row", "9 Reader Row"));
		assertTrue(out.contains("0 brokers were sent to the server"));
		expect(Client.class, c -> c.address.equals("9 Reader Row"));
	}

	@Test
	public void d_accountsReader() throws Exception {
		String accounts = "LEI-RD-1~RD-Growth~QRD~EXT-RDG\nLEI-RD-1~RD-Income~QRD~EXT-RDI\nLEI-RD-9~RD-Lost~QRD~EXT-RDL\n";
		String users = "rd-pm~11~LEI-RD-1\nrd-trader~10~None\nrd-ghost~11~LEI-RD-9\n";
		String out = read("AccountsReader", "Accounts.txt", accounts, "Users.txt", users);
		assertTrue(out.contains("Client not found: line 3"));
		expect(Account.class, a -> a.accountName.equals("RD-Income") && a.externalAccountID.equals("EXT-RDI"));
		expect(User.class, u -> u.name.equals("rd-trader") && u.role == Role.Trader);

		out = read("AccountsReader", "Accounts.txt", accounts.replace("EXT-RDG", "EXT-RDG2"));
		// The modify is keyed by the account name and the client LEI, joined with +.
		assertTrue(out.contains("Send Modify: RD-Growth+LEI-RD-1"));
		expect(Account.class, a -> a.externalAccountID.equals("EXT-RDG2"));
	}

	@Test
	public void e_subAccountsReader() throws Exception {
		String subs = "LEI-RD-1~RD-Growth~RD-Growth-A~EXT-RDGA\nLEI-RD-1~RD-Nope~RD-Nope-A~EXT-RDN\n";
		String out = read("SubAccountsReader", "Subaccounts.txt", subs);
		assertTrue(out.contains("Account not found: line 2"));
		expect(Subaccount.class, s -> s.subaccountName.equals("RD-Growth-A"));

		out = read("SubAccountsReader", "Subaccounts.txt", subs.replace("EXT-RDGA", "EXT-RDGB"));
		assertTrue(out.contains("Send Modify: RD-Growth-A"));
		expect(Subaccount.class, s -> s.externalSubaccountID.equals("EXT-RDGB"));
	}

	@Test
	public void f_exchangesReader() throws Exception {
		// Only two of the four lines are sent: XRDC starts with 0, and XRDD's country ZZ was never
		// loaded.
		String exchanges = "1~XRDA~Reader Exchange A~QR\n1~XRDB~Reader Exchange B~QS\n0~XRDC~Closed~QR\n1~XRDD~Nowhere~ZZ\n";
		String out = read("ExchangesReader", "ExchangeISO.txt", exchanges);
		assertTrue(out.contains("Exchange's country code not found in cache:1~XRDD"));
		assertTrue(out.contains("2 exchange were sent to the server"));
		expect(Exchange.class, e -> e.iso10383.equals("XRDB"));

		// A rerun with nothing changed sends no exchange.
		assertTrue(read("ExchangesReader").contains("0 exchange were sent to the server"));
	}

	@Test
	public void g_exchangeDataAccountReader() throws Exception {
		String data = "LEI-RD-1~RD-Growth~XRDA~RD-SEAT-A\nLEI-RD-1~RD-Income~XRDB~RD-SEAT-B\nLEI-RD-1~RD-Growth~XQQQ~BAD\n";
		String out = read("ExchangeDataAccountReader", "ExchangeDataAccount.txt", data);
		assertTrue(out.contains("Exchange not found: line 3"));
		expect(ExchangeDataAccount.class, e -> e.exchangeAccount.equals("RD-SEAT-B"));

		out = read("ExchangeDataAccountReader", "ExchangeDataAccount.txt", data.replace("RD-SEAT-A", "RD-SEAT-A2"));
		// This modify is keyed by account, LEI and exchange.
		assertTrue(out.contains("Send Modify: RD-Growth+LEI-RD-1+XRDA"));
		expect(ExchangeDataAccount.class, e -> e.exchangeAccount.equals("RD-SEAT-A2"));
	}

	@Test
	public void h_exchangeDataBrokerReader() throws Exception {
		String data = "RDBRK1~XRDA~RD-B-SEAT~RD-BU\nRDBRK9~XRDA~BAD~BAD\n";
		// Without the data folder, the reader stops with its usage message.
		assertTrue(Harness.run("ExchangeDataBrokerReader", "Tiger", Harness.CONF).contains("Not enough args: Locale Config-Dir Data-Dir"));
		String out = read("ExchangeDataBrokerReader", "ExchangeDataBroker.txt", data);
		assertTrue(out.contains("Broker not found: line 2"));
		expect(ExchangeDataBroker.class, e -> e.exchangeSeat.equals("RD-B-SEAT"));

		out = read("ExchangeDataBrokerReader", "ExchangeDataBroker.txt", data.replace("RD-B-SEAT", "RD-B-SEAT2"));
		// This modify is keyed by broker code and exchange.
		assertTrue(out.contains("Send Modify: RDBRK1+XRDA"));
		expect(ExchangeDataBroker.class, e -> e.exchangeSeat.equals("RD-B-SEAT2"));
	}

	@Test
	public void i_holidaysReader() throws Exception {
		// ZZ and XQQQ are unknown, so their lines are refused. T puts XRDA's 25 December among
		// trading holidays, and S puts its 26 December among settlement holidays.
		String out = read("HolidaysReader", "CountryHolidays.txt", "QR~20311225\nZZ~20310101\n",
			"ExchangeHolidays.txt", "XRDA~20311225~T\nXRDA~20311226~S\nXQQQ~20311225~T\n");
		assertTrue(out.contains("Country for holiday not found: line 2"));
		assertTrue(out.contains("Exchange for holiday not found: line 3"));
		expect(RelateHolidayBankingToCountry.class, h -> h.nonBusinessDay == 20311225L && h.iso3166.equals("QR"));
		expect(RelateHolidayTradingToExchange.class, h -> h.nonTradingDay == 20311225L && h.iso10383.equals("XRDA"));
		expect(RelateHolidaySettlementToExchange.class, h -> h.nonSettlementDay == 20311226L);

		out = read("HolidaysReader");
		assertTrue(out.contains("0 Relate Holiday Banking To Country were sent to the server"));
	}

	@Test
	public void j_restrictionsReader() throws Exception {
		String out = read("RestrictionsReader", "AccountBrokerRestrictions.txt", "LEI-RD-1~RD-Growth~RDBRK1~E\nLEI-RD-1~RD-Growth~RDBRK9~E\n");
		assertTrue(out.contains("Broker not found: line 2"));
		RelateAccountRestrictionToBroker r = expect(RelateAccountRestrictionToBroker.class, x -> x.isExclusiveRestriction == WireBoolean.TRUE);
		// The database row must show the flag stored as 1.
		Harness.awaitRow("SELECT isExclusiveRestriction FROM RelateAccountRestrictionToBroker WHERE accountID=" + r.accountID + " AND brokerID=" + r.brokerID, "1");
		assertTrue(read("RestrictionsReader").contains("0 RelateAccountRestrictionToBroker were sent to the server"));
	}

	@Test
	public void k_tradeSessionReader() throws Exception {
		String out = read("TradeSessionReader", "TradeSession.txt", "delivery_date\texchange\tsecdef\tsession\topen\tclose\n"
			+ "20311212\tXRDA\tNULL\t1\t2031-12-12 09:30:00.000\t2031-12-12 16:00:00.000\n"
			+ "20311212\tXRDB\t600001\t2\t2031-12-12 09:30:00.000\t2031-12-12 15:00:00.000\n"
			+ "20311212\tXRDA\n");
		assertTrue(out.contains("Not enough fields (6) in line 4"));
		TradeSessionData t = expect(TradeSessionData.class, x -> x.exchangeCode.equals("XRDB"));
		assertEquals(600001L, (long) t.emsSecurityID);
		assertEquals(20311212L, (long) t.calDate);
	}
}
