/*
 * Holds a Camel context and producer template that are set from outside, and starts or stops the
 * two together. Both setters must be called before start or stop.
 */
package com.telverix.commons.events.queue;

import org.apache.camel.CamelContext;
import org.apache.camel.ProducerTemplate;

public class CamelContextManager {
	private CamelContext context;
	private ProducerTemplate producerTemplate;
	
	public CamelContextManager()
	{
		
	}

	public CamelContext getContext() {
		return context;
	}

	public void setContext(CamelContext context) {
		this.context = context;
	}

	public ProducerTemplate getProducerTemplate() {
		return producerTemplate;
	}
	
	public void setProducerTemplate(ProducerTemplate incomingProducerTemplate)
	{
		this.producerTemplate=incomingProducerTemplate;
	}

	/**
	 * Starts the template before the context. Either field left null makes this throw
	 * NullPointerException.
	 */
	public void start() throws Exception {
		producerTemplate.start();
		context.start();
	}

	public void stop() throws Exception {
		producerTemplate.stop();
		context.stop();
	}

	public void addMessageToProducer(String uri, QueueMessage queueMessage) {
		// The body sent is queueMessage.toString(), not toJson(), and it goes synchronously to the
		// given URI.
		getProducerTemplate().sendBody(uri,queueMessage.toString() );	
	}
}
