/*
 * Mutable settings for one RabbitMQ queue and its Camel route: queue, exchange and route names,
 * routing key, consumer count, acknowledgement, delete and durability flags, prefetch, connection
 * recovery and redelivery. It neither validates nor defaults anything. As the tests show,
 * CamelUtils.getQueueProperties returns one of these per queue, and the example reads it to build
 * a rabbitmq endpoint URI and an error handler.
 */
package com.telverix.commons.events.queue;

public class RabbitMQProperties {
	private String queueName;
	private String routingKey;
	/**
	 * The example passes this through as the concurrentConsumers URI option. The KPI queue's test
	 * settings give 4, and the points-expiry queue gets 1.
	 */
	private int concurrentConsumers;
	/**
	 * The flags autoAck, autoDelete and durable go straight into the example's endpoint URI as
	 * options of the same names.
	 */
	private boolean autoAck;
	private String exchangeName;
	private boolean autoDelete;
	private boolean durable;
	/**
	 * This is sent as the prefetchCount URI option next to prefetchEnabled. In the test settings
	 * the KPI queue's value is 10.
	 */
	private int prefetchCount;
	private boolean prefetchEnabled;
	private boolean automaticRecoveryEnabled;
	/**
	 * The example feeds this and redeliveryDelayInMillis to Camel's default error handler, which
	 * retries a failed exchange that many times.
	 */
	private int maximumRedeliveries;
	/**
	 * The delay is in milliseconds and stored as an int, which is the type the example passes to
	 * redeliveryDelay.
	 */
	private int redeliveryDelayInMillis;
	/**
	 * The example uses this as the id of the consuming route.
	 */
	private String routeId;

	public String getQueueName() {
		return queueName;
	}

	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}

	public String getRoutingKey() {
		return routingKey;
	}

	public void setRoutingKey(String routingKey) {
		this.routingKey = routingKey;
	}

	public int getConcurrentConsumers() {
		return concurrentConsumers;
	}

	public void setConcurrentConsumers(int concurrentConsumers) {
		this.concurrentConsumers = concurrentConsumers;
	}

	public boolean isAutoAck() {
		return autoAck;
	}

	public void setAutoAck(boolean autoAck) {
		this.autoAck = autoAck;
	}

	public String getExchangeName() {
		return exchangeName;
	}

	public void setExchangeName(String exchangeName) {
		this.exchangeName = exchangeName;
	}

	public boolean isAutoDelete() {
		return autoDelete;
	}

	public void setAutoDelete(boolean autoDelete) {
		this.autoDelete = autoDelete;
	}

	public boolean isDurable() {
		return durable;
	}

	public void setDurable(boolean durable) {
		this.durable = durable;
	}

	public int getPrefetchCount() {
		return prefetchCount;
	}

	public void setPrefetchCount(int prefetchCount) {
		this.prefetchCount = prefetchCount;
	}

	public boolean isPrefetchEnabled() {
		return prefetchEnabled;
	}

	public void setPrefetchEnabled(boolean prefetchEnabled) {
		this.prefetchEnabled = prefetchEnabled;
	}

	public boolean isAutomaticRecoveryEnabled() {
		return automaticRecoveryEnabled;
	}

	public void setAutomaticRecoveryEnabled(boolean automaticRecoveryEnabled) {
		this.automaticRecoveryEnabled = automaticRecoveryEnabled;
	}

	public int getMaximumRedeliveries() {
		return maximumRedeliveries;
	}

	public void setMaximumRedeliveries(int maximumRedeliveries) {
		this.maximumRedeliveries = maximumRedeliveries;
	}

	public int getRedeliveryDelayInMillis() {
		return redeliveryDelayInMillis;
	}

	public void setRedeliveryDelayInMillis(int redeliveryDelayInMillis) {
		this.redeliveryDelayInMillis = redeliveryDelayInMillis;
	}

	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}
}
