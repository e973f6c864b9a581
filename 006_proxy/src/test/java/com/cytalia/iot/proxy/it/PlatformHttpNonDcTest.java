package com.cytalia.iot.proxy.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.TestPropertySource;

/**
 * Job 8 with iot.proxy.isDc=false (and no JMS, CoAP or MQTT listeners): the oneM2M version of the posted primitive
 * decides how it is read and the form of the answer; DeviceService handles it.
 */
@TestPropertySource(properties = { "iot.proxy.isDc=false", "iot.jms.activemq.enabled=false", "iot.proxy.isCoAPDC=false",
		"iot.proxy.isMQTTDC=false" })
@DirtiesContext
class PlatformHttpNonDcTest extends ProxyTestBase {

	@Test
	void version110IsAnsweredIn110Form() throws Exception {
		String res = postPrimitive(request(2, TARGET + "/fan", "n-1", "<responseType><responseTypeValue>3</responseTypeValue></responseType>"));
		assertEquals("GET", awaitTarget("n-1").method());
		assertTrue(res.contains("oneM2M=\"1.10\"") && res.contains("<responseStatusCode>2000</responseStatusCode>")
				&& res.contains("<requestIdentifier>n-1</requestIdentifier>")
				&& res.contains("<primitiveContent>{\"m2m:cin\":{\"con\":\"t\"}}</primitiveContent>"), res);
	}

	@Test
	void version10IsConvertedForwardedToThePlatformAndAnsweredIn10Form() throws Exception {
		String res = postPrimitive("<?xml version=\"1.0\" encoding=\"UTF-8\"?><m2m:requestPrimitive xmlns:m2m=\"http://www.onem2m.org/xml/protocols\">"
				+ "<operation>1</operation><to>/in-cse/ae1/cnt1</to><from>ae1</from><requestIdentifier>n-2</requestIdentifier>"
				+ "<resourceType>4</resourceType><content><m2m:contentInstance><contentInfo>text/plain</contentInfo><content>21</content>"
				+ "</m2m:contentInstance></content><responseType>3</responseType></m2m:requestPrimitive>");
		assertFalse(res.contains("oneM2M="), res);
		// the platform stand-in answers a create with 2001 and swaps to and from
		assertTrue(res.contains("<responseStatusCode>2001</responseStatusCode>") && res.contains("<requestIdentifier>n-2</requestIdentifier>")
				&& res.contains("<to>ae1</to>") && res.contains("<from>/in-cse/ae1/cnt1</from>"), res);
	}
}
