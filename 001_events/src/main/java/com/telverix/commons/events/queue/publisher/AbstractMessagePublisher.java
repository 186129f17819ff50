/*
 * Base for publishers that send a message's JSON to a RabbitMQ exchange through a shared Camel
 * producer template. A subclass supplies queue properties. initialize must run before any publish:
 * it stores the template and builds one endpoint URI. That URI combines the broker address and
 * credentials from service discovery, the fixed bulk exchange, the routing key and the
 * automatic-recovery flag. publishMessage then reuses the URI and reports success as a boolean
 * instead of throwing.
 */
package com.telverix.commons.events.queue.publisher;

import com.telverix.commons.events.queue.AbstractQueueMessage;
import com.telverix.commons.events.queue.RabbitMQProperties;
import com.telverix.commons.events.queue.utils.CamelUtils;
import com.telverix.servicediscovery.ServiceDiscovery;
import com.telverix.servicediscovery.model.KnownService;
import com.telverix.servicediscovery.services.RabbitMQService;
import com.google.common.base.Strings;

import org.apache.camel.ProducerTemplate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractMessagePublisher {
	private ProducerTemplate m_template;
	private String m_endPointUri;
	private String routingKey;
	private static Logger logger = LoggerFactory.getLogger(AbstractMessagePublisher.class);

	public AbstractMessagePublisher() {
	}

	/**
	 * Fails fast with a RuntimeException when the routing key is null or empty. Errors from
	 * service discovery are logged and rethrown unchanged.
	 */
	public void initialize(ProducerTemplate template) throws Exception {
		m_template = template;

		RabbitMQProperties rabbitMQProperties = getRabbitMQProperties();

		routingKey = rabbitMQProperties.getRoutingKey();
		if (Strings.isNullOrEmpty(routingKey)) {
			throw new RuntimeException("empty or null routingKey is not allowed in publisher configuration");
		}

		try {
			RabbitMQService rabbitMQService = (RabbitMQService) ServiceDiscovery.getInstance().get(KnownService.PEB_MQ_RABBITMQ);

			m_endPointUri = new StringBuilder().append("rabbitmq://").append(rabbitMQService.getAddress()).append(":")
					.append(rabbitMQService.getPort()).append("/").append(CamelUtils.EXCHANGE_BULK).append("?routingKey=")
					.append(routingKey).append("&username=RAW(").append(rabbitMQService.getUserName()).append(")&password=RAW(")
					.append(rabbitMQService.getPassword()).append(")&declare=false").append("&automaticRecoveryEnabled=")
					.append(rabbitMQProperties.isAutomaticRecoveryEnabled()).toString();
			logger.info("uri creation is successful");
		} catch (Exception e) {
			logger.error("not able to create uri for publishing");
			throw e;
		}
	}

	/**
	 * Called once, from initialize, so the returned properties must be ready by then.
	 */
	protected abstract RabbitMQProperties getRabbitMQProperties();

	/**
	 * Any exception yields false, including the NullPointerException raised when initialize was
	 * never called and the template is null.
	 */
	public boolean publishMessage(AbstractQueueMessage message) {
		try {
			m_template.sendBody(m_endPointUri, message.toJson());
			logger.info("sending message {} to to queue with routing key {} is successful", message, routingKey);
			return true;
		} catch (Exception e) {
			// Logs the cause alone, then the whole exception with its stack trace.
			logger.error("sending message {} to queue with routing key {} failed, caused by {}", message, routingKey, e.getCause());
			logger.error("sending message {} to queue with routing key {} failed with error {}", message, routingKey, e);
			return false;
		}
	}
}
