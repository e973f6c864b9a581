package com.cytalia.iot.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import com.cytalia.iot.m2m.common.RequestPrimitive;
import com.cytalia.iot.m2m.common.ResponsePrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the IoT platform (the oneM2M CSE) that the proxy forwards blocking requests to. It
 * takes the XML request primitive POSTed to iot.http.endpoint.uri and answers an XML response
 * primitive computed from it: the same request identifier, "to" and "from" swapped, a status that
 * follows the operation (2001 create, 2000 retrieve, 2004 update, 2002 delete, 2000 notify, else
 * 4000) and the request's content echoed. It keeps no resources.
 *
 * Usage: PlatformStandIn [endpoint URI, default http://localhost:8282/cse]
 */
public class PlatformStandIn {

	private static final int[] STATUS_BY_OPERATION = { 4000, 2001, 2000, 2004, 2002, 2000 };

	public static void main(String[] args) throws Exception {
		start(URI.create(args.length > 0 ? args[0] : "http://localhost:8282/cse"));
		System.out.println("Platform stand-in started; stop it with Ctrl-C");
	}

	/**
	 * Starts serving the endpoint and returns the running server.
	 */
	public static HttpServer start(URI endpoint) throws IOException, JAXBException {
		JAXBContext requests = JAXBContext.newInstance(RequestPrimitive.class);
		JAXBContext responses = JAXBContext.newInstance(ResponsePrimitive.class);
		HttpServer server = HttpServer.create(new InetSocketAddress(endpoint.getHost(), endpoint.getPort()), 0);
		server.createContext(endpoint.getPath(), exchange -> answer(exchange, requests, responses));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, JAXBContext requests, JAXBContext responses) throws IOException {
		byte[] body;
		int httpStatus = 200;
		try (InputStream in = exchange.getRequestBody()) {
			RequestPrimitive request = (RequestPrimitive) requests.createUnmarshaller().unmarshal(in);
			ResponsePrimitive response = new ResponsePrimitive();
			response.setRequestIdentifier(request.getRequestIdentifier());
			response.setTo(request.getFrom());
			response.setFrom(request.getTo());
			int operation = request.getOperation() == null ? 0 : request.getOperation().intValue();
			response.setResponseStatusCode(BigInteger.valueOf(
					operation > 0 && operation < STATUS_BY_OPERATION.length ? STATUS_BY_OPERATION[operation] : 4000));
			response.setPrimitiveContent(request.getPrimitiveContent());

			Marshaller marshaller = responses.createMarshaller();
			marshaller.setProperty("com.sun.xml.bind.xmlHeaders", "<?xml-oneM2m oneM2M=\"1.10\"?>");
			StringWriter xml = new StringWriter();
			marshaller.marshal(response, xml);
			body = xml.toString().getBytes(StandardCharsets.UTF_8);
		} catch (JAXBException | RuntimeException e) {
			httpStatus = 400;
			body = ("Not a request primitive: " + e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/xml");
		exchange.sendResponseHeaders(httpStatus, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
