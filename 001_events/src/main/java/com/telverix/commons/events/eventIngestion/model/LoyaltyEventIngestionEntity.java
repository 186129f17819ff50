/*
 * Aggregates one loyalty event for ingestion. It carries the org, program, customer, transaction
 * and till ids, the event name and timestamp, nested source, slab, points and coupon entities, and
 * lists of awards, slab changes and issued coupons. No constructor is declared, so every field
 * starts null and is filled through the setters. toJson walks this whole graph by reflection, so
 * one call yields a single nested JSON document, and toString returns the same text.
 */
package com.telverix.commons.events.eventIngestion.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class LoyaltyEventIngestionEntity implements Serializable {


	private static final long serialVersionUID = 7622083496415679519L;

	/**
	 * Boxed types let absent identifiers stay null, so Gson leaves them out of the JSON instead of
	 * writing zeros.
	 */
	private Integer orgId;
	private Integer programId;
	private String eventName;
	private String description;
	private Long eventTimestamp;

	private Integer customerId;
	private Long transactionId;
	private Integer tillId;
	private Integer victimCustomerId;

	/**
	 * Gson serializes the nested entities inline by reflection, and their own toJson methods are
	 * not invoked.
	 */
	private EventIngestionEventSourceEntity currentEventSource;
	/**
	 * Declared as the summary type, so its expiry and last change fields are serialized along with
	 * the inherited slab id, number and name.
	 */
	private EventIngestionSlabSummaryEntity slabSummary;
	private EventIngestionCPSEntity customerPointsSummary;
	private EventIngestionPointsDeductedEntity deductedPointsEntity;
	private EventIngestionRedeemedCouponEntity redeemedCouponEntity;

	/**
	 * The setters keep the caller's list reference, so changes a caller makes to a list after
	 * setting it show up in later toJson output. A null list is omitted, and an empty one is
	 * written as [].
	 */
	private List<EventIngestionPointsAwardedEntity> awardedPointsEntityList;
	private List<EventIngestionSlabChangesEntity> slabChangesEntityList;
	private List<EventIngestionIssuedCouponEntity> issuedCouponsEntityList;

	/**
	 * A new Gson is created on every call, and the static serialVersionUID is skipped.
	 */
	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this, LoyaltyEventIngestionEntity.class);
	}

	/**
	 * Logging or string concatenation of this object produces the full JSON, so its cost grows
	 * with the size of the nested lists.
	 */
	@Override
	public String toString() {
		return toJson();
	}

	public Integer getOrgId() {
		return orgId;
	}

	public void setOrgId(Integer orgId) {
		this.orgId = orgId;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getEventTimestamp() {
		return eventTimestamp;
	}

	public void setEventTimestamp(Long eventTimestamp) {
		this.eventTimestamp = eventTimestamp;
	}

	public Integer getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public Long getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(Long transactionId) {
		this.transactionId = transactionId;
	}

	public Integer getTillId() {
		return tillId;
	}

	public void setTillId(Integer tillId) {
		this.tillId = tillId;
	}

	public EventIngestionEventSourceEntity getCurrentEventSource() {
		return currentEventSource;
	}

	public void setCurrentEventSource(
			EventIngestionEventSourceEntity currentEventSource) {
		this.currentEventSource = currentEventSource;
	}

	public EventIngestionSlabSummaryEntity getSlabSummary() {
		return slabSummary;
	}

	public void setSlabSummary(EventIngestionSlabSummaryEntity slabSummary) {
		this.slabSummary = slabSummary;
	}

	public EventIngestionCPSEntity getCustomerPointsSummary() {
		return customerPointsSummary;
	}

	public void setCustomerPointsSummary(
			EventIngestionCPSEntity customerPointsSummary) {
		this.customerPointsSummary = customerPointsSummary;
	}

	public EventIngestionPointsDeductedEntity getDeductedPointsEntity() {
		return deductedPointsEntity;
	}

	public void setDeductedPointsEntity(
			EventIngestionPointsDeductedEntity deductedPointsEntity) {
		this.deductedPointsEntity = deductedPointsEntity;
	}

	public List<EventIngestionPointsAwardedEntity> getAwardedPointsEntityList() {
		return awardedPointsEntityList;
	}

	public void setAwardedPointsEntityList(
			List<EventIngestionPointsAwardedEntity> awardedPointsEntityList) {
		this.awardedPointsEntityList = awardedPointsEntityList;
	}

	public List<EventIngestionSlabChangesEntity> getSlabChangesEntityList() {
		return slabChangesEntityList;
	}

	public void setSlabChangesEntityList(List<EventIngestionSlabChangesEntity> slabChangesEntityList) {
		this.slabChangesEntityList = slabChangesEntityList;
	}

	public List<EventIngestionIssuedCouponEntity> getIssuedCouponsEntityList() {
		return issuedCouponsEntityList;
	}

	public void setIssuedCouponsEntityList(List<EventIngestionIssuedCouponEntity> issuedCouponsEntityList) {
		this.issuedCouponsEntityList = issuedCouponsEntityList;
	}

	public EventIngestionRedeemedCouponEntity getRedeemedCouponEntity() {
		return redeemedCouponEntity;
	}

	public void setRedeemedCouponEntity(
			EventIngestionRedeemedCouponEntity redeemedCouponEntity) {
		this.redeemedCouponEntity = redeemedCouponEntity;
	}

	public Integer getProgramId() {
		return programId;
	}

	public void setProgramId(Integer programId) {
		this.programId = programId;
	}

	public Integer getVictimCustomerId() {
		return victimCustomerId;
	}

	public void setVictimCustomerId(Integer victimCustomerId) {
		this.victimCustomerId = victimCustomerId;
	}



}
