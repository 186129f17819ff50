/*
 * Tests TrackKpiEventPublisher against a RabbitMQ broker found through the
 * servicediscovery.PEB_MQ_RABBITMQ system properties, with a new Camel context for each test. The
 * first test binds a temporary queue and checks that all three publish forms deliver their
 * customer ids in call order. Other tests check that an empty routing key fails during setup, and
 * that an unreachable broker is reported through return values. The last checks that credentials
 * containing URI reserved characters reach the Camel endpoint unchanged.
 */
package com.telverix.commons.events.queue.publisher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.GetResponse;
import com.telverix.commons.events.queue.TrackKpiEventMessageBuilder;
import com.telverix.commons.events.queue.utils.CamelUtils;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.camel.CamelContext;
import org.apache.camel.ProducerTemplate;
import org.apache.camel.component.rabbitmq.RabbitMQEndpoint;
import org.apache.camel.impl.DefaultCamelContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TrackKpiEventPublisherTest {
	/**
	 * These are the property keys the broker port and credentials are read from.
	 * unreachablePublisher swaps them for the length of one setup.
	 */
	private static final String PORT = "servicediscovery.PEB_MQ_RABBITMQ.port";
	private static final String USERNAME = "servicediscovery.PEB_MQ_RABBITMQ.username";
	private static final String PASSWORD = "servicediscovery.PEB_MQ_RABBITMQ.password";

	/**
	 * These settings are reloaded from queue.properties before each test. refusesAnEmptyRoutingKey
	 * edits them before the publisher is built.
	 */
	private final Properties settings = new Properties();
	/**
	 * JUnit 5 makes a new instance for each test method by default, so every test starts and stops
	 * its own context.
	 */
	private final CamelContext context = new DefaultCamelContext();
	private ProducerTemplate template;

	@BeforeEach
	void startCamel() throws Exception {
		// If the resource is missing, the stream is null and Properties.load throws
		// NullPointerException.
		try (InputStream in = getClass().getResourceAsStream("/queue.properties")) {
			settings.load(in);
		}
		context.start();
		template = context.createProducerTemplate();
	}

	@AfterEach
	void stopCamel() throws Exception {
		context.stop();
	}

	/**
	 * Setup runs in a fixed order: queue settings are loaded into CamelUtils first, then init,
	 * then initialize with this test's template. The example's initPublishers uses the same order.
	 * Configuration errors such as the blank routing key surface from this method.
	 */
	private TrackKpiEventPublisher publisher() throws Exception {
		CamelUtils.loadAllQueueProperties(settings);
		TrackKpiEventPublisher publisher = new TrackKpiEventPublisher();
		publisher.init();
		publisher.initialize(template);
		return publisher;
	}

	@Test
	void publishesKpiEventsToRabbitMQ() throws Exception {
		ConnectionFactory factory = new ConnectionFactory();
		factory.setHost(System.getProperty("servicediscovery.PEB_MQ_RABBITMQ.address"));
		factory.setPort(Integer.getInteger(PORT));
		try (Connection connection = factory.newConnection(); Channel channel = connection.createChannel()) {
			// Declares a durable, non-auto-deleted direct exchange, so events published with
			// routing key track.customer.kpi reach only queues bound with that key. The queue is
			// bound before any publish because messages that match no binding would be lost.
			channel.exchangeDeclare("peb_bulk_exchange", "direct", true, false, null);
			// The no-argument queueDeclare makes a server-named, exclusive, auto-delete queue, so
			// it goes away when this connection closes.
			String queue = channel.queueDeclare().getQueue();
			channel.queueBind(queue, "peb_bulk_exchange", "track.customer.kpi");

			TrackKpiEventPublisher publisher = publisher();
			// Four events go out in total: one from the single-id form, two from the list form,
			// which returns how many it sent, and one prebuilt message with only orgId and
			// customerId set.
			assertTrue(publisher.publish(7, 3, 42, "req-1", "POS", 9L));
			assertEquals(2, publisher.publish(7, 3, List.of(43, 44), "req-2", "POS", 9L));
			assertTrue(publisher.publish(TrackKpiEventMessageBuilder.trackKpiEventMessage().setOrgId(7).setCustomerId(45L).build()));

			List<Long> customerIds = new ArrayList<>();
			// Polls for up to 10 seconds, sleeping 50 ms whenever the queue is empty, until four
			// bodies are in. The second argument true acknowledges each message as it is fetched.
			long deadline = System.currentTimeMillis() + 10000;
			while (customerIds.size() < 4 && System.currentTimeMillis() < deadline) {
				GetResponse response = channel.basicGet(queue, true);
				if (response == null) {
					Thread.sleep(50);
				} else {
					String json = new String(response.getBody(), StandardCharsets.UTF_8);
					customerIds.add(JsonParser.parseString(json).getAsJsonObject().get("customerId").getAsLong());
				}
			}
			// Order is asserted as well as content, so the list form must send its ids in list
			// order.
			assertEquals(List.of(42L, 43L, 44L, 45L), customerIds);
		}
	}

	@Test
	void refusesAnEmptyRoutingKey() {
		// Both the queue's own routing key and the default are blanked, so neither can fill the
		// KPI queue's routing key. The exception message must name routingKey.
		settings.setProperty("track.customer.kpi.routing.key", "");
		settings.setProperty("default.routing.key", "");
		assertTrue(assertThrows(RuntimeException.class, this::publisher).getMessage().contains("routingKey"));
	}

	/**
	 * Builds a publisher pointed at a loopback port where nothing listens: a socket is bound to
	 * port 0 to get a free port and is closed at once. The real port and credentials are saved
	 * first and restored in finally, so later tests see the working broker even if setup throws.
	 */
	private TrackKpiEventPublisher unreachablePublisher(String userName, String password) throws Exception {
		Map<String, String> broker = Map.of(PORT, System.getProperty(PORT), USERNAME, System.getProperty(USERNAME), PASSWORD,
				System.getProperty(PASSWORD));
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty(PORT, String.valueOf(socket.getLocalPort()));
		}
		System.setProperty(USERNAME, userName);
		System.setProperty(PASSWORD, password);
		try {
			return publisher();
		} finally {
			// This runs after publisher() has returned. The credentials test still expects the
			// endpoint to hold the temporary values afterwards.
			broker.forEach(System::setProperty);
		}
	}

	@Test
	void reportsWhatCouldNotBeSentToAnUnreachableBroker() throws Exception {
		TrackKpiEventPublisher publisher = unreachablePublisher(System.getProperty(USERNAME), System.getProperty(PASSWORD));
		// An unreachable broker does not throw. It shows up as false for a single event and as 0
		// sent for a list of two.
		assertFalse(publisher.publish(7, 3, 42, "req-1", "POS", 9L));
		assertEquals(0, publisher.publish(7, 3, List.of(43, 44), "req-2", "POS", 9L));
	}

	@Test
	void logsInWithReservedCharactersInTheBrokerCredentials() throws Exception {
		// Ampersand, plus, percent and hash all have meaning in URI syntax, and the test checks
		// the endpoint keeps them exactly as given.
		TrackKpiEventPublisher publisher = unreachablePublisher("kpi&user", "p&ss+w%rd#1");
		assertFalse(publisher.publish(7, 3, 42, "req-1", "POS", 9L));
		// Takes the first RabbitMQ endpoint found in this test's context.
		RabbitMQEndpoint endpoint = context.getEndpoints().stream().filter(RabbitMQEndpoint.class::isInstance)
				.map(RabbitMQEndpoint.class::cast).findFirst().orElseThrow();
		assertEquals("kpi&user", endpoint.getUsername());
		assertEquals("p&ss+w%rd#1", endpoint.getPassword());
	}
}
