/*
 * Listens on the configured response queue and passes each response to RequestResponseHandler.
 * Startup opens one direct connection from JMSConnectionPool, registers this object on a
 * configurable number of sessions, and then starts the connection. Text messages are converted
 * from XML into ResponsePrimitive objects and handed over. Object messages are logged, and unknown
 * message types are rejected with a warning. The connection is closed on bean destruction.
 */
package com.cytalia.iot.proxy.jms;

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
public class ResponseMessageProcessor implements MessageListener {
	
	static final Logger logger = Logger.getLogger(ResponseMessageProcessor.class);

	@Value("${iot.jms.activemq.enabled}")
	private Boolean activemqEnabled;
	
	@Value("${iot.other.response.queue}")
	private String responseQueue;

	/**
	 * Shares this setting with the request listener. With a value of 4, four sessions consume this
	 * queue at once, each on its own delivery thread, and all of them call this same instance.
	 */
	@Value("${iot.jms.consumer.number}")
	private int numberOfConsumers;
	
	@Autowired
	JMSConnectionPool jMSConnectionPool;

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
					destination = session.createQueue(responseQueue);
					MessageConsumer consumer = session.createConsumer(destination);
					consumer.setMessageListener(this);
			}
			// Comes last, so no response is delivered while consumers are still being registered.
			connection.start();
		}
	}

	
	public void onMessage(Message msg) {
		if(logger.isDebugEnabled())
			logger.debug(String.format("Response recieved from [%S] ", responseQueue));
		if (msg instanceof TextMessage) {
			TextMessage tMsg = (TextMessage) msg;
			ResponsePrimitive responsePrimitive = null;
			try {
				if(logger.isDebugEnabled()) {
					logger.debug(String.format("Message is Text message : [%S], PRIORITY : [%S], DELIVERY MODE : [%S],"
							+ " TIME TO LIVE : [%S]", tMsg.getText(), msg.getJMSPriority(), msg.getJMSDeliveryMode(),
							msg.getJMSExpiration()));
				}
				String res = tMsg.getText();
				
				// A null result, for example from text the converter cannot map, is not passed on;
				// it only produces the warning below.
				responsePrimitive = xmlConverter.xmlToResponsePrimitive(res);
				if(responsePrimitive != null){				
					requestResponseHandler.recieveResponse(responsePrimitive);
				}else{
					logger.warn("Response Primitve is NULL. Ignoring response");
				}				
			} catch (JMSException e) {
				// Swallowed here, so with automatic acknowledgement the response is still
				// acknowledged and will not come back.
				logger.warn("Exception occured while processing the response", e);
			}
		} else if (msg instanceof ObjectMessage) {
			ObjectMessage objectMessage = (ObjectMessage) msg;
			Serializable obj;
			try {
				obj = objectMessage.getObject();
				// Deserialization is limited to the packages trusted in JMSConnectionPool. A
				// payload of another class makes this cast throw ClassCastException, which escapes
				// onMessage.
				ResponsePrimitive respMessage = (ResponsePrimitive) obj;
				if (respMessage != null)
					logger.warn("Response Message Received: ObjectMessage :[" + respMessage.toString() + "]");

			} catch (JMSException je) {
				logger.warn("Exception occured while processing the response", je);
			}

		} else {
			logger.warn("Message instance did not match.");
		}
	}

	@PreDestroy
	public void closeResources() {
		// Stays null when ActiveMQ is disabled; closing it also closes every session created in
		// init.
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
