/*
 * Records a deducted point amount together with its kind, which is one of expired, returned or
 * redeemed, as a serializable bean.
 */
package com.telverix.commons.events.eventIngestion.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class EventIngestionPointsDeductedEntity implements Serializable {

	private static final long serialVersionUID = 640227922190825035L;

    public static enum PointsDeductedType{
      	EXPIRED,
      	RETURNED,
      	REDEEMED;
  	};

	/**
	 * Defaults to 0.0 when never set, and Gson still writes it; type stays null until it is set,
	 * and while null it is omitted.
	 */
	private double points;
    private PointsDeductedType type;

    public String toJson(){
		Gson gson = new Gson();
		return gson.toJson(this, EventIngestionPointsDeductedEntity.class);
	}

    public double getPoints() {
        return points;
    }
    public void setPoints(double points) {
        this.points = points;
    }
    public PointsDeductedType getType() {
        return type;
    }
    public void setType(PointsDeductedType type) {
        this.type = type;
    }

}
