/*
 * Builds a chain of static data through ObjectNew requests from user 1, where each step uses IDs
 * read back from the replies to the step before, then checks the rows written to the database. A
 * second test sends objects whose references are missing or unknown and expects one ErrorMessage
 * for each. Objects are matched by distinctive names or codes because the receiver assigns their
 * IDs. Each test calls mark() before its first request.
 */
package com.velreza.jupiter;

import static com.velreza.jupiter.Harness.awaitRow;
import static com.velreza.jupiter.Harness.expect;
import static com.velreza.jupiter.Harness.mark;
import static com.velreza.jupiter.Harness.tell;
import static org.junit.Assert.assertEquals;

import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.Broker;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Counters;
import com.velreza.jupiter.generated.ErrorMessage;
import com.velreza.jupiter.generated.Exchange;
import com.velreza.jupiter.generated.ExchangeDataAccount;
import com.velreza.jupiter.generated.ExchangeDataBroker;
import com.velreza.jupiter.generated.MDS_MidPointPriceSubscribePositionAccount;
import com.velreza.jupiter.generated.ObjectState;
import com.velreza.jupiter.generated.PositionAccount;
import com.velreza.jupiter.generated.PositionClient;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.Role;
import com.velreza.jupiter.generated.SecurityEquity;
import com.velreza.jupiter.generated.SecurityList;
import com.velreza.jupiter.generated.SecurityListAccountData;
import com.velreza.jupiter.generated.SecurityReferenceData;
import com.velreza.jupiter.generated.Subaccount;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.User;

import java.util.ArrayList;
import java.util.List;

import javax.jms.Session;

import org.junit.BeforeClass;
import org.junit.Test;

public class StaticDataTest {

	/**
	 * Shorthand for ObjectNew, the only command this class sends.
	 */
	private static final RequestCommand NEW = RequestCommand.ObjectNew;

	@BeforeClass
	public static void up() throws Exception {
		Harness.tiger();
	}

