/*
 * Holds the fields of an activity queue message and turns them into JSON with Gson. Setters fill
 * the fields one by one, and toString gives the same JSON text as toJson. Gson reads the private
 * fields by reflection, so each field name becomes a JSON key and the class needs no getters.
 */
package com.telverix.commons.events.queue;

import com.google.gson.Gson;

public class QueueMessage implements AbstractQueueMessage {
	private int orgId;
	private int programId;
	private String requestId;
	private long timeStamp;
	private boolean replayable;
	private int alertBeforeDays;
	private String activityUniqueId;
	private String activityName;

	@Override
	public String toJson() {
		// A new Gson instance is made on every call, so nothing is shared between calls or
		// threads.
		Gson gson = new Gson();
		return gson.toJson(this, QueueMessage.class);
	}

	@Override
	public String toString() {
		// Logging a message or concatenating it into a string prints its JSON form.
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

	public void setReplayable(boolean replayable) {
		this.replayable = replayable;
	}

	public void setAlertBeforeDays(int alertBeforeDays) {
		this.alertBeforeDays = alertBeforeDays;
	}

	public void setActivityUniqueId(String activityUniqueId) {
		this.activityUniqueId = activityUniqueId;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
}
