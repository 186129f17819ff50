/*
 * Exercises the AbstractLoyaltyQueueService lifecycle through a minimal subclass with its own
 * CamelContextManager and one route from a direct endpoint to a mock endpoint. The test checks
 * that start leaves the context started and hands the manager's template to initPublishers. It
 * also checks that a message sent through the manager arrives as its JSON, and that shutdown
 * removes the routes and stops the context.
 */
package com.telverix.commons.events.queue.service;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telverix.commons.events.queue.CamelContextManager;
import com.telverix.commons.events.queue.QueueMessage;
import com.telverix.commons.events.queue.QueueMessageBuilder;

import java.util.List;

import org.apache.camel.CamelContext;
import org.apache.camel.ProducerTemplate;
import org.apache.camel.builder.RouteBuilder;
import org.apache.camel.component.mock.MockEndpoint;
import org.junit.jupiter.api.Test;

class AbstractLoyaltyQueueServiceTest {

	static class ExpiryQueueService extends AbstractLoyaltyQueueService {
		private final CamelContextManager camelContextManager = new CamelContextManager();
		private ProducerTemplate publisherTemplate;

		/**
		 * The base class passes the template in during start. The test keeps it to confirm it is
		 * the manager's own instance.
		 */
		@Override
		protected void initPublishers(ProducerTemplate producerTemplate) {
			publisherTemplate = producerTemplate;
		}

		@Override
		protected void buildRoutes() {
			addRoutes(List.of(new RouteBuilder() {
				@Override
				public void configure() {
					// A direct endpoint hands the message over synchronously in the sender's
					// thread, so the mock already holds it when the send returns.
					from("direct:expiry").routeId("expiry").to("mock:expiry");
				}
			}));
		}

		@Override
		protected CamelContextManager getCamelContextManager() {
			return camelContextManager;
		}
	}

	@Test
	void startsRoutesSendsMessagesAndShutsDown() throws Exception {
		ExpiryQueueService service = new ExpiryQueueService();
		service.start();
		CamelContext context = service.camelContextManager.getContext();
		assertTrue(context.getStatus().isStarted());
		assertSame(service.camelContextManager.getProducerTemplate(), service.publisherTemplate);

		QueueMessage message = QueueMessageBuilder.queueMessage().setOrgId(7).setActivityName("expiry").build();
		MockEndpoint mock = context.getEndpoint("mock:expiry", MockEndpoint.class);
		// The expected body is the message's toJson text, so addMessageToProducer must deliver the
		// JSON string rather than the object.
		mock.expectedBodiesReceived(message.toJson());
		service.camelContextManager.addMessageToProducer("direct:expiry", message);
		mock.assertIsSatisfied();

		service.shutdown();
		// Shutdown must remove the routes as well as stop the context.
		assertTrue(context.getRoutes().isEmpty());
		assertTrue(context.getStatus().isStopped());
	}
}
