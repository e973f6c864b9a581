/*
 * Builds the conversion beans in a small Spring context without the web layer and checks each XML
 * or JSON conversion by comparing whole strings. The XML inputs are assembled from the constants
 * below, so every round trip or version change must reproduce the expected text exactly, including
 * element order, the standalone declaration and the ns2 prefix. The parameter sources reuse the
 * mgmtObjs rows for 1.0 to 1.10 requests, for responses and for 1.10 to 1.0 requests. The
 * remaining tests cover the RequestObject, ResponseObject and MQTT mappers, short-name expansion
 * and the status-code tables.
 */
package com.cytalia.iot.proxy.util;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cytalia.iot.m2m.common.ResponsePrimitive;
import com.cytalia.iot.proxy.model.MqttRequestObject;
import com.cytalia.iot.proxy.model.NsseResponse;
import com.cytalia.iot.proxy.model.RequestObject;
import com.cytalia.iot.proxy.model.RequestObjectFilter;
import com.cytalia.iot.proxy.model.RequestObjectHeader;
import com.cytalia.iot.proxy.model.RequestObjectParams;
import com.cytalia.iot.proxy.model.ResponseObject;
import com.cytalia.iot.proxy.util.OneM2MResponseMapper.ResponseCodeMapping;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.Function;
import java.util.stream.Stream;

import javax.json.Json;
import javax.json.JsonObject;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.MethodSource;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The XML and JSON conversions of job 11: inputs are built by unmarshalling XML and results are
 * checked as the XML the product's own converter writes.
 */
class ConversionTest {

	/**
	 * The declaration as the marshaller writes it, with standalone=yes; every full expected
	 * document starts with it.
	 */
	static final String DECL = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
	/**
	 * The processing instruction that marks the 1.10 form. 1.0 texts have none, and
	 * versionDispatch shows that the version is read from here.
	 */
	static final String V110 = "<?xml-oneM2m oneM2M=\"1.10\"?>";
	/**
	 * Inputs bind the oneM2M namespace to ns2 as the marshaller does, so the written output can
	 * match them character for character.
	 */
	static final String NS = " xmlns:ns2=\"http://www.onem2m.org/xml/protocols\"";

	/**
	 * Head of each 1.0 and 1.10 request in the tests: operation 1, target, originator and request
	 * id.
	 */
	static final String HEAD = "<operation>1</operation><to>/in-cse/node1</to><from>C1</from><requestIdentifier>r1</requestIdentifier>";
	/**
	 * Timestamps that follow the content in both versions, held as text through every conversion.
	 */
	static final String TIMES = "<originatingTimestamp>t0</originatingTimestamp><requestExpirationTimestamp>t1</requestExpirationTimestamp>"
			+ "<resultExpirationTimestamp>t2</resultExpirationTimestamp><operationExecutionTime>t3</operationExecutionTime>";
	/**
	 * The request tail after responseType, in the order the marshaller writes it.
	 */
	static final String REST = "<resultPersistence>PT30S</resultPersistence><resultContent>1</resultContent><eventCategory>2</eventCategory>"
			+ "<deliveryAggregation>false</deliveryAggregation><groupRequestIdentifier>g1</groupRequestIdentifier><discoveryResultType>1</discoveryResultType>";
	/**
	 * Response fields after the content, shared by the 1.0 and 1.10 responses.
	 */
	static final String RS_TAIL = "<to>C1</to><from>/in-cse</from><originatingTimestamp>t0</originatingTimestamp>"
			+ "<resultExpirationTimestamp>t2</resultExpirationTimestamp><eventCategory>2</eventCategory>";

	/** A 1.10 request as RequestResponseMapper builds it: JSON text content, notification URIs joined, a filter. */
	static final String REQ110 = DECL + V110 + rq("<operation>1</operation><to>/in-cse/node1</to><from>C1</from><requestIdentifier>r1</requestIdentifier>"
			+ "<resourceType>4</resourceType><primitiveContent>{\"m2m:cin\":{\"con\":\"21\"}}</primitiveContent>" + TIMES
			+ "<responseType><responseTypeValue>2</responseTypeValue><notificationURI>http://a,http://b</notificationURI></responseType>"
			+ "<resultContent>1</resultContent><eventCategory>2</eventCategory><deliveryAggregation>false</deliveryAggregation>"
			+ "<groupRequestIdentifier>g1</groupRequestIdentifier><filterCriteria><createdBefore>t4</createdBefore><labels>l1</labels><labels>l2</labels>"
			+ "<resourceType>4</resourceType><resourceType>13</resourceType><attribute><name>k</name><value>v</value></attribute>"
			+ "<limit>10</limit></filterCriteria><discoveryResultType>1</discoveryResultType>");
	/**
	 * The 1.10 response as the marshaller writes it; responseObjectBothWays and versionDispatch
	 * both expect exactly this text.
	 */
	static final String RES110 = DECL + V110 + rs("<responseStatusCode>2001</responseStatusCode><requestIdentifier>r1</requestIdentifier>"
			+ "<primitiveContent>{\"a\":1}</primitiveContent>" + RS_TAIL);

