/*
 * Exercises the proxy's JMS listeners by sending to the queues named in proxy.properties over the
 * base class's shared connection and reading what the proxy sends back. A request primitive is
 * delivered to the recording HTTP target, and the target's answer returns as XML on the response
 * queue. A response primitive on the other response queue is published as JSON to the requester's
 * MQTT topic. A session request is answered with a SessionResponse object on its own queue.
 */
package com.cytalia.iot.proxy.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cytalia.iot.m2m.common.ResponsePrimitive;
import com.cytalia.iot.nononem2m.session.CmdType;
import com.cytalia.iot.nononem2m.session.SessionRequest;
import com.cytalia.iot.nononem2m.session.SessionResponse;
import com.cytalia.iot.proxy.util.GenericObjectXMLConverter;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Job 9: the platform reaches the proxy over JMS with request primitives, response primitives and session requests.
 */
class JmsTest extends ProxyTestBase {

	/**
	 * The same converter bean the proxy uses, so the queued answer is parsed as the proxy wrote
	 * it.
	 */
	@Autowired
	GenericObjectXMLConverter converter;

	@Test
	void requestPrimitiveOnTheRequestQueueIsDeliveredToItsTarget() throws Exception {
		// Operation 1 is a create, so the target sees a POST and answers RSC 2001, which the
		// queued response primitive must carry.
		sendText(SETTINGS.getProperty("iot.this.request.queue"), request(1, TARGET + "/jms", "j-1", "<primitiveContent>{\"a\":1}</primitiveContent>"));
		Seen seen = awaitTarget("j-1");
		assertEquals("POST", seen.method());
		assertEquals("{\"a\":1}", seen.body());
		// Takes the first text message on the response queue that contains j-1 and parses it.
		ResponsePrimitive answer = converter.xmlToResponsePrimitive(awaitText(SETTINGS.getProperty("iot.this.response.queue"), "j-1"));
		assertEquals("j-1", answer.getRequestIdentifier());
		assertEquals(2001, answer.getResponseStatusCode().intValue());
	}

	@Test
	void responsePrimitiveOnTheResponseQueueIsPublishedToItsMqttRequester() throws Exception {
		// Subscribing before sending means the published answer cannot be missed; the base class
		// queues every payload that arrives on the topic.
		subscribe("/oneM2M/resp/ae1/in-cse");
		sendText(SETTINGS.getProperty("iot.other.response.queue"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?><?xml-oneM2m oneM2M=\"1.10\"?>"
				+ "<m2m:responsePrimitive xmlns:m2m=\"http://www.onem2m.org/xml/protocols\"><responseStatusCode>2001</responseStatusCode>"
				+ "<requestIdentifier>ae1/j-2</requestIdentifier><to>/ae1/</to><from>/in-cse</from></m2m:responsePrimitive>");
		// The XML's requestIdentifier ae1/j-2 arrives as rqi j-2, and the to /ae1/ selects the
		// topic /oneM2M/resp/ae1/in-cse.
		JsonNode answer = json(awaitTopic("/oneM2M/resp/ae1/in-cse", "j-2"));
		assertEquals(2001, answer.get("rsc").asInt());
		assertEquals("j-2", answer.get("rqi").asText());
		// a "to" without the trailing slash names the same requester
		sendText(SETTINGS.getProperty("iot.other.response.queue"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?><?xml-oneM2m oneM2M=\"1.10\"?>"
				+ "<m2m:responsePrimitive xmlns:m2m=\"http://www.onem2m.org/xml/protocols\"><responseStatusCode>2001</responseStatusCode>"
				+ "<requestIdentifier>ae1/j-4</requestIdentifier><to>/ae1</to><from>/in-cse</from></m2m:responsePrimitive>");
		awaitTopic("/oneM2M/resp/ae1/in-cse", "j-4");
	}

	@Test
	void sessionRequestIsAnsweredWithASessionResponse() throws Exception {
		SessionRequest request = new SessionRequest();
		request.setId("s-1");
		request.setUniqueIdntifier("dev-1");
		request.setType(CmdType.SESSION_ESTABLISH);
		request.setChannelType("MQTT");
		// Taken before sending, so the timestamp of a fresh response, in epoch milliseconds,
		// cannot be smaller.
		long before = System.currentTimeMillis();
		// Sent as an ObjectMessage; the base connection trusts the program's packages, so both the
		// request and the response can be deserialised.
		sendObject(SETTINGS.getProperty("iot.dc.sessionrequest.queue"), request);
		SessionResponse response = (SessionResponse) awaitObject(SETTINGS.getProperty("iot.dc.sessionresponse.queue"));
		assertEquals("s-1", response.getId());
		assertEquals("dev-1", response.getUniqueIdentifier());
		assertEquals(CmdType.SESSION_ESTABLISH, response.getType());
		assertEquals("MQTT", response.getChannelType());
		// successful is a String, hence the comparison with the text true.
		assertEquals("true", response.getSuccessful());
		assertTrue(Long.parseLong(response.getTimestamp()) >= before, response.getTimestamp());
	}
}
