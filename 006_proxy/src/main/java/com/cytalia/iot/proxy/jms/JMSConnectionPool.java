/*
 * Builds one ActiveMQ connection factory and a pooled wrapper around it from the injected broker
 * settings, on the first getConnection call, and reuses both afterwards. Each call picks its
 * source: the listener classes take a direct connection for their long-lived consumers, and
 * MessagePublisher takes a pooled one for each send. Both sources share the credentials, trusted
 * packages and async sending set here.
 */
package com.cytalia.iot.proxy.jms;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.jms.Connection;
import javax.jms.JMSException;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.jms.pool.PooledConnectionFactory;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class JMSConnectionPool {

	@Value("${iot.jms.activemq.enabled}")
	private Boolean activemqEnabled;

	@Value("${iot.jms.activemq.authenticationEnabled}")
	Boolean brokerAuthenticationEnabled;

	@Value("${iot.jms.activemq.username}")
	String username;

	@Value("${iot.jms.activemq.password}")
	String password;

	@Value("${iot.naming.provider.url}")
	private String brokerUrl;

	/**
	 * Injection replaces these initial values, so the pool limits come from configuration.
	 */
	@Value("${iot.jms.pool.max.connections}")
	private Integer maxConnections = 50;

	@Value("${iot.jms.pool.max.active.sessions.per.connection}")
	private Integer maximumActiveSessionPerConnection = 2;

	private ActiveMQConnectionFactory connectionFactory;
	private PooledConnectionFactory pooledConnectionFactory;
	
	static final Logger logger = Logger.getLogger(JMSConnectionPool.class);

	@PostConstruct
	private void init() throws JMSException {
		if (activemqEnabled) {
		}
	}

	public Connection getConnection() {
		// Defaults to a direct, unpooled connection, which the caller owns and must close.
		return getConnection(false);

	}

	/**
	 * Returns null if the broker refuses the connection, so callers get no exception. The
	 * factories are built only on the first call; synchronized so that concurrent first calls
	 * build them once.
	 */
	public synchronized Connection getConnection(boolean isPooledConnection) {
		try {
			// Null only before the first call, so the factories are configured once and never
			// rebuilt.
			if (connectionFactory == null) {
				if (brokerAuthenticationEnabled) {
					connectionFactory = new ActiveMQConnectionFactory(username, password, brokerUrl);
				} else {
					connectionFactory = new ActiveMQConnectionFactory(brokerUrl);
				}
				// Keeps the factory's default trusted packages and adds com.cytalia.iot, so
				// ObjectMessage payloads from these packages can be deserialized while other
				// classes stay refused.
				List<String> trustedPackages = new ArrayList<String>(connectionFactory.getTrustedPackages());
				trustedPackages.add("com.cytalia.iot");
				connectionFactory.setTrustAllPackages(false);
				connectionFactory.setTrustedPackages(trustedPackages);
				// Sends return without waiting for the broker's acknowledgement, on direct and
				// pooled connections alike.
				connectionFactory.setUseAsyncSend(true);
				// Wraps the configured factory, so pooled connections inherit its credentials,
				// trust list and async sending.
				pooledConnectionFactory = new org.apache.activemq.pool.PooledConnectionFactory(connectionFactory);
				pooledConnectionFactory.setMaxConnections(maxConnections);
				pooledConnectionFactory.setMaximumActiveSessionPerConnection(maximumActiveSessionPerConnection);
			}
			if (isPooledConnection) {
				return pooledConnectionFactory.createConnection();
			} else {
				// Each call opens a new broker connection.
				return connectionFactory.createConnection();
			}
		} catch (JMSException e) {
			logger.error(e);
		}	
		return null;
	}

	public void closeConnection(Connection c) {
		try {
			// A close failure is logged and printed but not rethrown, so callers' finally blocks
			// complete normally.
			c.close();
		} catch (JMSException e) {
			logger.error(e);
			e.printStackTrace();
		}
	}

	

}