	/**
	 * A content instance in the 1.0 form, named by attribute; to110 derives the 1.10 form. Two
	 * labels share one element, separated by a space.
	 */
	static final String CIN = "<ns2:contentInstance name=\"ci1\"><resourceType>4</resourceType><resourceID>ci1</resourceID><parentID>cnt1</parentID>"
			+ "<creationTime>c0</creationTime><lastModifiedTime>m0</lastModifiedTime><labels>l1 l2</labels><expirationTime>e0</expirationTime>"
			+ "<announceTo>/a</announceTo><announcedAttribute>con</announcedAttribute><stateTag>3</stateTag><creator>C1</creator>"
			+ "<contentInfo>text/plain</contentInfo><contentSize>2</contentSize><ontologyRef>o</ontologyRef><content>21</content></ns2:contentInstance>";
	/**
	 * Name and value argument reused in every argument block.
	 */
	static final String ANY = "<anyArg><name>k</name><value>v</value></anyArg>";
	/**
	 * The download block with a file size and the full transfer fields; execInstance and mgmtCmd
	 * both carry it.
	 */
	static final String DOWNLOAD = "<download><fileType>fw</fileType><URL>http://d</URL><username>u</username><password>p</password><filesize>1024</filesize>"
			+ "<targetFile>f.bin</targetFile><delaySeconds>5</delaySeconds><successURL>http://s</successURL><startTime>s0</startTime>"
			+ "<completeTime>s1</completeTime>" + ANY + "</download>";
	/**
	 * Reset, reboot, upload and download arguments, in that order.
	 */
	static final String ARGS = "<reset>" + ANY + "</reset><reboot>" + ANY + "</reboot><upload><fileType>log</fileType><URL>http://u</URL>"
			+ "<username>u</username><password>p</password>" + ANY + "</upload>" + DOWNLOAD;
	/**
	 * Software install, update and uninstall blocks, used only in the 1.10 to 1.0 direction.
	 */
	static final String SOFTWARE = "<softwareInstall><URL>http://i</URL><UUID>u1</UUID><username>u</username><password>p</password>"
			+ "<executionEnvRef>env</executionEnvRef>" + ANY + "</softwareInstall><softwareUpdate><UUID>u1</UUID><version>2</version>"
			+ "<URL>http://up</URL><username>u</username><password>p</password><executionEnvRef>env</executionEnvRef>" + ANY
			+ "</softwareUpdate><softwareUninstall><UUID>u1</UUID><version>2</version><executionEnvRef>env</executionEnvRef>" + ANY
			+ "</softwareUninstall>";
	/**
	 * Fields shared by the execInstance on its own and the one nested in mgmtCmd, where it carries
	 * no arguments.
	 */
	static final String EXEC_FIELDS = "<resourceType>8</resourceType><resourceID>ei1</resourceID><parentID>mc1</parentID><creationTime>c0</creationTime>"
			+ "<lastModifiedTime>m0</lastModifiedTime><labels>l1</labels><accessControlPolicyIDs>acp1</accessControlPolicyIDs>"
			+ "<expirationTime>e0</expirationTime><execStatus>1</execStatus><execResult>0</execResult><execDisable>false</execDisable>"
			+ "<execTarget>/node1</execTarget><execMode>1</execMode><execFrequency>PT1M</execFrequency><execDelay>PT0S</execDelay>"
			+ "<execNumber>1</execNumber>";
	/**
	 * An execInstance in the 1.0 form: common fields, then the argument blocks.
	 */
	static final String EXEC = "<ns2:execInstance name=\"ei1\">" + EXEC_FIELDS + "<execReqArgs>" + ARGS + "</execReqArgs></ns2:execInstance>";
	/**
	 * mgmtObj fields common to every kind; the kind-specific fields follow them.
	 */
	static final String MGMT = "<resourceType>13</resourceType><resourceID>mo1</resourceID><parentID>node1</parentID><creationTime>c0</creationTime>"
			+ "<lastModifiedTime>m0</lastModifiedTime><labels>l1 l2</labels><accessControlPolicyIDs>acp1</accessControlPolicyIDs>"
			+ "<expirationTime>e0</expirationTime><announceTo>/a</announceTo><announcedAttribute>mgd</announcedAttribute>"
			+ "<mgmtDefinition>1003</mgmtDefinition><objectIDs>o1</objectIDs><objectPaths>/p</objectPaths><description>d</description>";
	/**
	 * Both %s are filled with the status element's name: status in the 1.0 form, devStatus in the
	 * 1.10 form.
	 */
	static final String NWK_DEVICE = "<devID>d1</devID><devType>t</devType><areaNwkId>an1</areaNwkId><sleepInterval>60</sleepInterval>"
			+ "<sleepDuration>5</sleepDuration><%s>up</%s><listOfNeighbors>d2 d3</listOfNeighbors>";

