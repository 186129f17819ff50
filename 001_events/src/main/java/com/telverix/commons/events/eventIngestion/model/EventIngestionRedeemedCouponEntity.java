/*
 * Holds the id and code of a redeemed coupon plus a bill id, all nullable, and serializes them to
 * JSON with Gson.
 */
package com.telverix.commons.events.eventIngestion.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class EventIngestionRedeemedCouponEntity implements Serializable{

	private Integer redeemedCouponId;
	private String redeemedCouponCode;
	private String billId;

	/**
	 * With no static fields here, the JSON contains exactly the non-null values among the three
	 * fields, so an instance that was never set serializes to {}.
	 */
	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this, EventIngestionRedeemedCouponEntity.class);
	}

	public Integer getRedeemedCouponId() {
		return redeemedCouponId;
	}
	public void setRedeemedCouponId(Integer redeemedCouponId) {
		this.redeemedCouponId = redeemedCouponId;
	}

	public String getRedeemedCouponCode() {
		return redeemedCouponCode;
	}
	public void setRedeemedCouponCode(String redeemedCouponCode) {
		this.redeemedCouponCode = redeemedCouponCode;
	}

	public String getBillId() {
		return billId;
	}

	public void setBillId(String billId) {
		this.billId = billId;
	}

}
