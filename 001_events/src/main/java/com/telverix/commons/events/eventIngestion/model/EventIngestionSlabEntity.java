/*
 * Identifies a slab by id, number and name, and serves as the base class that the summary entity
 * extends with two Long fields.
 */
package com.telverix.commons.events.eventIngestion.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class EventIngestionSlabEntity implements Serializable {

	private static final long serialVersionUID = -1363619830013492272L;

	private int slabId;
	private int slabNumber;
	private String slabName;

	public EventIngestionSlabEntity(int slabId, int slabNumber, String slabName) {
		this.slabId = slabId;
		this.slabNumber = slabNumber;
		this.slabName = slabName;
	}

	/**
	 * Passes getClass() rather than a fixed class, so for a subclass instance Gson uses the
	 * runtime type and the subclass fields appear in the JSON as well.
	 */
	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this, getClass());
	}

	public int getSlabId() {
		return slabId;
	}

	public void setSlabId(int slabId) {
		this.slabId = slabId;
	}

	public int getSlabNumber() {
		return slabNumber;
	}

	public void setSlabNumber(int slabNumber) {
		this.slabNumber = slabNumber;
	}

	public String getSlabName() {
		return slabName;
	}

	public void setSlabName(String slabName) {
		this.slabName = slabName;
	}
}
