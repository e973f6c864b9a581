package com.cytalia.iot.proxy.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Job 8 in DC mode: the platform POSTs an XML request primitive to /davc/rest/postRequestPrimitive; the proxy delivers
 * it to its HTTP target with the operation's method and answers with the target's answer as an XML response primitive.
 */
class PlatformHttpTest extends ProxyTestBase {

	@Test
	void requestPrimitiveIsDeliveredWithItsMethodAndAnswered() throws Exception {
		String res = postPrimitive(request(2, TARGET + "/lamp", "p-1", "<responseType><responseTypeValue>3</responseTypeValue></responseType>"));
		Seen get = awaitTarget("p-1");
		assertEquals("GET", get.method());
		assertTrue(get.uri().startsWith("/lamp"), get.uri());
		assertEquals("/in-cse", get.headers().getFirst("X-M2M-Origin"));
		assertTrue(res.contains("oneM2M=\"1.10\"") && res.contains("<responseStatusCode>2000</responseStatusCode>")
				&& res.contains("<requestIdentifier>p-1</requestIdentifier>") && res.contains("{\"m2m:cin\":{\"con\":\"t\"}}"), res);

		res = postPrimitive(request(1, TARGET + "/lamp", "p-2", "<resourceType>4</resourceType><primitiveContent>{\"m2m:cin\":{\"con\":\"on\"}}</primitiveContent>"));
		Seen post = awaitTarget("p-2");
		assertEquals("POST", post.method());
		assertEquals("{\"m2m:cin\":{\"con\":\"on\"}}", post.body());
		assertTrue(res.contains("<responseStatusCode>2001</responseStatusCode>"), res);
	}
}
