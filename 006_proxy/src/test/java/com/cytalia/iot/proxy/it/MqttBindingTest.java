/*
 * Publishes JSON oneM2M requests on the device request topic with the tests' Paho client and reads
 * the answers that the proxy publishes on the response topic. The response topic is subscribed
 * once before any test runs, so each test picks its own answer out of the shared queue by request
 * id.
 */
package com.cytalia.iot.proxy.it;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Job 7: a JSON request that a device publishes under /oneM2M/req/ae1/in-cse reaches the proxy through the broker and
 * is answered on /oneM2M/resp/ae1/in-cse.
 */
class MqttBindingTest extends ProxyTestBase {

	private static final String RESP = "/oneM2M/resp/ae1/in-cse";

	/**
	 * Runs before the first publish so that no answer is lost; a later subscribe to the same topic
	 * does nothing.
	 */
	@BeforeAll
	static void listen() throws Exception {
		subscribe(RESP);
	}

	/**
	 * Builds a content-instance create for ae1 and appends more as extra JSON members, so more
	 * must be empty or begin with a comma. It publishes at QoS 1 without retain and returns the
	 * first answer on RESP that contains the rqi.
	 */
	private static String ask(String rqi, String more) throws Exception {
		String request = "{\"op\":1,\"to\":\"/~/in-cse/ae1/cnt1\",\"fr\":\"ae1\",\"rqi\":\"" + rqi
				+ "\",\"ty\":4,\"pc\":{\"m2m:cin\":{\"con\":\"7\"}}" + more + "}";
		MQTT.publish("/oneM2M/req/ae1/in-cse/json", request.getBytes(UTF_8), 1, false);
		return awaitTopic(RESP, rqi);
	}

	@Test
	void requestIsForwardedAndAnsweredOnTheResponseTopic() throws Exception {
		JsonNode answer = json(ask("m-1", ""));
		assertEquals(2001, answer.get("rsc").asInt());
		assertEquals("m-1", answer.get("rqi").asText());
		assertEquals("ae1", answer.get("to").asText());
		// pc comes back as a JSON string holding the target's body, not as a nested object, which
		// is why asText matches the whole text.
		assertEquals("{\"m2m:cin\":{\"con\":\"7\"}}", answer.get("pc").asText());
	}

	@Test
	void xM2MAcceptChoosesTheAnswersFormat() throws Exception {
		// application/xml switches the answer to an XML response primitive. text/plain is refused
		// with 5001 but is still answered in JSON with rqi and to.
		String xml = ask("m-2", ",\"xM2MAccept\":\"application/xml\"");
		assertTrue(xml.startsWith("<?xml") && xml.contains("<responseStatusCode>2001</responseStatusCode>"), xml);
		JsonNode refused = json(ask("m-3", ",\"xM2MAccept\":\"text/plain\""));
		assertEquals(5001, refused.get("rsc").asInt());
		assertEquals("m-3", refused.get("rqi").asText());
		assertEquals("ae1", refused.get("to").asText());
	}

	@Test
	void nonBlockingRequestIsAcceptedAndQueued() throws Exception {
		// The queued XML must carry the notification URI /ae1/ with an mqtt: prefix.
		JsonNode accepted = json(ask("m-4", ",\"rt\":2,\"nu\":\"/ae1/\""));
		assertEquals(1000, accepted.get("rsc").asInt());
		assertEquals("Request Accepted", accepted.get("pc").asText());
		String xml = awaitText(SETTINGS.getProperty("iot.other.request.queue"), "<requestIdentifier>m-4<");
		assertTrue(xml.contains("<responseTypeValue>2</responseTypeValue>")
				&& xml.contains("<notificationURI>mqtt:/ae1/</notificationURI>"), xml);
		// without a notification URI
		assertEquals(1000, json(ask("m-5", ",\"rt\":2")).get("rsc").asInt());
		// Without nu the request is still accepted and queued with response type 2.
		assertTrue(awaitText(SETTINGS.getProperty("iot.other.request.queue"), "<requestIdentifier>m-5<").contains("<responseTypeValue>2<"));
	}
}
