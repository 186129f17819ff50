/*
 * Describes one issued coupon as a serializable bean: its kind from the nested enum, a numeric id,
 * a code, a series id and an expiry value. All of these are nullable wrappers set through setters.
 */
package com.telverix.commons.events.eventIngestion.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class EventIngestionIssuedCouponEntity implements Serializable{
	private static final long serialVersionUID = -7832545806236135347L;

	private IssuedCouponType type;
	private Integer couponId;
	private String couponCode;
	private String couponSeriesId;
	private Long expiryDate;

	/**
	 * Gson writes an enum constant by its name, so the JSON carries "REGULAR", "PE" or "DVS", and
	 * renaming a constant changes the output.
	 */
	public static enum IssuedCouponType{
		REGULAR,
		PE,
		DVS;
	}

	/**
	 * Fields left unset stay null, and Gson drops them from the JSON by default.
	 */
	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this, EventIngestionIssuedCouponEntity.class);
	}

	public IssuedCouponType getType() {
		return type;
	}

	public void setType(IssuedCouponType type) {
		this.type = type;
	}

	public Integer getCouponId() {
		return couponId;
	}

	public void setCouponId(Integer couponId) {
		this.couponId = couponId;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public String getCouponSeriesId() {
		return couponSeriesId;
	}

	public void setCouponSeriesId(String couponSeriesId) {
		this.couponSeriesId = couponSeriesId;
	}

	public Long getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Long expiryDate) {
		this.expiryDate = expiryDate;
	}


}
