/*
 * Extends the slab entity with two nullable Long values, an expiry and a last change value, and
 * inherits toJson from its parent.
 */
package com.telverix.commons.events.eventIngestion.model;

import java.io.Serializable;

public class EventIngestionSlabSummaryEntity extends EventIngestionSlabEntity implements Serializable {


	private static final long serialVersionUID = -1824187516538126583L;
	private Long slabExpiryDate;
	private Long lastSlabChangeDate;

	/**
	 * The slab id, number and name go to the parent constructor. The parent's toJson serializes by
	 * runtime class, so both fields below appear in its output whenever they are non-null.
	 */
	public EventIngestionSlabSummaryEntity(int slabId, int slabNumber,
			String slabName, Long slabExpiryDate, Long lastSlabChangeDate) {
		super(slabId, slabNumber, slabName);
		this.slabExpiryDate = slabExpiryDate;
		this.lastSlabChangeDate = lastSlabChangeDate;
	}



	public Long getSlabExpiryDate() {
		return slabExpiryDate;
	}

	public void setSlabExpiryDate(Long slabExpiryDate) {
		this.slabExpiryDate = slabExpiryDate;
	}

	public Long getLastSlabChangeDate() {
		return lastSlabChangeDate;
	}

	public void setLastSlabChangeDate(Long lastSlabChangeDate) {
		this.lastSlabChangeDate = lastSlabChangeDate;
	}
}