	/**
	 * Static so that the BeforeAll context serves each test as well as the static parameter
	 * sources and helpers such as to10.
	 */
	static AnnotationConfigApplicationContext ctx;
	static GenericObjectXMLConverter c;
	static ProxyUtil p;
	static RequestResponseMapper m;
	static ShortNameMapper s;

	@BeforeAll
	static void context() {
		// Only the converter, the unmarshaller pool and factory, ProxyUtil and the two mappers are
		// registered; no broker, web layer or property file is loaded.
		ctx = new AnnotationConfigApplicationContext(GenericObjectXMLConverter.class, XMLUnmarshallerPool.class,
				XMLUnmarshallerFactory.class, ProxyUtil.class, RequestResponseMapper.class, ShortNameMapper.class);
		c = ctx.getBean(GenericObjectXMLConverter.class);
		p = ctx.getBean(ProxyUtil.class);
		m = ctx.getBean(RequestResponseMapper.class);
		s = ctx.getBean(ShortNameMapper.class);
	}

	@AfterAll
	static void close() {
		ctx.close();
	}

	static String rq(String body) {
		return "<ns2:requestPrimitive" + NS + ">" + body + "</ns2:requestPrimitive>";
	}

	static String rs(String body) {
		return "<ns2:responsePrimitive" + NS + ">" + body + "</ns2:responsePrimitive>";
	}

	/**
	 * Null gives no resourceType element, as in the notification row.
	 */
	static String ty(String ty) {
		return ty == null ? "" : "<resourceType>" + ty + "</resourceType>";
	}

	/** A 1.0 request (no version line) carrying the given resource. */
	static String req10(String ty, String resource) {
		// Besides having no version line, 1.0 uses content instead of primitiveContent and a bare
		// number for responseType. There is no declaration either, so callers prepend DECL where a
		// full document is expected.
		return rq(HEAD + ty(ty) + "<content>" + resource + "</content>" + TIMES + "<responseType>2</responseType>" + REST);
	}

	/** The same request as the 1.10 marshaller writes it. */
	static String req110(String ty, String resource) {
		return DECL + V110 + rq(HEAD + ty(ty) + "<primitiveContent>" + resource + "</primitiveContent>" + TIMES
				+ "<responseType><responseTypeValue>2</responseTypeValue></responseType>" + REST);
	}

	/** 1.0 names a resource with the attribute name, 1.10 with resourceName. */
	static String to110(String xml) {
		// Replaces every name attribute, including nested ones such as the execInstance inside
		// mgmtCmd.
		return xml.replace(" name=\"", " resourceName=\"");
	}

	static String mgmt(String tag, String fields) {
		// The given element named mo1, with the common fields first and then the kind's own
		// fields.
		return "<ns2:" + tag + " name=\"mo1\">" + MGMT + fields + "</ns2:" + tag + ">";
	}

