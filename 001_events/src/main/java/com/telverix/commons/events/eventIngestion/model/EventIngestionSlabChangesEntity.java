/*
 * Describes one slab transition: the slab moved from, the slab moved to, the kind of change and an
 * expiry value. All four are set at construction and can be replaced through the setters.
 */
package com.telverix.commons.events.eventIngestion.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class EventIngestionSlabChangesEntity implements Serializable {

	private static final long serialVersionUID = 4998063429256076464L;

	public static enum SlabChangeType {
		UPGRADE, DOWNGRADE, RENEWAL;
	};

	/**
	 * The two slabs are nested entities, which Gson serializes inline as JSON objects without
	 * calling their own toJson.
	 */
	private EventIngestionSlabEntity fromSlab;
	private EventIngestionSlabEntity toSlab;
	/**
	 * The type is stored as given and is not checked against the slab numbers of fromSlab and
	 * toSlab.
	 */
	private SlabChangeType type;
	private Long slabExpiryDate;

	public EventIngestionSlabChangesEntity(EventIngestionSlabEntity fromSlab,
			EventIngestionSlabEntity toSlab, SlabChangeType type,
			Long slabExpiryDate) {
		this.fromSlab = fromSlab;
		this.toSlab = toSlab;
		this.type = type;
		this.slabExpiryDate = slabExpiryDate;
	}

	/**
	 * A null slab, type or expiry is omitted from the output.
	 */
	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this, EventIngestionSlabChangesEntity.class);
	}

	public EventIngestionSlabEntity getFromSlab() {
		return fromSlab;
	}

	public void setFromSlab(EventIngestionSlabEntity fromSlab) {
		this.fromSlab = fromSlab;
	}

	public EventIngestionSlabEntity getToSlab() {
		return toSlab;
	}

	public void setToSlab(EventIngestionSlabEntity toSlab) {
		this.toSlab = toSlab;
	}

	public SlabChangeType getType() {
		return type;
	}

	public void setType(SlabChangeType type) {
		this.type = type;
	}

	public Long getSlabExpiryDate() {
		return slabExpiryDate;
	}

	public void setSlabExpiryDate(Long slabExpiryDate) {
		this.slabExpiryDate = slabExpiryDate;
	}
}
