/*
 * Calls the ProxyHttpService bean directly with hand-built primitives and starts a real target of
 * each kind to receive them. These targets are a STOMP subscriber on the test broker, an MQTT
 * topic, a local CoAP server, a Jetty WebSocket server and a JDK HttpServer. request() builds
 * notifications and response() builds answers carrying one contentInstance. Each test checks the
 * status the service returns, such as 1000 for accepted, 4004, 4008 or 5000. Servers and sockets
 * are closed in finally blocks or try-with-resources, so a failed assertion holds no ports for
 * later tests.
 */
package com.cytalia.iot.proxy.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.cytalia.iot.m2m.common.PrimitiveContent;
import com.cytalia.iot.m2m.common.RequestPrimitive;
import com.cytalia.iot.m2m.common.ResponsePrimitive;
import com.cytalia.iot.proxy.http.service.ProxyHttpService;
import com.cytalia.iot.proxy.websocket.WebSocketEndpoint;
import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.activemq.broker.TransportConnector;
import org.apache.activemq.transport.stomp.StompConnection;
import org.eclipse.californium.core.CoapResource;
import org.eclipse.californium.core.CoapServer;
import org.eclipse.californium.core.coap.CoAP.ResponseCode;
import org.eclipse.californium.core.coap.Option;
import org.eclipse.californium.core.coap.Request;
import org.eclipse.californium.core.network.CoapEndpoint;
import org.eclipse.californium.core.network.EndpointManager;
import org.eclipse.californium.core.network.config.NetworkConfig;
import org.eclipse.californium.core.server.resources.CoapExchange;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.websocket.jsr356.server.deploy.WebSocketServerContainerInitializer;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Job 10: ProxyHttpService delivers requests and responses to the target named by the prefix of their "to".
 */
class DeliveryTest extends ProxyTestBase {

	/**
	 * The proxy's own service from the Spring test context, not a mock.
	 */
	@Autowired
	ProxyHttpService service;

	private static RequestPrimitive request(String to, String rqi, String content) {
		RequestPrimitive request = new RequestPrimitive();
		// Operation 5 is the oneM2M notify.
		request.setOperation(BigInteger.valueOf(5));
		request.setTo(to);
		request.setFrom("/in-cse");
		request.setRequestIdentifier(rqi);
		// The content string becomes the only element of the primitive content's any list. Null
		// content leaves the primitive content unset, as unknownTargetPrefixIsNotFound uses.
		if (content != null) {
			request.setPrimitiveContent(new PrimitiveContent());
			request.getPrimitiveContent().getAny().add(content);
		}
		return request;
	}

	private static ResponsePrimitive response(String to, String rqi) {
		ResponsePrimitive response = new ResponsePrimitive();
		response.setTo(to);
		response.setFrom("/in-cse");
		response.setRequestIdentifier(rqi);
		// Every response carries status 2001 and a contentInstance whose con is "8". The CoAP test
		// checks for exactly this payload.
		response.setResponseStatusCode(BigInteger.valueOf(2001));
		response.setPrimitiveContent(new PrimitiveContent());
		response.getPrimitiveContent().getAny().add("{\"m2m:cin\":{\"con\":\"8\"}}");
		return response;
	}

	@Test
	void stompTopicGetsTheNotifiedContent() throws Exception {
		StompConnection subscriber = new StompConnection();
		// The port property name is read exactly as it is spelled in the settings.
		subscriber.open("localhost", Integer.parseInt(SETTINGS.getProperty("iot.stopm.provider.port")));
		try {
			subscriber.connect("", "");
			HashMap<String, String> receipt = new HashMap<>();
			// Asking for a receipt makes the broker confirm the subscription. Waiting for the
			// RECEIPT frame ensures the topic message, which is not kept for late subscribers, is
			// sent only once the subscription exists.
			receipt.put("receipt", "sub-x");
			subscriber.subscribe("/topic/x", "auto", receipt);
			assertEquals("RECEIPT", subscriber.receive(WAIT_MS).getAction());
			// The notification's nev.rep holds a contentInstance as a JSON string. The subscriber
			// must get only its con, "hello", while the call itself answers 1000.
			ResponsePrimitive res = service.sendHttpRequest(request("stomp:/topic/x", "d-1",
					"{\"m2m:sgn\":{\"nev\":{\"rep\":\"{\\\"m2m:cin\\\":{\\\"con\\\":\\\"hello\\\"}}\"}}}"));
			assertEquals(1000, res.getResponseStatusCode().intValue());
			assertEquals("hello", subscriber.receive(WAIT_MS).getBody());
		} finally {
			subscriber.close();
		}
	}

