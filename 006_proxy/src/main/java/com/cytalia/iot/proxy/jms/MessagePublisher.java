package com.cytalia.iot.proxy.jms;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * Every send takes a pooled connection, opens a session and producer of its own, sends one message
 * and closes the connection, also when the send fails, which returns it to the pool.
 */
@Component
public class MessagePublisher {

static final Logger log = Logger.getLogger(MessagePublisher.class);

	@Autowired
	JMSConnectionPool jMSConnectionPool;
	
	@Value("${iot.jms.activemq.enabled}")
	private Boolean activemqEnabled;
	public void init() {
		if (activemqEnabled) {
		}
	}

	public void cleanUp() {
	}

	/**
	 * This method sends a message to the specified destination
	 * @param message message to be sent
	 * @param qName name of the destination
	 * @throws JMSException
	 */
	public void sendMessage(String message, String qName) throws JMSException {
		// The full message text appears in the debug log.
		log.debug("sendMessage:" + qName + ", message: " + message);
		Connection connection = jMSConnectionPool.getConnection(true);
		try {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			Destination destination = session.createQueue(qName);
			MessageProducer producer = session.createProducer(destination);
			TextMessage textMessage = session.createTextMessage(message);
			producer.send(textMessage);
		} finally {
			jMSConnectionPool.closeConnection(connection);
		}
	}

	public void sendMessage(Serializable message, String qName) throws JMSException {
		Connection connection = jMSConnectionPool.getConnection(true);
		try {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			Destination destination = session.createQueue(qName);
			MessageProducer producer = session.createProducer(destination);
			ObjectMessage objectMessage = session.createObjectMessage();
			// Listeners built on JMSConnectionPool deserialize only classes from its trusted packages,
			// which include com.cytalia.iot.
			objectMessage.setObject(message);
			producer.send(objectMessage);
		} finally {
			jMSConnectionPool.closeConnection(connection);
		}

	}

	public void sendMessage(String message, String qName, long dequeDelay) throws JMSException {
		Connection connection = jMSConnectionPool.getConnection(true);
		try {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			Destination destination = session.createQueue(qName);
			MessageProducer producer = session.createProducer(destination);
			TextMessage textMessage = session.createTextMessage(message);
			// ActiveMQ holds the message on the broker for this many milliseconds before delivering
			// it. This only takes effect when the broker's scheduler is enabled.
			textMessage.setLongProperty("AMQ_SCHEDULED_DELAY", dequeDelay);
			producer.send(textMessage);
		} finally {
			jMSConnectionPool.closeConnection(connection);
		}
	}

	public void sendMessage(String message, String qName, Map<String, String> headers, long dequeDelay) throws JMSException {
		Connection connection = jMSConnectionPool.getConnection(true);
		try {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			Destination destination = session.createQueue(qName);
			MessageProducer producer = session.createProducer(destination);
			TextMessage textMessage = session.createTextMessage(message);
			textMessage.setLongProperty("AMQ_SCHEDULED_DELAY", dequeDelay);
			// A null or empty map leaves the message without custom properties. Otherwise each entry
			// becomes a string property with the same name.
			if (!CollectionUtils.isEmpty(headers)) {
				Set<String> keys = headers.keySet();
				for (String header : keys) {
					textMessage.setStringProperty(header, headers.get(header));
				}
			}
			producer.send(textMessage);
		} finally {
			jMSConnectionPool.closeConnection(connection);
		}
		
	}

	/**
	 * This method sends a message to the specified destination
	 * @param message message to be sent
	 * @param qName name of the destination
	 * @param headers string properties to set on the message
	 * @throws JMSException
	 */
	public void sendMessage(String message, String qName, Map<String, String> headers) throws JMSException {
		Connection connection = jMSConnectionPool.getConnection(true);
		try {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			Destination destination = session.createQueue(qName);
			MessageProducer producer = session.createProducer(destination);
			TextMessage textMessage = session.createTextMessage(message);
			// A null or empty map sends the text with no extra properties.
			if (!CollectionUtils.isEmpty(headers)) {
				Set<String> keys = headers.keySet();
				for (String header : keys) {
					textMessage.setStringProperty(header, headers.get(header));
				}
			}
			producer.send(textMessage);
		} finally {
			jMSConnectionPool.closeConnection(connection);
		}
	}

	/**
	 * This method sends the specified object as an object message to the
	 * destination specified
	 * @param object
	 * @param qName
	 * @throws JMSException
	 */
	public void sendObject(Object object, String qName) throws JMSException {

		Connection connection = jMSConnectionPool.getConnection(true);
		try {
		
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			Destination destination = session.createQueue(qName);
			MessageProducer producer = session.createProducer(destination);
			// object must implement Serializable. Otherwise the cast throws ClassCastException before
			// anything is sent.
			Message message = session.createObjectMessage((Serializable) object);
			producer.send(message);
		} finally {
			jMSConnectionPool.closeConnection(connection);
		}
	}

}
