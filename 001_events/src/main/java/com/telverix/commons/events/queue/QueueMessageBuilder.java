/*
 * Fluent builder that creates one QueueMessage when it is constructed and forwards each setter to
 * that object, returning itself so calls chain. build hands back that same instance, so calling
 * build twice yields one shared object. Setters called after build still change a message already
 * returned. Fields that are never set keep whatever defaults QueueMessage gives them.
 */
package com.telverix.commons.events.queue;

public class QueueMessageBuilder {
	private QueueMessage instance;

	public static QueueMessageBuilder queueMessage() {
		return new QueueMessageBuilder();
	}

	/**
	 * The constructor is private, so queueMessage() is the only way to get a builder.
	 */
	private QueueMessageBuilder() {
		setInstance(new QueueMessage());
	}

	public QueueMessage build() {
		return getInstance();
	}

	private QueueMessage getInstance() {
		return instance;
	}

	private void setInstance(QueueMessage instance) {
		this.instance = instance;
	}

	public QueueMessageBuilder setOrgId(int orgId) {
		instance.setOrgId(orgId);
		return this;
	}

	public QueueMessageBuilder setProgramId(int programId) {
		instance.setProgramId(programId);
		return this;
	}

	public QueueMessageBuilder setRequestId(String requestId) {
		instance.setRequestId(requestId);
		return this;
	}

	public QueueMessageBuilder setTimeStamp(long timeStamp) {
		instance.setTimeStamp(timeStamp);
		return this;
	}

	public QueueMessageBuilder setReplayable(boolean replayable) {
		instance.setReplayable(replayable);
		return this;
	}

	public QueueMessageBuilder setAlertBeforeDays(int alertBeforeDays) {
		instance.setAlertBeforeDays(alertBeforeDays);
		return this;
	}

	public QueueMessageBuilder setActivityUniqueId(String activityUniqueId) {
		instance.setActivityUniqueId(activityUniqueId);
		return this;
	}
	
	public QueueMessageBuilder setActivityName(String activityName) {
		instance.setActivityName(activityName);
		return this;
	}
}
