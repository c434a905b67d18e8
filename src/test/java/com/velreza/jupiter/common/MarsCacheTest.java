/*
 * Checks that MarsCache merges a repeated broadcast for the same basket. The second sync, which
 * adds order 52, must leave basket 5 listing both orders, and the list entry must be the same
 * OrderPM instance that is held in the order map.
 */
package com.velreza.jupiter.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.velreza.jupiter.generated.OrderBasket;
import com.velreza.jupiter.generated.OrderPM;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.TVP;

import org.junit.Test;

public class MarsCacheTest {

	/**
	 * Builds a ServerBroadcast whose body is basket 5, holding one OrderPM per ID, each pointing
	 * back to basket 5.
	 */
	private static MarsMessage basket(long... orderIDs) {
		OrderBasket b = new OrderBasket();
		b.pmBasketID = 5L;
		for (long id : orderIDs) {
			OrderPM pm = new OrderPM();
			pm.pmOrderID = id;
			pm.pmBasketID = 5L;
			b.ordersAdd(pm);
		}
		MarsMessage m = new MarsMessage();
		m.command = RequestCommand.ServerBroadcast;
		m.setBody(TVP.OrderBasket, b.toTagValueMessage());
		return m;
	}

	@Test
	public void aBasketSyncedAgainWithANewOrderListsIt() {
		MarsCache cache = new MarsCache(10, 10, 10, 10);
		cache.SyncMessage(basket(51L));
		cache.SyncMessage(basket(51L, 52L));
		OrderBasket cached = cache.mapOrderBasket.get(5L);
		assertEquals(2, cached.orders.size());
		// assertSame requires the identical instance, not an equal copy.
		assertSame(cache.mapOrderPM.get(52L), cached.orders.get(1));
	}
}