	/** Each mgmtObj kind: 1.0 form and, where it differs beyond the name attribute, the 1.10 form. */
	static Stream<Arguments> mgmtObjs() {
		// Each row holds the kind, the 1.0 XML and the 1.10 XML, or null where to110 of the 1.0
		// XML is enough. Only areaNwkDeviceInfo differs in more than the name attribute, because
		// status becomes devStatus.
		return Stream.of(
				Arguments.of("memory", mgmt("memory", "<memAvailable>10</memAvailable><memTotal>20</memTotal>"), null),
				Arguments.of("battery", mgmt("battery", "<batteryLevel>80</batteryLevel><batteryStatus>1</batteryStatus>"), null),
				Arguments.of("areaNwkInfo", mgmt("areaNwkInfo", "<areaNwkType>lora</areaNwkType><listOfDevices>d1 d2</listOfDevices>"), null),
				Arguments.of("areaNwkDeviceInfo", mgmt("areaNwkDeviceInfo", String.format(NWK_DEVICE, "status", "status")),
						to110(mgmt("areaNwkDeviceInfo", String.format(NWK_DEVICE, "devStatus", "devStatus")))),
				Arguments.of("deviceCapability", mgmt("deviceCapability", "<capabilityName>cap</capabilityName><attached>true</attached>"
						+ "<capabilityActionStatus><action>a</action><status>1</status></capabilityActionStatus>"
						+ "<currentState>true</currentState><enable>true</enable><disable>false</disable>"), null),
				Arguments.of("deviceInfo", mgmt("deviceInfo", "<deviceLabel>dl</deviceLabel><manufacturer>m</manufacturer><model>md</model>"
						+ "<deviceType>dt</deviceType><fwVersion>1</fwVersion><swVersion>2</swVersion><hwVersion>3</hwVersion>"), null),
				Arguments.of("eventLog", mgmt("eventLog", "<logTypeId>1</logTypeId><logData>x</logData><logStatus>2</logStatus>"
						+ "<logStart>true</logStart><logStop>false</logStop>"), null),
				Arguments.of("reboot", mgmt("reboot", "<reboot>true</reboot><factoryReset>false</factoryReset>"), null));
	}

	/**
	 * Gives each lambda the Function target type it needs, since Arguments.of takes Object values
	 * and a lambda cannot be assigned to Object.
	 */
	static Arguments trip(String kind, String xml, Function<String, String> roundTrip) {
		return Arguments.of(kind, xml, roundTrip);
	}

	static Stream<Arguments> roundTrips() {
		// Each case reads and writes the same text with one version's reader and writer and must
		// get the input back unchanged.
		return Stream.of(
				trip("request 1.10", REQ110, x -> c.getRequestPrimitiveToXML(c.xmlToRequestPrimitive(x))),
				trip("response 1.10", RES110, x -> c.getResponsePrimitiveToXML(c.xmlToResponsePrimitive(x))),
				trip("request 1.0", DECL + req10("4", CIN),
						x -> c.getRequestPrimitiveToXML_1_0(c.xmlToRequestPrimitive_1_0(x))),
				trip("response 1.0", DECL + rs("<responseStatusCode>2000</responseStatusCode><requestIdentifier>r1</requestIdentifier>"
						+ "<content>" + EXEC + "</content>" + RS_TAIL),
						x -> c.getResponsePrimitiveToXML_1_0(c.xmlToResponsePrimitive_1_0(x))),
				trip("session request", DECL + "<sessionRequest><id>1</id><uniqueIdntifier>dev1</uniqueIdntifier><type>SESSION_ESTABLISH</type>"
						+ "<description>d</description><content>c</content><channelType>MQTT</channelType><timestamp>t0</timestamp></sessionRequest>",
						x -> c.getSessionRequestToXML(c.xmlToSessionRequest(x))),
				trip("session response", DECL + "<sessionResponse><id>1</id><uniqueIdentifier>dev1</uniqueIdentifier><status>OK</status>"
						+ "<description>d</description><type>SESSION_RETRIEVE</type><channelType>MQTT</channelType><successful>true</successful>"
						+ "<timestamp>t0</timestamp><error code=\"E1\" type=\"T\" description=\"x\"/><context><keyValues><key>k1</key><value>v1</value>"
						+ "</keyValues><keyValues><key>k2</key><value>v2</value></keyValues></context><isOverride>true</isOverride></sessionResponse>",
						x -> c.getSessionResponseToXML(c.xmlToSessionResponse(x))),
				trip("nsse request", DECL + "<NsseRequest><uniqueIdentifier>u1</uniqueIdentifier><description>d</description><to>t</to>"
						+ "<from>f</from><operation>TRIGGER_DEVICE</operation><content>c</content><timestamp>t0</timestamp></NsseRequest>",
						x -> c.getNsseRequestToXML(c.xmlToNsseRequest(x))),
				trip("nsse response", DECL + "<NsseResponse><uniqueIdentifier>u1</uniqueIdentifier><status>SUCCESS</status>"
						+ "<description>d</description><to>t</to><from>f</from><operation>LOCATION</operation><content>c</content></NsseResponse>",
						x -> marshal(c.xmlToNsseResponse(x))));
	}

