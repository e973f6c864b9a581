/*
 * Accepts WebSocket clients on a per-topic path and pushes content values to them. open records
 * each session with its topic name in a static set shared by all endpoint instances, and close
 * removes it. sendMessageToAll extracts a content field from the first payload of a request
 * primitive, sends it as text to every session of the matching topic, and returns an accepted
 * response.
 */
package com.cytalia.iot.proxy.websocket;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.cytalia.iot.m2m.common.RequestPrimitive;
import com.cytalia.iot.proxy.model.ResponseCode;
import com.cytalia.iot.proxy.model.ResponseObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.websocket.OnClose;
import javax.websocket.OnError;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.PathParam;
import javax.websocket.server.ServerEndpoint;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class which maintains the websocket sessions.
 */

@ServerEndpoint("/topic/SEMEndpoint/{topic-name}")
public class WebSocketEndpoint {

	protected final transient Log logger = LogFactory.getLog(getClass());
	/**
	 * The set is static because the container creates an endpoint object per connection, while
	 * sendMessageToAll must see every session. The synchronized wrapper guards add and remove
	 * calls that arrive from different connections.
	 */
	private static Set<Session> allSessions = Collections.synchronizedSet(new HashSet<Session>());

	@OnOpen
	public void open(Session session, @PathParam("topic-name") String topicName) {
		if (logger.isDebugEnabled()) {
			logger.debug("Session added " + session.getId()+"with topic name as"+topicName);
		}
		// sendMessageToAll finds the session's topic name under the key "topicName".
		session.getUserProperties().put("topicName", topicName);
		allSessions.add(session);
	}

	@OnClose
	public void close(Session session) {
		allSessions.remove(session);
		if (logger.isDebugEnabled()) {
			logger.debug(String.format("Session with session id [%s] : ended successfully",session));
		}
	}

	@OnError
	public void onError(Session session, Throwable error) {
		logger.error("WebSocket error" + session.getId()+ error.getMessage());
	}

	/**
	 * Client messages are accepted and ignored; the endpoint only pushes.
	 */
	@OnMessage
	public void handleMessage(String msg, Session session) {
	}

	public ResponseObject sendMessageToAll(RequestPrimitive requestPrimitive, String topicName) throws IOException {

		if (logger.isDebugEnabled()) {
			logger.debug("WebSocket sendMessagetoAll method sending message");
		}
		ResponseObject response = null;
		try {
			JsonNode rootNode = new ObjectMapper()
					.readValue(requestPrimitive.getPrimitiveContent().getAny().get(0).toString(), JsonNode.class);
			// findValue searches the whole tree and returns the first field named content, and
			// asText gives a text node's value without quotes. A payload lacking the field gives
			// null here, which fails with a NullPointerException that the IOException handler does
			// not catch.
			String contentValue = rootNode.findValue("content").asText();

			// A copy (toArray holds the set's lock), so sessions that open or close meanwhile do
			// not break the loop.
			for (Session session : new ArrayList<Session>(allSessions)) {
				// Only sessions opened on the same topic path receive the text. sendText blocks
				// for each session, and an IOException from one session ends the loop, so later
				// sessions get nothing from this call.
				if (null != session && ( session.getUserProperties().get("topicName").equals(topicName))) {
					session.getBasicRemote().sendText(contentValue);
				}
			}

			response = new ResponseObject();
			response.setRequestId(requestPrimitive.getRequestIdentifier());
			// The response carries the request identifier and the accepted code however many
			// sessions matched, including none.
			response.setResponseStatusCode(ResponseCode.accepted.getNumVal());
			if (logger.isDebugEnabled()) {
				logger.debug(String.format("RequestId [%s] : sent successfully to topicname [%s]",
						requestPrimitive.getRequestIdentifier(), topicName));
			}

			return response;

		} catch (IOException e) {
			logger.error(String.format("WebSocket error in sendmessagetoall method : [%s]", e.getMessage()));
			// After logging, the IOException is rethrown so the caller sees the failure, and no
			// response is returned.
			throw e;
		}
	}
	

}