	@Test
	void stompContentWithoutANotificationIsRefusedAndItsConnectionClosed() throws Exception {
		TransportConnector stomp = BROKER.getTransportConnectorByScheme("stomp");
		// Counts the open STOMP connections first, so only the connection opened by this call is
		// compared.
		int open = stomp.getConnections().size();
		// Content with no notification in it is refused with 5000.
		assertEquals(5000, service.sendHttpRequest(request("stomp:/topic/x", "d-9", "{\"x\":1}")).getResponseStatusCode().intValue());
		// Polls every 50 ms, for at most WAIT_MS, because the proxy may close its connection after
		// it has already answered.
		for (long end = System.currentTimeMillis() + WAIT_MS; stomp.getConnections().size() > open && System.currentTimeMillis() < end;)
			Thread.sleep(50);
		assertEquals(open, stomp.getConnections().size(), "the proxy's STOMP connection stayed open");
	}

	@Test
	void mqttTargetGetsTheResponsePrimitiveOfTheBody() throws Exception {
		// Subscribes before sending, so the published message cannot arrive unseen.
		subscribe("/oneM2M/req/in-cse/ae1");
		// The body is a ResponsePrimitive in JSON. The proxy publishes it to the topic built from
		// originator "/in-cse" and target "ae1", with request id "ae1/r9" reduced to "r9".
		service.sendHttpRequest(request("mqtt:/ae1/", "d-2", "{\"ResponsePrimitive\":{\"responseStatusCode\":2001,"
				+ "\"requestIdentifier\":\"ae1/r9\",\"primitiveContent\":{\"any\":[\"{\\\"m2m:cin\\\":{\\\"con\\\":\\\"9\\\"}}\"]}}}"));
		JsonNode published = json(awaitTopic("/oneM2M/req/in-cse/ae1", "r9"));
		assertEquals(2001, published.get("rsc").asInt());
		assertEquals("r9", published.get("rqi").asText());
		// pc carries the content as a JSON string, not as a nested object.
		assertEquals("{\"m2m:cin\":{\"con\":\"9\"}}", published.get("pc").asText());
	}

	@Test
	void coapTargetGetsTheResponseWithItsOptions() throws Exception {
		BlockingQueue<Request> got = new LinkedBlockingQueue<>();
		CoapServer device = new CoapServer();
		// Port 0 binds a free port, which is read back to build the target URI.
		device.addEndpoint(new CoapEndpoint(0));
		device.add(new CoapResource("x") {
			@Override
			public void handlePOST(CoapExchange exchange) {
				got.add(exchange.advanced().getRequest());
				// Answering CHANGED completes the proxy's exchange, so sendResponse can return.
				exchange.respond(ResponseCode.CHANGED);
			}
		});
		device.start();
		try {
			String to = "coap://localhost:" + device.getEndpoints().get(0).getAddress().getPort() + "/x";
			// Fails the test instead of hanging if delivery blocks for more than twice WAIT_MS.
			assertTimeoutPreemptively(Duration.ofMillis(2 * WAIT_MS), () -> service.sendResponse(response(to, "ae1/d-3")));
			Request seen = got.poll(WAIT_MS, TimeUnit.MILLISECONDS);
			assertNotNull(seen, "the CoAP target got nothing");
			List<Option> options = seen.getOptions().asSortedList();
			// The originator goes in option 256 and the request id in option 257, with its "ae1/"
			// prefix removed. The status goes in option 265 and the content becomes the payload.
			assertEquals("/in-cse", value(options, 256).getStringValue());
			assertEquals("d-3", value(options, 257).getStringValue());
			assertEquals(2001, value(options, 265).getIntegerValue());
			assertEquals("{\"m2m:cin\":{\"con\":\"8\"}}", seen.getPayloadString());
		} finally {
			device.destroy();
		}
	}

	@Test
	void failedCoapDeliveryGivesAnErrorStatus() throws Exception {
		// A host containing a space is not a valid URI host, so delivery fails with 4004 before
		// anything is sent.
		assertEquals(4004, service.sendResponse(response("coap://bad host/x", "ae1/d-10")).getResponseStatusCode().intValue());
		NetworkConfig config = EndpointManager.getEndpointManager().getDefaultEndpoint().getConfig();
		// The exchange lifetime of the shared default endpoint is cut to 500 ms, so an unanswered
		// request times out within WAIT_MS. The finally block restores it because other tests use
		// the same endpoint.
		long lifetime = config.getLong(NetworkConfig.Keys.EXCHANGE_LIFETIME);
		config.setLong(NetworkConfig.Keys.EXCHANGE_LIFETIME, 500);
		// A bound UDP socket that is never read, so the CoAP request is never answered and gives
		// 4008.
		try (DatagramSocket silent = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			ResponsePrimitive res = assertTimeoutPreemptively(Duration.ofMillis(WAIT_MS),
					() -> service.sendResponse(response("coap://127.0.0.1:" + silent.getLocalPort() + "/x", "ae1/d-11")));
			assertEquals(4008, res.getResponseStatusCode().intValue());
		} finally {
			config.setLong(NetworkConfig.Keys.EXCHANGE_LIFETIME, lifetime);
		}
	}