	/** The converter has no NsseResponse marshaller: the program marshals it with a plain context, as here. */
	static String marshal(NsseResponse response) {
		try {
			StringWriter out = new StringWriter();
			// A plain context with default settings; the JAXB default marshaller writes the
			// standalone=yes declaration that the expected text starts with.
			JAXBContext.newInstance(NsseResponse.class).createMarshaller().marshal(response, out);
			return out.toString();
		} catch (JAXBException e) {
			// Rethrown unchecked so that marshal can be called inside a Function lambda.
			throw new IllegalStateException(e);
		}
	}

	@ParameterizedTest(name = "{0}")
	@MethodSource("roundTrips")
	void converterRoundTrip(String kind, String xml, Function<String, String> roundTrip) {
		// Exact string equality, so element order, prefixes and whitespace all count.
		assertEquals(xml, roundTrip.apply(xml));
	}

	@Test
	void emptyOrBrokenMessageGivesNull() {
		// Empty text and unfinished markup both give null rather than an exception.
		assertAll(() -> assertNull(c.xmlToRequestPrimitive("")), () -> assertNull(c.xmlToRequestPrimitive_1_0("")),
				() -> assertNull(c.xmlToResponsePrimitive("")), () -> assertNull(c.xmlToResponsePrimitive_1_0("")),
				() -> assertNull(c.xmlToSessionRequest("")), () -> assertNull(c.xmlToSessionResponse("")),
				() -> assertNull(c.xmlToNsseRequest("")), () -> assertNull(c.xmlToNsseResponse("")),
				() -> assertNull(c.xmlToRequestPrimitive("<broken")), () -> assertNull(c.xmlToResponsePrimitive("<broken")));
	}

	static Stream<Arguments> requests10() {
		// The content instance as ty 4, the execInstance as ty 8 and every mgmtObj as ty 13; the
		// last value is the expected 1.10 resource or null.
		return Stream.concat(Stream.of(Arguments.of("4", "contentInstance", CIN, null), Arguments.of("8", "execInstance", EXEC, null)),
				mgmtObjs().map(a -> Arguments.of("13", a.get()[0], a.get()[1], a.get()[2])));
	}

	@ParameterizedTest(name = "{1}")
	@MethodSource("requests10")
	void request10To110(String ty, String kind, String in, String out) {
		// getRequestPrimitiveObject finds no version line, reads the text as 1.0 and converts it,
		// so writing it back gives the 1.10 form.
		String xml = c.getRequestPrimitiveToXML(p.getRequestPrimitiveObject(req10(ty, in)));
		assertEquals(req110(ty, out != null ? out : to110(in)), xml);
	}

	@Test
	void versionDispatch() {
		// Only the processing instruction contains 1.10, so the replacement makes the version
		// unknown and leaves the body untouched.
		String unknown = REQ110.replace("1.10", "2.0");
		// With an explicit version the text is read as that version: 1.10 round-trips, 2.0 gives
		// null, and null still converts the 1.0 text.
		assertAll(() -> assertEquals("1.10", p.getOneM2MVersion(REQ110)),
				() -> assertEquals(REQ110, c.getRequestPrimitiveToXML(p.getRequestPrimitiveObject(REQ110))),
				() -> assertNull(p.getRequestPrimitiveObject(unknown)),
				() -> assertEquals(REQ110, c.getRequestPrimitiveToXML(p.getRequestPrimitiveObject(REQ110, "1.10"))),
				() -> assertNull(p.getRequestPrimitiveObject(REQ110, "2.0")),
				() -> assertEquals(req110("4", to110(CIN)), c.getRequestPrimitiveToXML(p.getRequestPrimitiveObject(req10("4", CIN), null))),
				() -> assertEquals(RES110, c.getResponsePrimitiveToXML(p.getResponsePrimitiveObject(RES110))),
				() -> assertNull(p.getResponsePrimitiveObject(RES110.replace("1.10", "2.0"))));
	}

	/**
	 * Responses use the mgmtObj rows unchanged, plus the execInstance.
	 */
	static Stream<Arguments> responses10() {
		return Stream.concat(Stream.of(Arguments.of("execInstance", EXEC, null)), mgmtObjs());
	}

