/*
 * Chains every setter of QueueMessageBuilder and TrackKpiEventMessageBuilder into one expression
 * ending in build(). It then parses each message's toJson output. Every value set must come back
 * under the key named after its setter, with types kept: ints, longs, strings and a boolean.
 */
package com.telverix.commons.events.queue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

class QueueMessageBuilderTest {

	@Test
	void buildsMessagesWhoseJsonHoldsEveryValue() {
		// Each setter returns the builder, which is what lets the whole message be set up in one
		// chained expression.
		QueueMessage message = QueueMessageBuilder.queueMessage().setOrgId(7).setProgramId(3).setRequestId("req-1")
				.setTimeStamp(1000L).setReplayable(true).setAlertBeforeDays(5).setActivityUniqueId("act-1")
				.setActivityName("expiry").build();
		JsonObject json = JsonParser.parseString(message.toJson()).getAsJsonObject();
		assertEquals(7, json.get("orgId").getAsInt());
		assertEquals(3, json.get("programId").getAsInt());
		assertEquals("req-1", json.get("requestId").getAsString());
		assertEquals(1000L, json.get("timeStamp").getAsLong());
		assertTrue(json.get("replayable").getAsBoolean());
		assertEquals(5, json.get("alertBeforeDays").getAsInt());
		assertEquals("act-1", json.get("activityUniqueId").getAsString());
		assertEquals("expiry", json.get("activityName").getAsString());

		TrackKpiEventMessage kpi = TrackKpiEventMessageBuilder.trackKpiEventMessage().setOrgId(8).setProgramId(4)
				.setRequestId("req-2").setTimeStamp(2000L).setCustomerId(42L).setSourceId(9L).setSource("POS").build();
		// The json variable is reused. TrackKpiEventMessage has no replayable or activity fields,
		// so only its own seven keys are checked.
		json = JsonParser.parseString(kpi.toJson()).getAsJsonObject();
		assertEquals(8, json.get("orgId").getAsInt());
		assertEquals(4, json.get("programId").getAsInt());
		assertEquals("req-2", json.get("requestId").getAsString());
		assertEquals(2000L, json.get("timeStamp").getAsLong());
		assertEquals(42L, json.get("customerId").getAsLong());
		assertEquals(9L, json.get("sourceId").getAsLong());
		assertEquals("POS", json.get("source").getAsString());
	}
}
