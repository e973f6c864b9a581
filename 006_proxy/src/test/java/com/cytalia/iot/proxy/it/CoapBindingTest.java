/*
 * Sends CoAP requests to the proxy's HPE_IoT resource with a Californium client and checks each
 * answer. coap() adds option 256 with "ae1" and option 257 with the request id, plus any extra
 * options and the payload, then sends with a WAIT_MS timeout. answered() checks the CoAP code, the
 * echoed option 257 and the status in option 265. option() finds one option by number. The port,
 * timeout, queue name and awaitText come from ProxyTestBase.
 */
package com.cytalia.iot.proxy.it;

import static org.eclipse.californium.core.coap.CoAP.ResponseCode.CHANGED;
import static org.eclipse.californium.core.coap.CoAP.ResponseCode.CONTENT;
import static org.eclipse.californium.core.coap.CoAP.ResponseCode.CREATED;
import static org.eclipse.californium.core.coap.CoAP.ResponseCode.DELETED;
import static org.eclipse.californium.core.coap.CoAP.ResponseCode.UNSUPPORTED_CONTENT_FORMAT;
import static org.eclipse.californium.core.coap.CoAP.ResponseCode._UNKNOWN_SUCCESS_CODE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.californium.core.CoapClient;
import org.eclipse.californium.core.CoapResponse;
import org.eclipse.californium.core.coap.CoAP.ResponseCode;
import org.eclipse.californium.core.coap.MediaTypeRegistry;
import org.eclipse.californium.core.coap.Option;
import org.eclipse.californium.core.coap.Request;
import org.junit.jupiter.api.Test;

/**
 * Job 6: the CoAP binding on the HPE_IoT resource forwards GET, POST, PUT and DELETE with the oneM2M options and
 * answers with the CoAP code mapped from the oneM2M status and options 257 (request id) and 265 (status).
 */
class CoapBindingTest extends ProxyTestBase {

	/**
	 * The port is read from the proxy.coap.port setting, so the test targets whatever port the
	 * proxy was configured with.
	 */
	private static final String URI = "coap://localhost:" + SETTINGS.getProperty("proxy.coap.port") + "/HPE_IoT";

	private static CoapResponse coap(String query, Request request, String payload, String rqi, Option... more) {
		// Every request carries these two options, so tests pass only the options that differ.
		request.getOptions().addOption(new Option(256, "ae1")).addOption(new Option(257, rqi));
		for (Option o : more)
			request.getOptions().addOption(o);
		if (payload != null)
			request.setPayload(payload);
		// advanced() sends the request exactly as built. Californium returns null when no answer
		// comes within the timeout, and the next line turns that into a failure that names the
		// request id.
		CoapResponse res = new CoapClient(URI + query).setTimeout(WAIT_MS).advanced(request);
		assertNotNull(res, "no CoAP answer to " + rqi);
		return res;
	}

	private static CoapResponse answered(CoapResponse res, ResponseCode code, String rqi, int rsc) {
		assertEquals(code, res.getCode(), rqi);
		assertEquals(rqi, option(res, 257).getStringValue());
		// Option 265 holds the oneM2M status as an integer, e.g. 2001 for the create below.
		assertEquals(rsc, option(res, 265).getIntegerValue());
		return res;
	}

	private static Option option(CoapResponse res, int number) {
		// Sorts the options and takes the first with that number. When it is missing, the
		// AssertionError lists every option present.
		return res.getOptions().asSortedList().stream().filter(o -> o.getNumber() == number).findFirst()
				.orElseThrow(() -> new AssertionError("no option " + number + " in " + res.getOptions()));
	}

	@Test
	void eachMethodIsAnsweredWithTheMappedCodeAndOptions() {
		// Option 267 with value 4 is the contentInstance type in IoTConstants. It marks the POST
		// as a create, answered CREATED with status 2001 and Location-Path "cin-2", the ri of the
		// body.
		CoapResponse created = answered(coap("", Request.newPost(), "{\"m2m:cin\":{\"con\":\"5\",\"ri\":\"cin-2\"}}", "c-1",
				new Option(267, 4)), CREATED, "c-1", 2001);
		assertEquals("cin-2", created.getOptions().getLocationPathString());
		answered(coap("", Request.newPost(), "{\"m2m:sgn\":{}}", "c-2"), CONTENT, "c-2", 2000); // no option 267: notify
		// The codes each method maps to: GET gives CONTENT with 2000, PUT gives CHANGED with 2004,
		// DELETE gives DELETED with 2002.
		answered(coap("", Request.newGet(), null, "c-3"), CONTENT, "c-3", 2000);
		answered(coap("", Request.newPut(), "{\"m2m:cnt\":{}}", "c-4"), CHANGED, "c-4", 2004);
		answered(coap("", Request.newDelete(), null, "c-5"), DELETED, "c-5", 2002);
	}

	@Test
	void nonBlockingRequestIsAcceptedAndQueuedWithItsOptions() throws Exception {
		// rt=2 is the asynchronous non-blocking type in IoTConstants. The proxy accepts with
		// status 1000, for which Californium has no named code, so the test expects
		// _UNKNOWN_SUCCESS_CODE. Options 262 and 264 must reach the queued request.
		answered(coap("?rt=2&da=true", Request.newGet(), null, "c-6", new Option(262, "20300101T000000"), new Option(264, "3")),
				_UNKNOWN_SUCCESS_CODE, "c-6", 1000);
		// Waits on the queue named by iot.other.request.queue for the text with this request id.
		// The trailing "<" keeps, say, "c-60" from matching.
		String xml = awaitText(SETTINGS.getProperty("iot.other.request.queue"), "<requestIdentifier>c-6<");
		assertTrue(xml.contains("<operation>2</operation>") && xml.contains("<responseTypeValue>2</responseTypeValue>")
				&& xml.contains("<deliveryAggregation>true</deliveryAggregation>")
				&& xml.contains("<operationExecutionTime>20300101T000000</operationExecutionTime>")
				&& xml.contains("<eventCategory>3</eventCategory>"), xml);
	}

	@Test
	void contentFormatOtherThanOneM2MIsRefused() {
		Request post = Request.newPost();
		// Setting plain JSON as the content format must be refused, so only the oneM2M format is
		// accepted.
		post.getOptions().setContentFormat(MediaTypeRegistry.APPLICATION_JSON);
		assertEquals(UNSUPPORTED_CONTENT_FORMAT, coap("", post, "{}", "c-7").getCode());
	}
}