	private static Option value(List<Option> options, int number) {
		// Looks an option up by number in an already sorted list and fails naming the missing
		// number.
		return options.stream().filter(o -> o.getNumber() == number).findFirst().orElseThrow(() -> new AssertionError("no option " + number));
	}

	@Test
	void webSocketSubscribersOfTheTopicGetTheContent() throws Exception {
		Server jetty = new Server(new InetSocketAddress("localhost", 0));
		ServletContextHandler context = new ServletContextHandler();
		jetty.setHandler(context);
		// Registers the proxy's WebSocketEndpoint class on the Jetty context, so the test serves
		// the same endpoint the proxy uses.
		WebSocketServerContainerInitializer.configure(context, (servletContext, container) -> container.addEndpoint(WebSocketEndpoint.class));
		jetty.start();
		try {
			String base = "ws://localhost:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/topic/SEMEndpoint/";
			BlockingQueue<String> lamp = new LinkedBlockingQueue<>(), fan = new LinkedBlockingQueue<>();
			// Two subscribers on the topics "lamp" and "fan". The fan subscriber shows that
			// delivery reaches only the topic named in "to".
			WebSocket lampClient = open(base + "lamp", lamp), fanClient = open(base + "fan", fan);
			// the server registers a session as it opens it: send until the subscriber has it
			String text = null;
			for (long end = System.currentTimeMillis() + WAIT_MS; text == null && System.currentTimeMillis() < end;) {
				// Each attempt must itself be answered 1000. The loop stops at the first text
				// received or after WAIT_MS.
				ResponsePrimitive res = service.sendHttpRequest(request("ws:lamp", "d-4", "{\"content\":\"on\"}"));
				assertEquals(1000, res.getResponseStatusCode().intValue());
				text = lamp.poll(100, TimeUnit.MILLISECONDS);
			}
			assertEquals("on", text);
			// Waits 200 ms so a wrongly routed message has time to arrive.
			assertNull(fan.poll(200, TimeUnit.MILLISECONDS), "a subscriber of another topic got the content");
			// abort() drops the client connections without a close handshake before Jetty stops.
			lampClient.abort();
			fanClient.abort();
		} finally {
			jetty.stop();
		}
	}

	/**
	 * Returns the socket only once the handshake completes within WAIT_MS. Each text frame is
	 * queued as it arrives, and the last flag is not checked, so a split message would be queued
	 * as separate parts.
	 */
	private static WebSocket open(String uri, BlockingQueue<String> texts) throws Exception {
		return HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(URI.create(uri), new WebSocket.Listener() {
			@Override
			public CompletionStage<?> onText(WebSocket socket, CharSequence data, boolean last) {
				texts.add(data.toString());
				// The JDK WebSocket delivers only as many messages as requested, so asking for one
				// more keeps later messages flowing.
				socket.request(1);
				return null;
			}
		}).get(WAIT_MS, TimeUnit.MILLISECONDS);
	}

	@Test
	void failedHttpDeliveryGivesTheTargetsErrorStatus() throws Exception {
		// Backlog 0 leaves the queue length to the system default.
		HttpServer device = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		device.createContext("/", exchange -> {
			// A length of -1 sends the 404 with no body. The proxy maps this to 4004.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		device.start();
		String to = "http://localhost:" + device.getAddress().getPort() + "/x";
		try {
			assertEquals(4004, service.sendHttpRequest(request(to, "d-7", "{}")).getResponseStatusCode().intValue());
		} finally {
			device.stop(0);
		}
		// The server is stopped, so the same port now refuses connections, and that gives 4008.
		assertEquals(4008, service.sendHttpRequest(request(to, "d-8", "{}")).getResponseStatusCode().intValue());
		// a device that takes the connection and never answers: the read timeout (10 s)
		try (ServerSocket silent = new ServerSocket(0)) {
			// The socket accepts connections into its backlog but never reads them, so only the
			// proxy's read timeout ends the call. The bound of three times WAIT_MS must stay above
			// that timeout.
			assertEquals(4008, assertTimeoutPreemptively(Duration.ofMillis(3 * WAIT_MS), () -> service.sendHttpRequest(
					request("http://localhost:" + silent.getLocalPort() + "/x", "d-12", "{}"))).getResponseStatusCode().intValue());
		}
	}

	@Test
	void unknownTargetPrefixIsNotFound() {
		// Both delivery methods answer 4004 for a scheme they do not handle. A request with no
		// content is accepted as input.
		assertEquals(4004, service.sendHttpRequest(request("ftp://x", "d-5", null)).getResponseStatusCode().intValue());
		assertEquals(4004, service.sendResponse(response("ftp://x", "d-6")).getResponseStatusCode().intValue());
	}
}
