/*
 * Payload for a customer KPI tracking event, written to JSON by Gson from its private fields.
 * TrackKpiEventMessageBuilder fills it in the tests, and TrackKpiEventPublisher sends it to
 * RabbitMQ. The publisher test's consumer then reads customerId back out of the JSON body.
 */
package com.telverix.commons.events.queue;

import com.google.gson.Gson;

public class TrackKpiEventMessage implements AbstractQueueMessage {
	private int orgId;
	private int programId;
	private String requestId;
	private long timeStamp;
	private long customerId;
	private long sourceId;
	private String source;

	@Override
	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this, TrackKpiEventMessage.class);
	}

	@Override
	public String toString() {
		// toString gives the JSON text.
		return toJson();
	}

	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}

	public void setProgramId(int programId) {
		this.programId = programId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public void setSourceId(long sourceId) {
		this.sourceId = sourceId;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
