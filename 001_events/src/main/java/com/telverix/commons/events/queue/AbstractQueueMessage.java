/*
 * Contract for queue messages that render themselves as JSON for publishing.
 */
package com.telverix.commons.events.queue;

public interface AbstractQueueMessage {
	public String toJson();
}
