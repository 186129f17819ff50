/*
 * Fluent builder that creates one TrackKpiEventMessage up front and forwards each chained setter
 * to it. build returns that same instance rather than a new one. Later setter calls therefore
 * still change a message already handed out. Reuse one builder only for one message.
 */
package com.telverix.commons.events.queue;

public class TrackKpiEventMessageBuilder {
	private TrackKpiEventMessage instance;

	public static TrackKpiEventMessageBuilder trackKpiEventMessage() {
		return new TrackKpiEventMessageBuilder();
	}

	private TrackKpiEventMessageBuilder() {
		setInstance(new TrackKpiEventMessage());
	}

	public TrackKpiEventMessage build() {
		return getInstance();
	}

	private TrackKpiEventMessage getInstance() {
		return instance;
	}

	private void setInstance(TrackKpiEventMessage instance) {
		this.instance = instance;
	}

	public TrackKpiEventMessageBuilder setOrgId(int orgId) {
		instance.setOrgId(orgId);
		return this;
	}
	
	public TrackKpiEventMessageBuilder setProgramId(int programId) {
		instance.setProgramId(programId);
		return this;
	}
	
	public TrackKpiEventMessageBuilder setRequestId(String requestId) {
		instance.setRequestId(requestId);
		return this;
	}
	
	public TrackKpiEventMessageBuilder setTimeStamp(long timeStamp) {
		instance.setTimeStamp(timeStamp);
		return this;
	}

	/**
	 * Takes a long, so int customer ids from callers are widened without loss.
	 */
	public TrackKpiEventMessageBuilder setCustomerId(long customerId) {
		instance.setCustomerId(customerId);
		return this;
	}
	
	public TrackKpiEventMessageBuilder setSourceId(long sourceId) {
		instance.setSourceId(sourceId);
		return this;
	}
	
	public TrackKpiEventMessageBuilder setSource(String source) {
		instance.setSource(source);
		return this;
	}
}
