/*
 * Requests recorded by the HTTP target, JMS messages and MQTT payloads are all read back through
 * await helpers. These helpers drain items until one matches or WAIT_MS runs out, and then fail
 * the test. Items that do not match are discarded, so a test must wait for its own messages in the
 * order it needs them. The JMS helpers open and close one session per call on the single shared
 * connection. subscribe makes a per-topic queue that the Paho callback fills and awaitTopic reads.
 */
package com.cytalia.iot.proxy.it;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.cytalia.iot.proxy.util.WebConfig;
import com.cytalia.iot.stubs.BrokerLauncher;
import com.cytalia.iot.stubs.PlatformStandIn;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.jms.Connection;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * Base of the proxy's tests. Its static initializer runs once per JVM, before the first Spring context loads, and
 * starts what the proxy talks to: the broker with the shipped proxy.properties, the platform stand-in, and an HTTP
 * target that records each request it gets; it also opens the tests' own JMS and MQTT clients. Subclasses that add no
 * settings share one cached WebConfig context in the shipped (DC) mode.
 */
@SpringJUnitWebConfig(WebConfig.class)
abstract class ProxyTestBase {

	/**
	 * Timeout in milliseconds for each await helper, counted from the start of each wait.
	 */
	static final long WAIT_MS = 5000;
	static final Properties SETTINGS = new Properties();
	static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * Filled by the target's handler thread and read by awaitTarget; one queue serves every test
	 * in the JVM.
	 */
	private static final BlockingQueue<Seen> TARGET_SEEN = new LinkedBlockingQueue<>();
	/**
	 * One queue per subscribed topic; the key's presence also records that the topic is already
	 * subscribed.
	 */
	private static final Map<String, BlockingQueue<String>> TOPICS = new ConcurrentHashMap<>();
	/** Base URL of the recording HTTP target. */
	static final String TARGET;
	static final BrokerService BROKER;
	static final Connection JMS;
	static final MqttClient MQTT;

	static {
		// The shipped settings from the classpath. Queue names, broker URL, platform endpoint and
		// MQTT URL all come from here, so the tests and the proxy agree. A missing resource leaves
		// in null, and load then throws.
		try (InputStream in = ProxyTestBase.class.getResourceAsStream("/proxy.properties")) {
			SETTINGS.load(in);
			BROKER = BrokerLauncher.start(SETTINGS);
			PlatformStandIn.start(URI.create(SETTINGS.getProperty("iot.http.endpoint.uri")));
			// Port 0 lets the system pick a free port, which is read back to build TARGET.
			HttpServer target = HttpServer.create(new InetSocketAddress(0), 0);
			target.createContext("/", ProxyTestBase::answer);
			target.start();
			TARGET = "http://localhost:" + target.getAddress().getPort();
			ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(SETTINGS.getProperty("iot.naming.provider.url"));
			// ActiveMQ only deserialises ObjectMessage bodies from trusted packages. The program's
			// own packages are added to the defaults so that session requests and responses can
			// travel.
			List<String> trusted = new ArrayList<>(factory.getTrustedPackages());
			trusted.add("com.cytalia.iot");
			factory.setTrustedPackages(trusted);
			JMS = factory.createConnection();
			// Consumers on the connection receive nothing until it is started.
			JMS.start();
			// Memory persistence keeps the client's in-flight QoS 1 state off disk.
			MQTT = new MqttClient(SETTINGS.getProperty("mqtt.publisher.url"), "proxy-tests", new MemoryPersistence());
			MQTT.connect();
		} catch (Exception e) {
			// The class then fails to initialise, so every subclass fails to load instead of
			// running against half-started services.
			throw new ExceptionInInitializerError(e);
		}
	}

	@Autowired
	WebApplicationContext wac;

	/** A request as the HTTP target saw it. */
	record Seen(String method, String uri, Headers headers, String body) {
	}

