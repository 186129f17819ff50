/*
 * Builds a loyalty event ingestion entity with one value in each nested part: event source, slab
 * summary, points summary, awarded and deducted points, slab changes, and issued and redeemed
 * coupons. It then parses the entity's JSON. The checks show that each part sits under its field
 * name, with nested objects kept as objects, lists as arrays and enums written by constant name.
 */
package com.telverix.commons.events.eventIngestion.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.jupiter.api.Test;

class LoyaltyEventIngestionEntityTest {

	@Test
	void givesTheEventWithAllItsPartsAsJson() {
		LoyaltyEventIngestionEntity entity = new LoyaltyEventIngestionEntity();
		entity.setOrgId(7);
		entity.setEventName("PointsAwarded");
		EventIngestionEventSourceEntity source = new EventIngestionEventSourceEntity();
		source.setSourceAccountId("acc-1");
		entity.setCurrentEventSource(source);
		// Only three of these constructor arguments are checked. "Gold" comes out as slabName, 900
		// as lastSlabChangeDate and 2000 as slabExpiryDate.
		entity.setSlabSummary(new EventIngestionSlabSummaryEntity(2, 2, "Gold", 2000L, 900L));
		// Only the fifth argument is asserted, read back as redeemedPoints with the value 12.
		entity.setCustomerPointsSummary(new EventIngestionCPSEntity(100, 80, 5, 3, 12));
		entity.setAwardedPointsEntityList(List.of(new EventIngestionPointsAwardedEntity(25,
				EventIngestionPointsAwardedEntity.PointsAwardType.PROMOTION)));
		EventIngestionPointsDeductedEntity deducted = new EventIngestionPointsDeductedEntity();
		deducted.setType(EventIngestionPointsDeductedEntity.PointsDeductedType.EXPIRED);
		entity.setDeductedPointsEntity(deducted);
		// This is one change from a Silver slab to a Gold slab. Only the name of the target slab,
		// toSlab, is checked.
		entity.setSlabChangesEntityList(List.of(new EventIngestionSlabChangesEntity(new EventIngestionSlabEntity(1, 1, "Silver"),
				new EventIngestionSlabEntity(2, 2, "Gold"), EventIngestionSlabChangesEntity.SlabChangeType.UPGRADE, 2000L)));
		EventIngestionIssuedCouponEntity issued = new EventIngestionIssuedCouponEntity();
		issued.setCouponCode("WELCOME10");
		entity.setIssuedCouponsEntityList(List.of(issued));
		EventIngestionRedeemedCouponEntity redeemed = new EventIngestionRedeemedCouponEntity();
		redeemed.setBillId("bill-9");
		entity.setRedeemedCouponEntity(redeemed);

		// The two must give identical text, so the assertions below can parse either one.
		assertEquals(entity.toJson(), entity.toString());
		JsonObject json = JsonParser.parseString(entity.toString()).getAsJsonObject();
		assertEquals(7, json.get("orgId").getAsInt());
		assertEquals("PointsAwarded", json.get("eventName").getAsString());
		assertEquals("acc-1", json.getAsJsonObject("currentEventSource").get("sourceAccountId").getAsString());
		assertEquals("Gold", json.getAsJsonObject("slabSummary").get("slabName").getAsString());
		assertEquals(900L, json.getAsJsonObject("slabSummary").get("lastSlabChangeDate").getAsLong());
		// This value is read from the slab summary's own toJson rather than the whole entity's, so
		// the nested class's serializer is checked as well.
		assertEquals(2000L, JsonParser.parseString(entity.getSlabSummary().toJson()).getAsJsonObject().get("slabExpiryDate").getAsLong());
		assertEquals(12.0, json.getAsJsonObject("customerPointsSummary").get("redeemedPoints").getAsDouble());
		// Gson writes the enum as its constant name, so the value is the plain string PROMOTION.
		assertEquals("PROMOTION", json.getAsJsonArray("awardedPointsEntityList").get(0).getAsJsonObject().get("type").getAsString());
		assertEquals("EXPIRED", json.getAsJsonObject("deductedPointsEntity").get("type").getAsString());
		assertEquals("Gold", json.getAsJsonArray("slabChangesEntityList").get(0).getAsJsonObject().getAsJsonObject("toSlab")
				.get("slabName").getAsString());
		assertEquals("WELCOME10", json.getAsJsonArray("issuedCouponsEntityList").get(0).getAsJsonObject().get("couponCode").getAsString());
		assertEquals("bill-9", json.getAsJsonObject("redeemedCouponEntity").get("billId").getAsString());
	}
}
