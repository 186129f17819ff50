/*
 * Lifecycle contract for a queue service: start, then later shut down.
 */
package com.telverix.commons.events.queue.service;

public interface LoyaltyQueueService {
	void start() throws Exception;

	void shutdown() throws Exception;
}