	@ParameterizedTest(name = "{0}")
	@MethodSource("responses10")
	void response10To110(String kind, String in, String out) {
		// The response head shared by the input and the expected text.
		String head = "<responseStatusCode>2000</responseStatusCode><requestIdentifier>r1</requestIdentifier>";
		String xml = c.getResponsePrimitiveToXML(p.getResponsePrimitiveObject(rs(head + "<content>" + in + "</content>" + RS_TAIL)));
		// The expected text moves the resource from content to primitiveContent and adds the
		// declaration and version line; head and tail stay as they are.
		assertEquals(DECL + V110 + rs(head + "<primitiveContent>" + (out != null ? out : to110(in)) + "</primitiveContent>" + RS_TAIL), xml);
	}

	/**
	 * Reads a 1.10 request, converts the primitive to 1.0 and writes it in the 1.0 form.
	 */
	static String to10(String ty, String resource110) {
		return c.getRequestPrimitiveToXML_1_0(p.getRequestPrimitive_1_0(c.xmlToRequestPrimitive(req110(ty, resource110))));
	}

	static Stream<Arguments> requests110() {
		// Both %s hold the event element's name: resourceStatus in the 1.0 form,
		// notificationEventType in the 1.10 form.
		String notification = "<ns2:notification><notificationEvent><representation>{\"x\":1}</representation><operationMonitor>"
				+ "<operation>1</operation><originator>C1</originator></operationMonitor><%s>3</%s></notificationEvent>"
				+ "<verificationRequest>false</verificationRequest><subscriptionDeletion>false</subscriptionDeletion>"
				+ "<subscriptionReference>/sub1</subscriptionReference><creator>C1</creator>"
				+ "<notificationForwardingURI>http://f</notificationForwardingURI></ns2:notification>";
		// This execInstance also carries the three software blocks inside execReqArgs.
		String exec = EXEC.replace("</execReqArgs>", SOFTWARE + "</execReqArgs>");
		// Rows hold ty, kind, the expected 1.0 resource and the 1.10 input. The mgmtObj rows take
		// their 1.10 column, or to110 of the 1.0 XML when that column is null.
		return Stream.concat(Stream.of(Arguments.of("8", "execInstance", exec, to110(exec)),
				Arguments.of(null, "notification", String.format(notification, "resourceStatus", "resourceStatus"),
						String.format(notification, "notificationEventType", "notificationEventType"))),
				mgmtObjs().map(a -> Arguments.of("13", a.get()[0], a.get()[1], a.get()[2] != null ? a.get()[2] : to110((String) a.get()[1]))));
	}

	@ParameterizedTest(name = "{1}")
	@MethodSource("requests110")
	void request110To10(String ty, String kind, String out10, String in110) {
		// DECL is prepended because to10 writes a full document, while req10 gives only the root
		// element.
		assertEquals(DECL + req10(ty, out10), to10(ty, in110));
	}

	@Test
	void mgmtCmdTo10ConvertsEachPartOnce() {
		// A mgmtCmd with two policy ids in one element, arguments holding a download block, and a
		// nested execInstance.
		String cmd = "<ns2:mgmtCmd name=\"mc1\"><resourceType>12</resourceType><resourceID>mc1</resourceID><parentID>node1</parentID>"
				+ "<creationTime>c0</creationTime><lastModifiedTime>m0</lastModifiedTime><labels>l1 l2</labels>"
				+ "<accessControlPolicyIDs>acpA acpB</accessControlPolicyIDs><expirationTime>e0</expirationTime><description>fw</description>"
				+ "<cmdType>5</cmdType><execReqArgs><reboot>" + ANY + "</reboot>" + DOWNLOAD + "</execReqArgs><execEnable>true</execEnable>"
				+ "<execTarget>/node1</execTarget><execMode>1</execMode><execFrequency>PT1M</execFrequency><execDelay>PT0S</execDelay>"
				+ "<execNumber>1</execNumber><execInstance name=\"ei1\">" + EXEC_FIELDS + "</execInstance></ns2:mgmtCmd>";
		// to110 also renames the nested execInstance's attribute.
		String xml = to10("12", to110(cmd));
		// Beyond the exact match, each policy id, the download block and the nested execInstance
		// must appear once, so no part is written twice.
		assertAll(() -> assertEquals(DECL + req10("12", cmd), xml),
				() -> assertEquals(1, count(xml, "acpA")), () -> assertEquals(1, count(xml, "acpB")),
				() -> assertEquals(1, count(xml, "<download>")), () -> assertEquals(1, count(xml, "<execInstance ")));
	}

