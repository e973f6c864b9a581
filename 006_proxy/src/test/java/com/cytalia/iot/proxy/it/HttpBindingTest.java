/*
 * Drives the proxy's HTTP binding through MockMvc on the shared Spring context of ProxyTestBase,
 * then checks the status, X-M2M-RSC and echoed X-M2M-RI of each answer. Blocking requests reach
 * the platform endpoint that the base class starts. For the rt=2 case the test instead reads the
 * XML request that the proxy puts on the platform's request queue. The execEnable case opens its
 * own recording server on localhost:8080 and stops it in a finally block, so the port is released
 * even when an assertion fails.
 */
package com.cytalia.iot.proxy.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Jobs 4 and 5: the proxy starts with the shipped settings, and its HTTP binding forwards each request to the platform
 * stand-in (blocking) or to the platform's queue (rt=2) and answers with the oneM2M headers.
 */
class HttpBindingTest extends ProxyTestBase {

	/**
	 * Container path under the proxy's /davc/m2m mapping. The rt=2 test expects the queued
	 * request's to to be this path after the leading /davc/m2m/~, that is /in-cse/ae1/cnt1.
	 */
	private static final String CNT = "/davc/m2m/~/in-cse/ae1/cnt1";
	/**
	 * The create test expects the ri, cin-1, back as Content-Location and the whole text back
	 * unchanged as the body.
	 */
	private static final String CIN = "{\"m2m:cin\":{\"con\":\"22\",\"ri\":\"cin-1\"}}";

	/**
	 * Adds the originator and request id headers, then checks the HTTP status, the RSC header and
	 * that the same X-M2M-RI comes back. The rqi doubles as the assertion message, so a failure
	 * names its call. The response is returned for checks that go beyond these.
	 */
	private MockHttpServletResponse expect(MockHttpServletRequestBuilder request, String rqi, int http, String rsc) throws Exception {
		MockHttpServletResponse res = call(request.header("X-M2M-Origin", "ae1").header("X-M2M-RI", rqi));
		assertEquals(http, res.getStatus(), rqi);
		assertEquals(rsc, res.getHeader("X-M2M-RSC"), rqi);
		assertEquals(rqi, res.getHeader("X-M2M-RI"));
		return res;
	}

	@Test
	void startsWithTheShippedSettingsAndCreatesThroughThePlatform() throws Exception {
		// ty=4 in the Content-Type makes the POST a content-instance create, hence HTTP 201 and
		// RSC 2001.
		MockHttpServletResponse res = expect(post(CNT).contentType("application/json;ty=4").content(CIN), "h-1", 201, "2001");
		assertEquals("cin-1", res.getHeader("Content-Location"));
		assertEquals(CIN, res.getContentAsString());
	}

	/**
	 * Each HTTP method maps to an operation whose RSC shows through: a POST without ty and a GET
	 * give 2000, a PUT 2004 and a DELETE 2002, all with HTTP 200.
	 */
	@Test
	void eachMethodIsForwardedWithItsOperation() throws Exception {
		expect(post(CNT).contentType("application/json").content(CIN), "h-2", 200, "2000"); // no ty: notify
		expect(post(CNT).content(CIN), "h-8", 200, "2000"); // nor a Content-Type
		expect(get(CNT), "h-3", 200, "2000");
		expect(put(CNT).contentType("application/json").content(CIN), "h-4", 200, "2004");
		expect(delete(CNT), "h-5", 200, "2002");
		// ty=4 would make it a create on /{resourceId}/**: querydevice is always a retrieve
		expect(post("/davc/m2m/querydevice/dev1/in-cse/ae1").header("X-M2M-NM", "dev1").contentType("application/json;ty=4")
				.content(CIN), "h-6", 200, "2000");
	}

	/** The shell's execEnable goes out through the HTTP proxy at localhost:8080 to the MQTT DC's endpoint. */
	@Test
	void execEnableIsPutToTheShellEndpointAndPlatformRequestsStayDirect() throws Exception {
		// Filled on the recording server's handler thread and read on the test thread, so it has
		// to be a blocking queue.
		BlockingQueue<String> proxied = new LinkedBlockingQueue<>();
		// Binds the fixed port named in the javadoc, so creation throws if another process holds
		// it. Backlog 0 leaves the system default.
		HttpServer proxy = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
		proxy.createContext("/", exchange -> {
			proxied.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// A length of -1 sends the 200 with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		proxy.start();
		try {
			MockHttpServletResponse res = call(put("/davc/m2m/~/in-cse/node1/mode/execEnable").header("X-M2M-Origin", "ae1")
					.header("X-M2M-RI", "h-9").contentType("application/json").content(CIN));
			assertEquals(200, res.getStatus());
			// The poll waits up to WAIT_MS, and null means nothing reached the proxy in time. The
			// request line carries the absolute URI, as a client sends it to an HTTP proxy.
			assertEquals("PUT http://localhost:8080/Mqttdc-1.0/mqtt/post/~/in-cse/node1/mode/execEnable " + CIN,
					proxied.poll(WAIT_MS, TimeUnit.MILLISECONDS));
			// A platform call right after the PUT must go direct. The poll below has no timeout,
			// so it only checks whether anything is already recorded.
			expect(get(CNT), "h-10", 200, "2000");
			assertNull(proxied.poll(), "a platform request went through the shell's proxy");
		} finally {
			// A delay of 0 closes the server at once, freeing the port.
			proxy.stop(0);
		}
	}

	/**
	 * rt=2 makes the request non-blocking: the proxy answers 202 with RSC 1000 straight away. The
	 * OET and RTU headers must reappear as operationExecutionTime and notificationURI in the
	 * queued XML.
	 */
	@Test
	void nonBlockingRequestIsAcceptedAndQueuedForThePlatform() throws Exception {
		expect(post(CNT + "?rt=2").header("X-M2M-OET", "20300101T000000").header("X-M2M-RTU", "http://localhost:9/nu")
				.contentType("application/json;ty=4").content(CIN), "h-7", 202, "1000");
		// awaitText drops other messages until one carries this request id, so leftovers from
		// other tests on the same queue do not disturb the match.
		String xml = awaitText(SETTINGS.getProperty("iot.other.request.queue"), "<requestIdentifier>h-7<");
		assertTrue(xml.contains("<operation>1</operation>") && xml.contains("<to>/in-cse/ae1/cnt1</to>")
				&& xml.contains("<responseTypeValue>2</responseTypeValue>")
				&& xml.contains("<operationExecutionTime>20300101T000000</operationExecutionTime>")
				&& xml.contains("<notificationURI>http://localhost:9/nu</notificationURI>"), xml);
	}
}
