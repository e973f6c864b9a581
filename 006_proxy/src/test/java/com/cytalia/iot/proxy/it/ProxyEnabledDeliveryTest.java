/*
 * Turns on the proxy's outgoing HTTP proxy setting, points it at the recording target, and calls
 * ProxyHttpService directly with a retrieve for a host in the reserved .invalid domain. The call
 * can only succeed, with the target recording the absolute URI, if it went through the configured
 * proxy. DirtiesContext throws the context away afterwards, so these settings never reach other
 * test classes.
 */
package com.cytalia.iot.proxy.it;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cytalia.iot.m2m.common.RequestPrimitive;
import com.cytalia.iot.proxy.http.service.ProxyHttpService;

import java.math.BigInteger;
import java.net.URI;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.TestPropertySource;

/**
 * Job 10 with davc.enable.proxy=true (and no JMS, CoAP or MQTT listeners): an HTTP delivery goes out through the
 * configured HTTP proxy, here the recording target, which sees the device's absolute URI.
 */
@TestPropertySource(properties = { "davc.enable.proxy=true", "proxy.host=localhost", "iot.jms.activemq.enabled=false",
		"iot.proxy.isCoAPDC=false", "iot.proxy.isMQTTDC=false" })
@DirtiesContext
class ProxyEnabledDeliveryTest extends ProxyTestBase {

	// The target's port exists only after the base class has started it, so it is supplied when
	// the context starts rather than in TestPropertySource.
	@DynamicPropertySource
	static void proxyPort(DynamicPropertyRegistry registry) {
		registry.add("proxy.port", () -> URI.create(TARGET).getPort());
	}

	@Autowired
	ProxyHttpService service;

	@Test
	void httpDeliveryGoesThroughTheProxy() throws Exception {
		RequestPrimitive request = new RequestPrimitive();
		// Operation 2 is a retrieve, which the target answers with GET and 2000.
		request.setOperation(BigInteger.valueOf(2));
		request.setTo("http://device.invalid/lamp");
		request.setFrom("/in-cse");
		request.setRequestIdentifier("pe-1");
		assertEquals(2000, service.sendHttpRequest(request).getResponseStatusCode().intValue());
		Seen seen = awaitTarget("pe-1");
		assertEquals("GET", seen.method());
		// The absolute URI in the request line is what an HTTP proxy receives.
		assertEquals("http://device.invalid/lamp", seen.uri());
	}
}
