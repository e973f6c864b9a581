/*
 * Consumes requests from the configured request queue. At startup it opens one direct connection,
 * attaches this object as listener on several sessions, and only then starts delivery. Each text
 * message is parsed from XML into a RequestPrimitive, which RequestResponseHandler turns into a
 * response and then sends. Object messages are only logged, and other message types get a warning.
 * On bean destruction the connection is closed, which ends its sessions and consumers.
 */
package com.cytalia.iot.proxy.jms;

import com.cytalia.iot.m2m.common.RequestPrimitive;
import com.cytalia.iot.m2m.common.ResponsePrimitive;
import com.cytalia.iot.proxy.util.GenericObjectXMLConverter;
import com.cytalia.iot.proxy.util.RequestResponseHandler;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class RequestMessageProcessor implements MessageListener {
	
	static final Logger logger = Logger.getLogger(RequestMessageProcessor.class);
	
	@Value("${iot.jms.activemq.enabled}")
	private Boolean activemqEnabled;

	@Value("${iot.this.request.queue}")
	private String requestQueue;

	/**
	 * Each count adds one session with its own consumer on the same queue, so 3 lets up to 3
	 * requests run in parallel and 0 leaves the queue unread. The one listener object serves every
	 * session, so onMessage keeps all per-message state in locals.
	 */
	@Value("${iot.jms.consumer.number}")
	private int numberOfConsumers;

	@Autowired
	private JMSConnectionPool jMSConnectionPool;
	
	@Autowired
	private GenericObjectXMLConverter xmlConverter;
	
	@Autowired
	private RequestResponseHandler requestResponseHandler;

	private Connection connection;

	@PostConstruct
	public void init() throws JMSException {
		if(activemqEnabled){
			connection = jMSConnectionPool.getConnection();
			for (int i = 0; i < numberOfConsumers; i++) {
				Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
				Queue destination;
					destination = session.createQueue(requestQueue);
					MessageConsumer consumer = session.createConsumer(destination);
					consumer.setMessageListener(this);
			}
			// Called after every listener is attached, so delivery begins only once all consumers
			// exist.
			connection.start();
		}
	}

	
	public void onMessage(Message msg) {
		if(logger.isDebugEnabled())
			logger.debug(String.format("Request recieved from [%S] ", requestQueue));
		if (msg instanceof TextMessage) {
			TextMessage tMsg = (TextMessage) msg;
			RequestPrimitive requestPrimitive = null;
			try {
				if(logger.isDebugEnabled())
					logger.debug(String.format("Message is Text message : [%S], PRIORITY : [%S], DELIVERY MODE : [%S],"
						+ " TIME TO LIVE : [%S]", tMsg.getText(), msg.getJMSPriority(), msg.getJMSDeliveryMode(),
						msg.getJMSExpiration()));
				requestPrimitive = xmlConverter.xmlToRequestPrimitive(tMsg.getText());
				if(requestPrimitive != null){				
					// Both handler calls run on this session's delivery thread, so a slow response
					// holds back that session's next message.
					requestResponseHandler.sendResponse(requestResponseHandler.recieveRequest(requestPrimitive));
				}else{
					logger.warn("Request Primitve is NULL. Ignoring request");
				}
				
			} catch (JMSException e) {
				// The failure is caught and onMessage returns normally, so under automatic
				// acknowledgement the message still counts as consumed and is not redelivered.
				logger.warn("Exception occured while processing the request", e);
			}
		} else if (msg instanceof ObjectMessage) {
			ObjectMessage objectMessage = (ObjectMessage) msg;
			Serializable obj;
			try {
				obj = objectMessage.getObject();
				// The payload is only logged, never handled. A payload of another class throws
				// ClassCastException, which this JMSException handler does not catch.
				ResponsePrimitive respMessage = (ResponsePrimitive) obj;
				if (respMessage != null)
					logger.warn("Request Message Received: ObjectMessage :[" + respMessage.toString() + "]");

			} catch (JMSException je) {
				logger.warn("Exception occured while processing the request", je);
			}

		} else {
			logger.warn("Message instance did not match.");
		}
	}

	@PreDestroy
	public void closeResources() {
		// Null when ActiveMQ is disabled, because init then opens nothing.
		if (connection != null) {
			try {
				connection.close();
				logger.info("Closed JMS Connection");
			} catch (JMSException e) {
				logger.warn("Failed to close JMS Connection");
			}
		}
	}
}