	@Test
	public void aChainOfStaticDataGetsIdsFromCountersAndIsRecorded() throws Exception {
		mark();
		Exchange exchange = new Exchange();
		exchange.iso10383 = "XCHN";
		tell(NEW, 1L, exchange);
		// The test never sets the exchange ID; it reads it from the reply matched on the ISO 10383
		// code.
		Long exchangeID = expect(Exchange.class, x -> x.iso10383.equals("XCHN")).exchangeID;
		// The counter must end exactly one past the assigned ID: an exchange given ID 40 must be
		// followed by a Counters object whose exchangeCounter is 41.
		assertEquals(exchangeID + 1, (long) expect(Counters.class, c -> c.exchangeCounter > exchangeID).exchangeCounter);

		Client client = new Client();
		client.legalEntityIdentifier = "LEI-CHAIN";
		tell(NEW, 1L, client);
		// This clientID feeds the Account, User, Subaccount and both position objects below.
		Long clientID = expect(Client.class, c -> c.legalEntityIdentifier.equals("LEI-CHAIN")).clientID;

		Account account = new Account();
		account.clientID = clientID;
		account.accountName = "Chain";
		ExchangeDataAccount seat = new ExchangeDataAccount();
		seat.exchangeID = exchangeID;
		seat.exchangeAccount = "CHAIN-SEAT";
		account.exchangeDataAdd(seat);
		User user = new User();
		user.clientID = clientID;
		user.name = "chain-pm";
		user.role = Role.PM;
		Broker broker = new Broker();
		broker.brokerCode = "CHAINBRK";
		ExchangeDataBroker brokerSeat = new ExchangeDataBroker();
		brokerSeat.exchangeID = exchangeID;
		brokerSeat.exchangeSeat = "B-SEAT";
		broker.exchangeData.add(brokerSeat);
		SecurityEquity equity = new SecurityEquity();
		equity.securityHashName = "EQ-CHAIN";
		equity.shortName = "XCHN.CHAIN";
		// Four objects go in one request; they depend only on the client and exchange created
		// earlier, not on each other.
		tell(NEW, 1L, account, user, broker, equity);
		Account a = expect(Account.class, x -> x.accountName.equals("Chain"));
		// The seat was sent without a clientID, so this checks that the reply gives it the owning
		// account's client.
		assertEquals(clientID, a.exchangeData.getFirst().clientID);
		expect(User.class, u -> u.name.equals("chain-pm") && u.clientID.equals(clientID));
		Long brokerID = expect(Broker.class, b -> b.brokerCode.equals("CHAINBRK")).brokerID;
		Long securityID = expect(SecurityEquity.class, s -> s.securityHashName.equals("EQ-CHAIN")).securityID;
		// Creating an equity must also yield reference data for the same security ID with a close
		// price of 0.0.
		expect(SecurityReferenceData.class, r -> r.securityID.equals(securityID) && r.closePrice == 0.0);

		Subaccount sub = new Subaccount();
		sub.clientID = clientID;
		sub.accountID = a.accountID;
		sub.subaccountName = "Chain-Sub";
		PositionClient pc = new PositionClient();
		pc.clientID = clientID;
		pc.securityID = securityID;
		PositionAccount pa = new PositionAccount();
		pa.clientID = clientID;
		pa.accountID = a.accountID;
		pa.securityID = securityID;
		SecurityList list = new SecurityList();
		list.securityListName = "CHAIN-LIST";
		list.state = ObjectState.Open;
		List<MarsMessage> subscriptions = new ArrayList<>();
		// Listening starts before the request so that a subscription sent in response is
		// collected; the finally block closes the session even when an expect fails.
		Session mds = Harness.listen("Q.Tiger.OMS_to_MDS", subscriptions);
		try {
			tell(NEW, 1L, sub, pc, pa, list);
			expect(Subaccount.class, s -> s.subaccountName.equals("Chain-Sub"));
			// A new client position is expected to start with an initial long amount of 0.0.
			expect(PositionClient.class, p -> p.clientID.equals(clientID) && p.initialAmountLong == 0.0);
			Long positionID = expect(PositionAccount.class, p -> p.accountID.equals(a.accountID)).positionID;
			// Waits up to 10000 ms for the market-data subscription carrying the new position ID,
			// then checks that it names the position's security.
			MDS_MidPointPriceSubscribePositionAccount s = Harness.await(subscriptions, 0, MDS_MidPointPriceSubscribePositionAccount.class, x -> x.positionID.equals(positionID), 10000);
			assertEquals(securityID, s.securityID);
		} finally {
			mds.close();
		}
		SecurityListAccountData onList = new SecurityListAccountData();
		// The list entry needs the list's ID, so it can be sent only after the list's reply has
		// arrived.
		onList.securityListID = expect(SecurityList.class, l -> l.securityListName.equals("CHAIN-LIST")).securityListID;
		onList.accountID = a.accountID;
		onList.subaccountID = 0L;
		onList.state = ObjectState.Open;
		tell(NEW, 1L, onList);
		expect(SecurityListAccountData.class, l -> l.securityListID.equals(onList.securityListID));

		// Each query reads one column from a row written for an object created above and waits for
		// the expected text.
		awaitRow("SELECT exchangeAccount FROM ExchangeDataAccount WHERE accountID=" + a.accountID, "CHAIN-SEAT");
		awaitRow("SELECT exchangeSeat FROM ExchangeDataBroker WHERE brokerID=" + brokerID, "B-SEAT");
		awaitRow("SELECT shortName FROM SecurityEquity WHERE securityID=" + securityID, "XCHN.CHAIN");
		awaitRow("SELECT accountID FROM PositionAccount WHERE securityID=" + securityID, a.accountID.toString());
		// The list entry was sent as Open and its row must hold 33; the startup test below also
		// loads a stored 33 as Open.
		awaitRow("SELECT state FROM SecurityListAccountData WHERE securityListID=" + onList.securityListID, "33");
	}

	@Test
	public void badReferencesAreAnsweredWithAnErrorMessage() throws Exception {
		mark();
		Account orphan = new Account();
		// The IDs from 987654 upward are never created in this class, so each reference is
		// expected to be unknown to the receiver.
		orphan.clientID = 987654L;
		tell(NEW, 1L, orphan);
		// The error names the type that was sent (goodType), the type of the missing referent
		// (badType) and that referent's ID.
		expect(ErrorMessage.class, e -> e.goodType == TVP.Account && e.badType == TVP.Client && e.badID == 987654L);

		SecurityEquity nameless = new SecurityEquity();
		nameless.shortName = "NO.HASH";
		tell(NEW, 1L, nameless);
		// An equity sent without a securityHashName is rejected with a comment mentioning the hash
		// name.
		expect(ErrorMessage.class, e -> e.goodType == TVP.SecurityEquity && e.comment.contains("hash name"));

		User ghost = new User();
		ghost.clientID = 987655L;
		Broker badSeat = new Broker();
		ExchangeDataBroker seat = new ExchangeDataBroker();
		seat.exchangeID = 987656L;
		badSeat.exchangeData.add(seat);
		PositionAccount noSecurity = new PositionAccount();
		noSecurity.securityID = 987657L;
		// Three faulty objects in one request each get their own error. The broker's bad reference
		// sits inside its seat list, and the position's missing security is reported as Security
		// rather than SecurityEquity.
		tell(NEW, 1L, ghost, badSeat, noSecurity);
		expect(ErrorMessage.class, e -> e.goodType == TVP.User && e.badID == 987655L);
		expect(ErrorMessage.class, e -> e.goodType == TVP.Broker && e.badType == TVP.Exchange && e.badID == 987656L);
		expect(ErrorMessage.class, e -> e.goodType == TVP.PositionAccount && e.badType == TVP.Security && e.badID == 987657L);
	}
}