	/** The target answers like a oneM2M entity: 2001 for POST, else 2000, the request's X-M2M-RI, a JSON body. */
	private static void answer(HttpExchange exchange) throws IOException {
		// The whole body is read first, so the recorded Seen holds it. The request's header object
		// is kept so that awaitTarget and the tests can look up X-M2M-RI and X-M2M-Origin.
		String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
		Headers in = exchange.getRequestHeaders();
		TARGET_SEEN.add(new Seen(exchange.getRequestMethod(), exchange.getRequestURI().toString(), in, body));
		byte[] out = "{\"m2m:cin\":{\"con\":\"t\"}}".getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		// POST counts as a create and gets 2001; every other method gets 2000.
		exchange.getResponseHeaders().set("X-M2M-RSC", "POST".equals(exchange.getRequestMethod()) ? "2001" : "2000");
		// The id is echoed only when it was sent.
		if (in.containsKey("X-M2M-RI"))
			exchange.getResponseHeaders().set("X-M2M-RI", in.getFirst("X-M2M-RI"));
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream o = exchange.getResponseBody()) {
			o.write(out);
		}
	}

	/**
	 * Each poll waits only for the time left until the deadline and drops requests with another
	 * X-M2M-RI. Once the deadline has passed, a non-positive timeout makes poll return null at
	 * once and the loop ends.
	 */
	static Seen awaitTarget(String rqi) throws InterruptedException {
		long end = System.currentTimeMillis() + WAIT_MS;
		for (Seen s; (s = TARGET_SEEN.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null;)
			if (rqi.equals(s.headers().getFirst("X-M2M-RI")))
				return s;
		// fail always throws; its generic return type only lets the method compile.
		return fail("the HTTP target got no request " + rqi);
	}

	/** An XML request primitive in the 1.10 form, from the platform. */
	static String request(int op, String to, String rqi, String more) {
		// more is spliced in right after requestIdentifier, so it must hold elements that are
		// valid at that place.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><?xml-oneM2m oneM2M=\"1.10\"?>"
				+ "<m2m:requestPrimitive xmlns:m2m=\"http://www.onem2m.org/xml/protocols\"><operation>" + op + "</operation><to>" + to
				+ "</to><from>/in-cse</from><requestIdentifier>" + rqi + "</requestIdentifier>" + more + "</m2m:requestPrimitive>";
	}

	MockHttpServletResponse call(RequestBuilder request) throws Exception {
		// Builds a fresh MockMvc on the injected web context for each call.
		return MockMvcBuilders.webAppContextSetup(wac).build().perform(request).andReturn().getResponse();
	}

	String postPrimitive(String xml) throws Exception {
		// The platform's entry point; a status other than 200 fails the test before the body is
		// read.
		MockHttpServletResponse res = call(post("/davc/rest/postRequestPrimitive").contentType(MediaType.APPLICATION_XML).content(xml));
		assertEquals(200, res.getStatus());
		return res.getContentAsString();
	}

	static void sendText(String queue, String text) throws Exception {
		// A non-transacted, auto-acknowledge session is closed after the send, and closing it also
		// closes its producer.
		Session s = JMS.createSession(false, Session.AUTO_ACKNOWLEDGE);
		try {
			s.createProducer(s.createQueue(queue)).send(s.createTextMessage(text));
		} finally {
			s.close();
		}
	}

	/**
	 * Same as sendText, but the object travels serialised in an ObjectMessage.
	 */
	static void sendObject(String queue, Serializable object) throws Exception {
		Session s = JMS.createSession(false, Session.AUTO_ACKNOWLEDGE);
		try {
			s.createProducer(s.createQueue(queue)).send(s.createObjectMessage(object));
		} finally {
			s.close();
		}
	}

	/** Takes messages off the queue until one matches; the others are dropped. */
	static Message await(String queue, Predicate<Message> match) throws Exception {
		Session s = JMS.createSession(false, Session.AUTO_ACKNOWLEDGE);
		try {
			// The consumer lives only for this call, and any message it receives without a match
			// is acknowledged and lost.
			MessageConsumer consumer = s.createConsumer(s.createQueue(queue));
			long end = System.currentTimeMillis() + WAIT_MS;
			// The deadline is checked before each receive, and the wait is kept at 1 ms or more
			// because receive(0) blocks with no timeout.
			for (Message m; end > System.currentTimeMillis() && (m = consumer.receive(Math.max(1, end - System.currentTimeMillis()))) != null;)
				if (match.test(m))
					return m;
			return fail("nothing awaited on " + queue);
		} finally {
			s.close();
		}
	}

	static String awaitText(String queue, String part) throws Exception {
		// text gives an empty string when reading fails, so such a message simply does not match.
		return ((TextMessage) await(queue, m -> m instanceof TextMessage && text(m).contains(part))).getText();
	}

	/**
	 * Takes the first ObjectMessage on the queue, whatever its payload type.
	 */
	static Object awaitObject(String queue) throws Exception {
		return ((ObjectMessage) await(queue, m -> m instanceof ObjectMessage)).getObject();
	}

	private static String text(Message m) {
		try {
			return ((TextMessage) m).getText();
		} catch (Exception e) {
			return "";
		}
	}

	static void subscribe(String topic) throws Exception {
		// putIfAbsent turns a second call for the same topic into a no-op, so each topic is
		// subscribed once per JVM. The listener adds each payload, decoded as UTF-8, to that
		// topic's queue.
		if (TOPICS.putIfAbsent(topic, new LinkedBlockingQueue<>()) == null)
			MQTT.subscribe(topic, 1, (t, m) -> TOPICS.get(t).add(new String(m.getPayload(), UTF_8)));
	}

	/** The next message published on a subscribed topic that contains the part. */
	static String awaitTopic(String topic, String part) throws InterruptedException {
		long end = System.currentTimeMillis() + WAIT_MS;
		// The topic must have been subscribed first, otherwise TOPICS.get returns null.
		for (String m; (m = TOPICS.get(topic).poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null;)
			if (m.contains(part))
				return m;
		return fail("nothing with " + part + " on " + topic);
	}

	static JsonNode json(String text) throws IOException {
		return JSON.readTree(text);
	}
}
