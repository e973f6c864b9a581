/*
 * Receives session requests from the configured queue and forwards each SessionRequest object to
 * RequestResponseHandler. Startup follows the same pattern as the other listeners: one direct
 * connection, a configured number of sessions each holding a consumer bound to this object, then
 * start. Only object messages are acted on; text messages are just logged.
 */
package com.cytalia.iot.proxy.jms;

import com.cytalia.iot.nononem2m.session.SessionRequest;
import com.cytalia.iot.proxy.util.RequestResponseHandler;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class SessionRequestMessageProcessor implements MessageListener {

	static final Logger LOGGER = LoggerFactory.getLogger(SessionRequestMessageProcessor.class);

	@Value("${iot.jms.activemq.enabled}")
	private Boolean activemqEnabled;

	@Value("${iot.dc.sessionrequest.queue}")
	protected String sessionRequestQueue;
	
	/**
	 * Every session adds a consumer, so onMessage can run on several threads at once.
	 */
	@Value("${iot.jms.consumer.number}")
	private int numberOfConsumers;

	@Autowired
	private JMSConnectionPool jMSConnectionPool;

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
					destination = session.createQueue(sessionRequestQueue);
					MessageConsumer consumer = session.createConsumer(destination);
					consumer.setMessageListener(this);
			}
			// Delivery starts only once every consumer is registered.
			connection.start();
		}
	}

	@Override
	public void onMessage(Message message) {
		if(LOGGER.isDebugEnabled())
			LOGGER.debug(String.format("Request recieved from [%S] ", sessionRequestQueue));
		if (message instanceof TextMessage) {
			TextMessage tMsg = (TextMessage) message;
			// At debug level this logs the message object's string form, not the text it carries.
			LOGGER.debug("text message received is ::: {}", tMsg);
		} else if (message instanceof ObjectMessage) {
			ObjectMessage objectMessage = (ObjectMessage) message;
			Serializable obj;
			try {
				obj = objectMessage.getObject();
				// Payloads of any other class are dropped without a log entry. Because instanceof
				// is false for null, the object cast below is never null.
				if (obj instanceof SessionRequest) {
					SessionRequest sessionRequest = (SessionRequest) obj;
					if (null != sessionRequest) {
						LOGGER.debug("Channel Type {}", sessionRequest.getChannelType());
						// Handled synchronously on the session's delivery thread.
						requestResponseHandler.recieveSessionRequest(sessionRequest);
					}
				}
			} catch (JMSException je) {
				// Only the exception's message text is logged, without a stack trace, and the
				// message still counts as consumed.
				LOGGER.error("Exception occured while processing the response {}", je.getMessage());
			}
		} else {
			LOGGER.warn("Message instance did not match.");
		}

	}

}
