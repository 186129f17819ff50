/*
 * Pairs a point amount with whether it was a regular or a promotion award. The two-argument
 * constructor is the only one declared, so callers must supply both values.
 */
package com.telverix.commons.events.eventIngestion.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class EventIngestionPointsAwardedEntity implements Serializable {


	private static final long serialVersionUID = 5885834897852762871L;

	public static enum PointsAwardType{
		REGULAR,
		PROMOTION;
	};

	private double points;
	private PointsAwardType type;

	public EventIngestionPointsAwardedEntity(double points, PointsAwardType type) {
		this.points = points;
		this.type = type;
	}

	/**
	 * points is a primitive and is always written, while a null type is left out of the JSON.
	 */
	public String toJson(){
		Gson gson = new Gson();
		return gson.toJson(this, EventIngestionPointsAwardedEntity.class);
	}

	public double getPoints() {
		return points;
	}
	public void setPoints(double points) {
		this.points = points;
	}

	public PointsAwardType getType() {
		return type;
	}

	public void setType(PointsAwardType type) {
		this.type = type;
	}
}
