/*
 * Lifecycle skeleton for a Camel-based queue service. start creates a context and producer
 * template, stores them in the subclass's CamelContextManager and starts them. It then passes the
 * template to the subclass to initialize publishers, and finally lets the subclass build routes.
 * shutdown stops and removes each route, then stops the template and context. If context setup
 * fails, shutdown is attempted before the exception is rethrown. getCamelContextManager must
 * return the same non-null manager on every call, because the steps share state only through it.
 */
package com.telverix.commons.events.queue.service;

import com.telverix.commons.events.queue.CamelContextManager;

import java.util.List;

import org.apache.camel.CamelContext;
import org.apache.camel.ProducerTemplate;
import org.apache.camel.Route;
import org.apache.camel.builder.RouteBuilder;
import org.apache.camel.impl.DefaultCamelContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractLoyaltyQueueService implements LoyaltyQueueService {

	private static Logger logger = LoggerFactory.getLogger(AbstractLoyaltyQueueService.class);

	public AbstractLoyaltyQueueService() {

	}

	protected void initCamelContext() throws Exception {
		try {
			CamelContext context = new DefaultCamelContext();
			// Caps graceful shutdown at 60 (seconds, the strategy's default unit) before in-flight
			// work is forced to stop.
			context.getShutdownStrategy().setTimeout(60);
			ProducerTemplate producerTemplate = context.createProducerTemplate();
			getCamelContextManager().setContext(context);
			getCamelContextManager().setProducerTemplate(producerTemplate);
			getCamelContextManager().start();
			// Publishers are initialized only after the template has been started.
			initPublishers(producerTemplate);
		} catch (Exception ex) {
			logger.error("exception while initializing camel context");
			// If shutdown itself throws, that exception replaces the original one.
			shutdown();
			throw ex;
		}
	}

	@Override
	public void start() throws Exception {
		initCamelContext();
		// Routes are added only once the context and publishers are ready.
		buildRoutes();
	}

	private void stopAndRemoveAllRoutes() {
		CamelContext context = getCamelContextManager().getContext();
		for (Route route : context.getRoutes()) {
			// A failure on one route is logged and skipped, so the remaining routes are still
			// stopped and removed.
			try {
				if (route != null) {
					logger.info("stopping route: " + route.getId());
					context.stopRoute(route.getId());
					context.removeRoute(route.getId());
				}
			} catch (Exception ex) {
				logger.error("could not stop/remove route id: " + route.getId(), ex);
			}
		}
	}

	@Override
	public void shutdown() throws Exception {
		stopAndRemoveAllRoutes();
		getCamelContextManager().stop();
		logger.info("ran queue service shut down success");
	}

	/**
	 * The first failing builder aborts the loop with a RuntimeException. Builders added before it
	 * stay in the context.
	 */
	protected void addRoutes(List<RouteBuilder> routeBuilders) {
		CamelContext camelContext = getCamelContextManager().getContext();
		for (RouteBuilder routeBuilder : routeBuilders) {
			try {
				logger.info("route builder : {}", routeBuilder);
				camelContext.addRoutes(routeBuilder);
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}

	}

	protected abstract void buildRoutes() throws Exception;

	/**
	 * Receives the already started template. Publishers need it for their initialize call.
	 */
	protected abstract void initPublishers(ProducerTemplate producerTemplate) throws Exception;

	protected abstract CamelContextManager getCamelContextManager();
}
