/*
 * Holds five point totals as a mutable, serializable value, set through the constructor or the
 * setters and rendered to JSON by toJson. The class stores each total as given and does not relate
 * the totals to one another.
 */
package com.telverix.commons.events.eventIngestion.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class EventIngestionCPSEntity implements Serializable {

	private static final long serialVersionUID = 3492469691380892333L;

	/**
	 * Primitive doubles default to 0.0 and can never be null, so Gson always writes all five
	 * totals, including zeros.
	 */
	private double cumulativePoints;
	private double currentPoints;
	private double expiredPoints;
	private double returnedPoints;
	private double redeemedPoints;

	public EventIngestionCPSEntity(double cumulativePoints,
			double currentPoints, double expiredPoints, double returnedPoints,
			double redeemedPoints) {
		this.cumulativePoints = cumulativePoints;
		this.currentPoints = currentPoints;
		this.expiredPoints = expiredPoints;
		this.returnedPoints = returnedPoints;
		this.redeemedPoints = redeemedPoints;
	}

	/**
	 * Builds a fresh Gson on each call and serializes the instance fields by reflection;
	 * serialVersionUID is left out because Gson skips static fields.
	 */
	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this, EventIngestionCPSEntity.class);
	}

	public double getCumulativePoints() {
		return cumulativePoints;
	}

	public double getCurrentPoints() {
		return currentPoints;
	}

	public double getExpiredPoints() {
		return expiredPoints;
	}

	public double getReturnedPoints() {
		return returnedPoints;
	}

	public double getRedeemedPoints() {
		return redeemedPoints;
	}

	public void setCumulativePoints(double cumulativePoints) {
		this.cumulativePoints = cumulativePoints;
	}

	public void setCurrentPoints(double currentPoints) {
		this.currentPoints = currentPoints;
	}

	public void setExpiredPoints(double expiredPoints) {
		this.expiredPoints = expiredPoints;
	}

	public void setReturnedPoints(double returnedPoints) {
		this.returnedPoints = returnedPoints;
	}

	public void setRedeemedPoints(double redeemedPoints) {
		this.redeemedPoints = redeemedPoints;
	}
}
