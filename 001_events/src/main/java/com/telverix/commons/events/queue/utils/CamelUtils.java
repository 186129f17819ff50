/*
 * Builds RabbitMQ settings for each queue from a flat Properties object and caches them in a
 * static map keyed by LoyaltyQueue. loadAllQueueProperties walks every LoyaltyQueue constant and
 * calls loadQueueProperties for each one. loadQueueProperties reads each setting through
 * getPropertyValue, which forms the key from a queue prefix plus a setting suffix and falls back
 * to a shared default key. getQueueProperties then serves reads from the map, so it returns null
 * for any queue until loadAllQueueProperties has run.
 */
package com.telverix.commons.events.queue.utils;

import com.telverix.commons.events.queue.LoyaltyQueue;
import com.telverix.commons.events.queue.RabbitMQProperties;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CamelUtils {

	private static Logger logger = LoggerFactory.getLogger(CamelUtils.class);
	public static final String EXCHANGE_BULK = "peb_bulk_exchange";

	/* Rabbitmq properties */
	private static final String QUEUE_NAME = "queue.name";
	private static final String ROUTING_KEY = "routing.key";
	private static final String CONCURRENT_CONSUMERS = "concurrent.consumers";
	private static final String AUTO_ACK = "auto.ack";
	private static final String EXCHANGE_NAME = "exchange.name";
	private static final String AUTO_DELETE = "auto.delete";
	private static final String DURABLE = "durable";
	private static final String PREFETCH_COUNT = "prefetch.count";
	private static final String PREFETCH_ENABLED = "prefetch.enabled";
	private static final String AUTOMATIC_RECOVERY_ENABLED = "automatic.recovery.enabled";
	private static final String MAXIMUM_REDELIVERIES = "maximum.redeliveries";
	private static final String REDELIVERY_DELAY_IN_MILLIS = "redelivery.delay.in.millis";
	private static final String ROUTE_ID = "route.id";

	/**
	 * Filled only by loadAllQueueProperties, and each call overwrites the entry for every
	 * constant, so reloading replaces all cached settings.
	 */
	private static Map<LoyaltyQueue, RabbitMQProperties> rabbitMQPropertiesMap = new HashMap<LoyaltyQueue, RabbitMQProperties>();

	/**
	 * Constants not listed fall to the default branch and get the prefix default, so their keys,
	 * such as default.queue.name, are the same keys getPropertyValue uses for its fallback.
	 */
	private static String getKeyPrefixForQueue(LoyaltyQueue loyaltyQueue) {
		switch (loyaltyQueue) {
		case POINTS_EXPIRY:
			return "points.expiry";
		case POINTS_EXPIRY_REMINDER:
			return "points.expiry.reminder";
		case TIER_DOWNGRADE:
			return "tier.downgrade";
		case TIER_DOWNGRADE_REMINDER:
			return "tier.downgrade.reminder";
		case TRACK_CUSTOMER_KPI:
			return "track.customer.kpi";
		case DELAYED_ACCRUAL_TO_REDEEMABLE:
			return "delayed.accrual.to.redeemable";
		case ACTIVITY_SUMMARY:
			return "activity.summary";
		case RECALCULATE_EXPIRED_KPI:
			return "recalculate.expired.kpi";
		case RECALCULATE_GAP:
			return "recalculate.gap";
		case EVENT_CALLBACK_API:
			return "event.callback.api";
		default:
			return "default";
		}
	}

	public static void loadAllQueueProperties(Properties queueProperties) {

		for (LoyaltyQueue loyaltyQueue : LoyaltyQueue.values()) {
			rabbitMQPropertiesMap.put(loyaltyQueue, loadQueueProperties(queueProperties, loyaltyQueue));
		}
	}

	/**
	 * Builds a new object on each call and does not touch the cache. Integer settings go through
	 * Integer.parseInt, so a value missing from both the queue key and the default key, or one
	 * that is not numeric, throws NumberFormatException. Boolean settings use
	 * Boolean.parseBoolean, which gives false for null or for any text other than true, ignoring
	 * case.
	 */
	public static RabbitMQProperties loadQueueProperties(Properties queueProperties, LoyaltyQueue loyaltyQueue) {
		RabbitMQProperties rabbitMQProperties = new RabbitMQProperties();
		rabbitMQProperties.setQueueName(getPropertyValue(queueProperties, loyaltyQueue, QUEUE_NAME));
		rabbitMQProperties.setRoutingKey(getPropertyValue(queueProperties, loyaltyQueue, ROUTING_KEY));
		rabbitMQProperties
				.setConcurrentConsumers(Integer.parseInt(getPropertyValue(queueProperties, loyaltyQueue, CONCURRENT_CONSUMERS)));
		rabbitMQProperties.setAutoAck(Boolean.parseBoolean(getPropertyValue(queueProperties, loyaltyQueue, AUTO_ACK)));
		rabbitMQProperties.setExchangeName(getPropertyValue(queueProperties, loyaltyQueue, EXCHANGE_NAME));
		rabbitMQProperties.setAutoDelete(Boolean.parseBoolean(getPropertyValue(queueProperties, loyaltyQueue, AUTO_DELETE)));
		rabbitMQProperties.setDurable(Boolean.parseBoolean(getPropertyValue(queueProperties, loyaltyQueue, DURABLE)));
		rabbitMQProperties.setPrefetchCount(Integer.parseInt(getPropertyValue(queueProperties, loyaltyQueue, PREFETCH_COUNT)));
		rabbitMQProperties
				.setPrefetchEnabled(Boolean.parseBoolean(getPropertyValue(queueProperties, loyaltyQueue, PREFETCH_ENABLED)));
		rabbitMQProperties.setAutomaticRecoveryEnabled(
				Boolean.parseBoolean(getPropertyValue(queueProperties, loyaltyQueue, AUTOMATIC_RECOVERY_ENABLED)));
		rabbitMQProperties.setMaximumRedeliveries(
				Integer.parseInt(getPropertyValue(queueProperties, loyaltyQueue, MAXIMUM_REDELIVERIES)));
		rabbitMQProperties.setRedeliveryDelayInMillis(
				Integer.parseInt(getPropertyValue(queueProperties, loyaltyQueue, REDELIVERY_DELAY_IN_MILLIS)));
		rabbitMQProperties.setRouteId(getPropertyValue(queueProperties, loyaltyQueue, ROUTE_ID));
		return rabbitMQProperties;
	}

	private static String getPropertyValue(Properties queueProperties, LoyaltyQueue loyaltyQueue, String keySuffix) {
		// For TIER_DOWNGRADE with the suffix durable, this reads tier.downgrade.durable.
		String propertyValue = queueProperties.getProperty(getKeyPrefixForQueue(loyaltyQueue) + "." + keySuffix);
		// An empty string counts as missing, so a blank queue-specific entry still picks up the
		// default value; the result can stay null if the default key is absent too.
		if (propertyValue == null || propertyValue.isEmpty()) {
			logger.info("could not load property : {} for queue : {}, using default values", keySuffix, loyaltyQueue);
			propertyValue = queueProperties.getProperty("default." + keySuffix);
		}
		return propertyValue;
	}

	public static RabbitMQProperties getQueueProperties(LoyaltyQueue loyaltyQueue) {
		logger.info("fetching properties for queue : {}", loyaltyQueue);
		return rabbitMQPropertiesMap.get(loyaltyQueue);
	}
}
