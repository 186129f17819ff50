/*
 * Publishes customer KPI tracking events to the queue configured for TRACK_CUSTOMER_KPI. The
 * @PostConstruct init loads those queue properties. It must run before the inherited initialize,
 * which reads them through getRabbitMQProperties. Each publish variant builds or takes a message
 * and delegates to publishMessage. The list variant turns per-customer boolean results into a
 * success count.
 */
package com.telverix.commons.events.queue.publisher;

import com.telverix.commons.events.queue.LoyaltyQueue;
import com.telverix.commons.events.queue.RabbitMQProperties;
import com.telverix.commons.events.queue.TrackKpiEventMessage;
import com.telverix.commons.events.queue.TrackKpiEventMessageBuilder;
import com.telverix.commons.events.queue.utils.CamelUtils;

import java.util.List;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrackKpiEventPublisher extends AbstractMessagePublisher {
	private static Logger logger = LoggerFactory.getLogger(TrackKpiEventPublisher.class);
	private RabbitMQProperties rabbitMQProperties;

	/**
	 * The timestamp is the current wall-clock time in milliseconds, taken when the message is
	 * built rather than when it is sent.
	 */
	private TrackKpiEventMessage buildMessage(int orgId, int programId, int customerId, String requestId, String source, long sourceId) {
		return TrackKpiEventMessageBuilder.trackKpiEventMessage().setOrgId(orgId).setProgramId(programId).setRequestId(requestId)
				.setTimeStamp(System.currentTimeMillis()).setCustomerId(customerId).setSource(source).setSourceId(sourceId).build();
	}

	public boolean publish(int orgId, int programId, int customerId, String requestId, String source, long sourceId) {
		TrackKpiEventMessage message = buildMessage(orgId, programId, customerId, requestId, source, sourceId);
		return publishMessage(message);
	}

	/**
	 * Publishes one message per id and returns how many succeeded. For example, ids [5, 6, 7] with
	 * 6 failing return 2. A null list returns 0. A null element throws NullPointerException when
	 * unboxed to int.
	 */
	public int publish(int orgId, int programId, List<Integer> customerIds, String requestId, String source, long sourceId) {
		int count = 0;
		if (null != customerIds) {
			for (Integer customerId : customerIds) {
				boolean published = publish(orgId, programId, customerId, requestId, source, sourceId);
				if (published) {
					count++;
				}
			}
		}
		return count;
	}

	public boolean publish(TrackKpiEventMessage message) {
		logger.trace("publish message: {}", message);
		return publishMessage(message);
	}

	@PostConstruct
	public void init() {
		// Without this, getRabbitMQProperties returns null and initialize fails on getRoutingKey.
		rabbitMQProperties = CamelUtils.getQueueProperties(LoyaltyQueue.TRACK_CUSTOMER_KPI);
	}

	@Override
	protected RabbitMQProperties getRabbitMQProperties() {
		return rabbitMQProperties;
	}
}
