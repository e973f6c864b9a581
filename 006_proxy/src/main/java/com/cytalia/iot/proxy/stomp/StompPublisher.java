package com.cytalia.iot.proxy.stomp;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.cytalia.iot.m2m.common.RequestPrimitive;
import com.cytalia.iot.proxy.model.ResponseCode;
import com.cytalia.iot.proxy.model.ResponseObject;

import java.io.IOException;

import org.apache.activemq.transport.stomp.StompConnection;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("singleton")
public class StompPublisher {

	@Value("${iot.stopm.provider.host}")
	String stompHost;

	@Value("${iot.stopm.provider.port}")
	String stompPort;
	
	// the broker's credentials, as for JMS
	@Value("${iot.jms.activemq.username}")
	String userName;
	
	@Value("${iot.jms.activemq.password}")
	String password;
	
	final static Logger logger = Logger.getLogger(StompPublisher.class);
	
	private static StompPublisher stompPublisherInstance;

	private StompPublisher(){
		
	}
	
	public static StompPublisher getInstance() {
		if(null==stompPublisherInstance) {
			stompPublisherInstance= new StompPublisher();
		}
		return stompPublisherInstance;
	}

	private static class GetStompConnection {

	}
	
	/**
	 * The request id is set before anything can fail, so both the accepted and the
	 * internalServerError response carry it. Any exception, including a missing "m2m:sgn", "nev",
	 * "rep" or "con" node, is logged and returned as internalServerError instead of being thrown.
	 * The connection is closed either way.
	 */
	public ResponseObject publishTotopic(RequestPrimitive requestPrimitive,String topic) {
		StompConnection connection = new StompConnection();
		ResponseObject response = new ResponseObject();
		response.setRequestId(requestPrimitive.getRequestIdentifier());
		try {
			connection.open(stompHost,Integer.valueOf(stompPort));
			connection.connect(userName, password);
			// The send runs inside STOMP transaction "tx1", so the broker delivers the message
			// only when commit succeeds.
			connection.begin("tx1");
			// Only the first element of the primitive content's "any" list is read, and from it
			// only the "m2m:sgn" then "nev" node.
			JsonNode json  = new ObjectMapper().readValue(requestPrimitive.getPrimitiveContent().getAny().get(0).toString(), JsonNode.class).get("m2m:sgn").get("nev");
			String rep = json.get("rep").asText();
			// "rep" holds JSON as text, so it is parsed a second time. findValue returns the first
			// "con" found at any depth.
			JsonNode contentInstance = new ObjectMapper().readValue(rep, JsonNode.class);
			contentInstance = contentInstance.findValue("con");
			logger.debug(contentInstance.toString());
			//publish to topic
			connection.send(topic, StringEscapeUtils.unescapeJson(contentInstance.toString()).replaceAll("^\"|\"$", ""));
			connection.commit("tx1");
			connection.disconnect();
			if (logger.isDebugEnabled()) {
				logger.debug(String.format("RequestId [%s] : Published successfully to Stomp Queue [%s]", requestPrimitive.getRequestIdentifier(),topic));
			}
			response.setResponseStatusCode(ResponseCode.accepted.getNumVal());
		} catch (Exception e) {
			response.setResponseStatusCode(ResponseCode.internalServerError.getNumVal());
			logger.error(String.format("RequestId [%s]  :: Error in sending stomp Topic [%s]. Error is  [%s] ", requestPrimitive.getRequestIdentifier(),topic,e.getMessage()));
		} finally {
			// Closing the socket also ends a transaction left open by a failure.
			try {
				connection.close();
			} catch (IOException e) {
				logger.warn(e.getMessage());
			}
		}
		return response;
	}
}