	static int count(String text, String part) {
		// A limit of -1 keeps trailing empty pieces, so the count is pieces minus one, and quote
		// makes part literal. Example: "a x a" split on "a" gives "", " x ", "", which is a count
		// of 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	/**
	 * Holds the values of REQ110: two notification URIs, which REQ110 joins with a comma, two
	 * filter labels, resource types 4 and 13, and one attribute.
	 */
	static RequestObject requestObject() {
		RequestObjectParams params = new RequestObjectParams();
		params.setResourceType(4);
		params.setResponseType(2);
		params.setResultContent(1);
		params.setDeliveryAggregation(false);
		params.setDiscoveryResultType(1);
		RequestObjectHeader header = new RequestObjectHeader();
		header.setOriginatingTimeStamp("t0");
		header.setRequestExpirationTimestamp("t1");
		header.setResultExpirationTimestamp("t2");
		header.setOperationExecutionTime("t3");
		header.setEventCategory(2);
		header.setGroupId("g1");
		header.setNotificationUri(Arrays.asList("http://a", "http://b"));
		RequestObjectFilter filter = new RequestObjectFilter();
		filter.setCreatedBefore("t4");
		filter.setLabels(Arrays.asList("l1", "l2"));
		filter.getResourceType().addAll(Arrays.asList(4, 13));
		filter.setAttributes(Collections.singletonMap("k", "v"));
		filter.setLimit(10);
		RequestObject request = new RequestObject();
		request.setOperation(1);
		request.setTo("/in-cse/node1");
		request.setFrom("C1");
		request.setRequestId("r1");
		request.setParams(params);
		request.setHeader(header);
		request.setFilter(filter);
		request.setBody("{\"m2m:cin\":{\"con\":\"21\"}}");
		return request;
	}

	@Test
	void requestObjectToPrimitive() {
		// Mapping the object and writing it must give REQ110 exactly.
		assertEquals(REQ110, c.getRequestPrimitiveToXML(m.from(requestObject())));
	}

	@Test
	void primitiveToRequestObject() {
		// Reading REQ110 back must restore the values of requestObject, including the split
		// notification URI list.
		RequestObject r = m.from(c.xmlToRequestPrimitive(REQ110));
		RequestObject e = requestObject();
		assertAll(() -> assertEquals(e.getOperation(), r.getOperation()), () -> assertEquals(e.getTo(), r.getTo()),
				() -> assertEquals(e.getFrom(), r.getFrom()), () -> assertEquals(e.getRequestId(), r.getRequestId()),
				() -> assertEquals(e.getBody(), r.getBody()),
				() -> assertEquals(e.getParams().getResourceType(), r.getParams().getResourceType()),
				() -> assertEquals(e.getParams().getResponseType(), r.getParams().getResponseType()),
				() -> assertEquals(e.getParams().getResultContent(), r.getParams().getResultContent()),
				() -> assertEquals(e.getParams().getDiscoveryResultType(), r.getParams().getDiscoveryResultType()),
				// times, operationExecutionTime, eventCategory and groupId, as printed
				() -> assertEquals(e.getHeader().toString(), r.getHeader().toString()),
				() -> assertEquals(e.getHeader().getNotificationUri(), r.getHeader().getNotificationUri()));
	}

	@Test
	void responseObjectBothWays() {
		ResponseObject res = new ResponseObject();
		res.setResponseStatusCode(2001);
		res.setRequestId("r1");
		res.setContent("{\"a\":1}");
		res.setTo("C1");
		res.setFrom("/in-cse");
		res.setOriginatingTime("t0");
		res.setResultExpirationTime("t2");
		res.setEventCategory("2");
		assertEquals(RES110, c.getResponsePrimitiveToXML(m.from(res)));
		// Read back from XML, the response must print the same as the one built here.
		assertEquals(res.toString(), m.from(c.xmlToResponsePrimitive(RES110)).toString());
	}

	@Test
	void mqttRequestToPrimitive() {
		MqttRequestObject mqtt = new MqttRequestObject();
		mqtt.setOperation(2);
		mqtt.setTo("/in-cse/node1");
		mqtt.setFrom("C1");
		mqtt.setIdentifier("m1");
		mqtt.setResourceType(BigInteger.valueOf(4));
		mqtt.setOriginatingTimeStamp("t0");
		mqtt.setResponseType(3);
		// The MQTT object holds the notification URIs as one comma-joined string, which is written
		// unchanged.
		mqtt.setNotificationURI("http://a,http://b");
		mqtt.setBody("{\"con\":\"21\"}");
		mqtt.setGroupIdentifier("g1");
		// Fields left unset produce no elements, and responseType 3 is nested as
		// responseTypeValue.
		assertEquals(DECL + V110 + rq("<operation>2</operation><to>/in-cse/node1</to><from>C1</from><requestIdentifier>m1</requestIdentifier>"
				+ "<resourceType>4</resourceType><primitiveContent>{\"con\":\"21\"}</primitiveContent><originatingTimestamp>t0</originatingTimestamp>"
				+ "<responseType><responseTypeValue>3</responseTypeValue><notificationURI>http://a,http://b</notificationURI></responseType>"
				+ "<groupRequestIdentifier>g1</groupRequestIdentifier>"), c.getRequestPrimitiveToXML(m.from(mqtt)));
	}

	@Test
	void rootUnwrappedMapperKeepsUnwrappingWhenThePlainOneIsHandedOut() throws Exception {
		// The unwrapping mapper is taken first and the plain one is asked for afterwards. The
		// unwrapping mapper must still unwrap the ResponsePrimitive root when it reads.
		ObjectMapper unwrapping = ObjectMapperInstance.getInstance().getObjectMapperRootUnWrapped();
		ObjectMapperInstance.getInstance().getObjectMapper();
		assertEquals(2001, unwrapping.readValue("{\"ResponsePrimitive\":{\"responseStatusCode\":2001}}", ResponsePrimitive.class)
				.getResponseStatusCode().intValue());
	}

	static JsonObject json(String text) {
		return Json.createReader(new StringReader(text)).readObject();
	}

	@Test
	void shortNamesBecomeActualNames() {
		JsonObject in = json("{\"m2m:cin\":{\"rn\":\"x\",\"lbl\":[\"a\",\"b\"],\"con\":\"21\",\"nev\":{\"rep\":{\"ty\":4}}},"
				+ "\"pc\":[{\"ty\":4,\"rqi\":\"r\"},[{\"rn\":\"y\"}],3],\"zz\":null}");
		// Objects directly inside an array are mapped, but an array nested in an array is kept as
		// it is, so rn stays. The unknown key zz and its null value pass through unchanged.
		assertEquals(json("{\"ContentInstance\":{\"resourceName\":\"x\",\"labels\":[\"a\",\"b\"],\"content\":\"21\","
				+ "\"notificationEvent\":{\"representation\":{\"resourceType\":4}}},"
				+ "\"primitiveContent\":[{\"resourceType\":4,\"requestIdentifier\":\"r\"},[{\"rn\":\"y\"}],3],\"zz\":null}"),
				s.mapJsonToActualNames(in));
	}

	@ParameterizedTest(name = "{0} -> HTTP {1}")
	@CsvSource({ "1000,202", "2000,200", "2001,201", "2101,409", "4000,400", "4004,404", "4005,405", "4008,408", "4103,403",
			"5001,501", "5204,500", "5000,500", "4101,400", "2003,500", "6000,500" })
	void oneM2MToHttp(int oneM2M, int http) {
		// Besides the listed matches, 4101 gives 400 while 5204, 5000, 2003 and 6000 give 500.
		assertEquals(http, OneM2MResponseMapper.mapTohttpResponseCode(oneM2M));
	}

	@Test
	void httpAndCoapTables() {
		// mapToOnem2MCode maps 200 to 4008. The CoAP values are class times 32 plus detail, so 69
		// is 2.05, 65 is 2.01 and 132 is 4.04. 4008 maps to 132, and 132 maps back to 4004. 1000,
		// 1234 and 999 have no entry and give null.
		assertAll(() -> assertEquals(4004, OneM2MResponseMapper.mapToOnem2MCode(404)),
				() -> assertEquals(4005, OneM2MResponseMapper.mapToOnem2MCode(405)),
				() -> assertEquals(4008, OneM2MResponseMapper.mapToOnem2MCode(200)),
				() -> assertEquals(69, ResponseCodeMapping.returnCoapResponseCode(2000)),
				() -> assertEquals(65, ResponseCodeMapping.returnCoapResponseCode(2001)),
				() -> assertEquals(132, ResponseCodeMapping.returnCoapResponseCode(4008)),
				() -> assertNull(ResponseCodeMapping.returnCoapResponseCode(1000)),
				() -> assertNull(ResponseCodeMapping.returnCoapResponseCode(1234)),
				() -> assertEquals(BigInteger.valueOf(4004), ResponseCodeMapping.returnOneM2MResponseCode(132)),
				() -> assertEquals(BigInteger.valueOf(2001), ResponseCodeMapping.returnOneM2MResponseCode(65)),
				() -> assertNull(ResponseCodeMapping.returnOneM2MResponseCode(999)));
	}
}
