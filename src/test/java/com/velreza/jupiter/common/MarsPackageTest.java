/*
 * Round-trips a MarsPackage of two ObjectNew messages through its tag-value text form and checks
 * that each body rebuilds an object with the same toString, including nested lists. It uses one
 * account with one exchange-data entry and one basket with two PM orders. The messages are popped
 * in the order they were added.
 */
package com.velreza.jupiter.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.ExchangeDataAccount;
import com.velreza.jupiter.generated.OrderBasket;
import com.velreza.jupiter.generated.OrderPM;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.Side;
import com.velreza.jupiter.generated.SystemLocale;
import com.velreza.jupiter.generated.TVP;

import org.junit.Test;

public class MarsPackageTest {

	@Test
	public void packageOfObjectsWithListsSurvivesTheWire() {
		Account account = new Account();
		account.accountID = 7L;
		account.clientID = 3L;
		account.accountName = "Growth";
		account.cashAmountForEquities = 1250.5;
		ExchangeDataAccount eda = new ExchangeDataAccount();
		eda.exchangeDataAccountID = 9L;
		eda.exchangeID = 4L;
		eda.exchangeAccount = "XNYS-77";
		account.exchangeDataAdd(eda);

		OrderBasket basket = new OrderBasket();
		basket.pmBasketID = 11L;
		basket.externalListID = "B-1";
		// The loop gives pmOrderIDs 101 and 102, securityIDs 21 and 22, Buy then Sell, and
		// amountOpen 500.0 then 1000.0.
		for (long i = 1; i <= 2; i++) {
			OrderPM pm = new OrderPM();
			pm.pmOrderID = 100L + i;
			pm.securityID = 20L + i;
			pm.side = (i == 1) ? Side.Buy : Side.Sell;
			pm.amountOpen = 500.0 * i;
			basket.ordersAdd(pm);
		}

		MarsPackage mp = new MarsPackage();
		MarsMessage m1 = new MarsMessage();
		m1.command = RequestCommand.ObjectNew;
		m1.originatorUser = 1L;
		m1.originatorLocale = SystemLocale.Tiger;
		// Only the first message sets an originator user and locale; the second keeps the
		// defaults.
		m1.setBody(TVP.Account, account.toTagValueMessage());
		mp.add(m1);
		MarsMessage m2 = new MarsMessage();
		m2.command = RequestCommand.ObjectNew;
		m2.setBody(TVP.OrderBasket, basket.toTagValueMessage());
		mp.add(m2);

		MarsPackage back = new MarsPackage();
		// The parse must report success and fill the empty package with both messages.
		assertTrue(back.fromTagValueMessage(mp.toTagValueMessage()));
		assertEquals(2, back.size());

		MarsMessage r1 = back.pop();
		assertEquals(RequestCommand.ObjectNew, r1.command);
		assertEquals(SystemLocale.Tiger, r1.originatorLocale);
		assertEquals(TVP.Account, r1.getClassInstanceTag());
		Account a = new Account(r1.getBody());
		// Comparing toString output covers every field it prints; the list checks below confirm
		// the nested entries directly.
		assertEquals(account.toString(), a.toString());
		assertEquals(1, a.exchangeData.size());
		assertEquals("XNYS-77", a.exchangeData.getFirst().exchangeAccount);

		MarsMessage r2 = back.pop();
		assertEquals(TVP.OrderBasket, r2.getClassInstanceTag());
		OrderBasket b = new OrderBasket(r2.getBody());
		assertEquals(basket.toString(), b.toString());
		assertEquals(2, b.orders.size());
		assertEquals(Side.Sell, b.orders.get(1).side);
		// The second order has i = 2, so 500.0 × 2 = 1000.0, and a delta of 0.0 requires exact
		// equality.
		assertEquals(1000.0, b.orders.get(1).amountOpen, 0.0);
	}
}
