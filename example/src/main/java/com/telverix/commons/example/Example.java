/*
 * main runs two demos in turn. First it starts an RPCService on a free port, exports
 * ExampleService, calls it over TCP and closes the service. Then it loads queue.properties into
 * CamelUtils and starts KpiQueueService, whose start gives the publisher its template and adds a
 * consuming route. It publishes one KPI event per command-line id and waits on a latch the route
 * counts down, then shuts down.
 */
package com.telverix.commons.example;

import com.facebook.fb303.FacebookBase;
import com.facebook.fb303.FacebookService;
import com.facebook.fb303.fb_status;
import com.telverix.commons.events.queue.CamelContextManager;
import com.telverix.commons.events.queue.LoyaltyQueue;
import com.telverix.commons.events.queue.RabbitMQProperties;
import com.telverix.commons.events.queue.publisher.TrackKpiEventPublisher;
import com.telverix.commons.events.queue.service.AbstractLoyaltyQueueService;
import com.telverix.commons.events.queue.utils.CamelUtils;
import com.telverix.commons.thrift.external.RPCManager;
import com.telverix.commons.thrift.external.RPCService;
import com.telverix.servicediscovery.ServiceDiscovery;
import com.telverix.servicediscovery.model.KnownService;
import com.telverix.servicediscovery.services.RabbitMQService;

import java.io.InputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.camel.ProducerTemplate;
import org.apache.camel.builder.RouteBuilder;

/**
 * A caller of the library: hosts and calls a Thrift service, then publishes KPI events
 * for the customer ids given on the command line and prints them as they come back from RabbitMQ.
 */
public class Example {

	/**
	 * getName comes from FacebookBase and returns the name passed to super.
	 */
	static class ExampleService extends FacebookBase implements FacebookService.Iface {
		ExampleService() {
			super("example");
		}

		public String getVersion() {
			return "1.0";
		}

		public fb_status getStatus() {
			return fb_status.ALIVE;
		}

		public String getCpuProfile(int profileDurationInSec) {
			return "";
		}
	}

	/**
	 * Publishes KPI events and consumes them back from the same queue settings, counting each
	 * message received on a latch.
	 */
	static class KpiQueueService extends AbstractLoyaltyQueueService {
		private final CamelContextManager camelContextManager = new CamelContextManager();
		private final TrackKpiEventPublisher publisher = new TrackKpiEventPublisher();
		/**
		 * main waits on this latch, and the route counts it down once for each message it
		 * receives.
		 */
		private final CountDownLatch received;

		KpiQueueService(int expected) {
			// With no command-line ids the count is zero, so main's await returns at once.
			received = new CountDownLatch(expected);
		}

		@Override
		protected void initPublishers(ProducerTemplate producerTemplate) throws Exception {
			publisher.init();
			publisher.initialize(producerTemplate);
		}

		@Override
		protected void buildRoutes() {
			// Reads the settings CamelUtils holds, which is why main loads queue.properties before
			// calling start.
			RabbitMQProperties kpi = CamelUtils.getQueueProperties(LoyaltyQueue.TRACK_CUSTOMER_KPI);
			// Service discovery builds this from the servicediscovery.PEB_MQ_RABBITMQ address,
			// port, username and password system properties. It throws IllegalStateException if
			// any of them is missing or empty.
			RabbitMQService rabbitMQ = (RabbitMQService) ServiceDiscovery.getInstance().get(KnownService.PEB_MQ_RABBITMQ);
			// The consumer URI is built from the same KPI settings the publisher uses, so the
			// route reads the queue the events go to. RAW() keeps characters such as & or + in the
			// credentials from being parsed as URI syntax.
			String uri = "rabbitmq://" + rabbitMQ.getAddress() + ":" + rabbitMQ.getPort() + "/" + kpi.getExchangeName()
					+ "?queue=" + kpi.getQueueName() + "&routingKey=" + kpi.getRoutingKey() + "&username=RAW(" + rabbitMQ.getUserName()
					+ ")&password=RAW(" + rabbitMQ.getPassword() + ")&autoAck=" + kpi.isAutoAck() + "&autoDelete=" + kpi.isAutoDelete()
					+ "&durable=" + kpi.isDurable() + "&concurrentConsumers=" + kpi.getConcurrentConsumers()
					+ "&prefetchEnabled=" + kpi.isPrefetchEnabled() + "&prefetchCount=" + kpi.getPrefetchCount()
					+ "&automaticRecoveryEnabled=" + kpi.isAutomaticRecoveryEnabled();
			List<RouteBuilder> routeBuilders = new ArrayList<RouteBuilder>();
			routeBuilders.add(new RouteBuilder() {
				@Override
				public void configure() {
					// A failed exchange is retried up to maximumRedeliveries times, waiting
					// redeliveryDelayInMillis between tries.
					errorHandler(defaultErrorHandler().maximumRedeliveries(kpi.getMaximumRedeliveries())
							.redeliveryDelay(kpi.getRedeliveryDelayInMillis()));
					// Each body is printed before the latch is counted down.
					from(uri).routeId(kpi.getRouteId()).process(exchange -> {
						System.out.println("received: " + exchange.getIn().getBody(String.class));
						received.countDown();
					});
				}
			});
			addRoutes(routeBuilders);
		}

		@Override
		protected CamelContextManager getCamelContextManager() {
			return camelContextManager;
		}
	}

	public static void main(String[] args) throws Exception {
		int port;
		// Port 0 picks a free port, and the socket is closed so the RPC service can bind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		RPCService rpcService = RPCManager.getINSTANCE().startRPCService("localhost", port);
		try {
			rpcService.exportService(FacebookService.Iface.class, new ExampleService());
			FacebookService.Iface client = RPCService.rpcClient(FacebookService.Iface.class, "localhost", port, 5000);
			System.out.println("thrift: " + client.getName() + " " + client.getVersion() + " is " + client.getStatus());
		} finally {
			// Nothing from the Thrift part is used after this point.
			rpcService.close();
		}

		Properties queueProperties = new Properties();
		try (InputStream in = Example.class.getResourceAsStream("/queue.properties")) {
			queueProperties.load(in);
		}
		// This must run before queueService.start, whose route building and publisher setup read
		// these settings.
		CamelUtils.loadAllQueueProperties(queueProperties);
		List<Integer> customerIds = new ArrayList<Integer>();
		for (String arg : args) {
			// A non-numeric argument throws NumberFormatException before anything is started.
			customerIds.add(Integer.valueOf(arg));
		}
		KpiQueueService queueService = new KpiQueueService(customerIds.size());
		queueService.start();
		try {
			// The return value is how many events were sent. Against an unreachable broker the
			// publisher test gets 0 here.
			int sent = queueService.publisher.publish(1, 1, customerIds, "example", "EXAMPLE", 1L);
			System.out.println("published " + sent + " KPI events");
			// Waits at most ten seconds. The boolean result is not checked, so shutdown follows
			// whether or not every event came back.
			queueService.received.await(10, TimeUnit.SECONDS);
		} finally {
			// Runs in finally, so routes and the context stop even if publishing throws.
			queueService.shutdown();
		}
	}
}
