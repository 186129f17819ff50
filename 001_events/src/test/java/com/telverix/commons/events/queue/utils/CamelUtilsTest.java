/*
 * Loads queue.properties into CamelUtils, then reads back two queues' settings. The KPI queue has
 * its own routing key, four consumers, an exchange, a prefetch count of 10 and the route id
 * loyalty.default.route. The points-expiry queue reads loyalty.default as its routing key and one
 * consumer.
 */
package com.telverix.commons.events.queue.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telverix.commons.events.queue.LoyaltyQueue;
import com.telverix.commons.events.queue.RabbitMQProperties;

import java.io.InputStream;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class CamelUtilsTest {

	@Test
	void readsEachQueuesSettingsWithDefaultsBehind() throws Exception {
		Properties properties = new Properties();
		try (InputStream in = getClass().getResourceAsStream("/queue.properties")) {
			properties.load(in);
		}
		// Stores the settings that the getQueueProperties calls below read, so it has to run
		// first.
		CamelUtils.loadAllQueueProperties(properties);

		RabbitMQProperties kpi = CamelUtils.getQueueProperties(LoyaltyQueue.TRACK_CUSTOMER_KPI);
		assertEquals("track.customer.kpi", kpi.getRoutingKey());
		assertEquals(4, kpi.getConcurrentConsumers());
		assertEquals("peb_bulk_exchange", kpi.getExchangeName());
		assertEquals(10, kpi.getPrefetchCount());
		assertEquals("loyalty.default.route", kpi.getRouteId());

		RabbitMQProperties expiry = CamelUtils.getQueueProperties(LoyaltyQueue.POINTS_EXPIRY);
		assertEquals("loyalty.default", expiry.getRoutingKey());
		assertEquals(1, expiry.getConcurrentConsumers());
	}
}
