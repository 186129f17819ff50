/*
 * Carries a source type name and a source account id as a serializable bean, and toJson emits them
 * as a JSON object.
 */
package com.telverix.commons.events.eventIngestion.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class EventIngestionEventSourceEntity implements Serializable{


	private static final long serialVersionUID = 6155562154448924437L;
	private String sourceTypeName;
	private String sourceAccountId;
	private static final String INSTORE ="INSTORE";

	/**
	 * Gson skips static fields, so INSTORE and serialVersionUID never appear, and a null name or
	 * id is left out rather than written as null.
	 */
	public String toJson(){
		Gson gson = new Gson();
		return gson.toJson(this, EventIngestionEventSourceEntity.class);
	}

	public String getSourceTypeName() {
		return sourceTypeName;
	}

	public void setSourceTypeName(String sourceTypeName) {
		this.sourceTypeName = sourceTypeName;
	}

	public String getSourceAccountId() {
		return sourceAccountId;
	}

	public void setSourceAccountId(String sourceAccountId) {
		this.sourceAccountId = sourceAccountId;
	}
}
