package com.cytalia.iot.proxy.mqtt.web;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;
import org.springframework.beans.factory.annotation.Value;

/**
 * Holds the one Paho client used by the process, created lazily through getMqttConnectionInstance.
 */
public class MqttConnectionManager {

	@Value("${mqtt.publisher.url}")
	String[] activeMqPublisherUrl;
	
	private static final String AMQ_URL_DEFAULT = "tcp://localhost:1883";
	private MqttClient mqttClient;
	private MqttConnectOptions connect;

	private static MqttConnectionManager connectionInstance;

	private MqttConnectionManager(String clientId, String[] AMQUrl, boolean isAuthEnabled, String userName, String password)
			throws MqttException {
		System.out.println("#################################   " + clientId + "#####################################");
		mqttClient = new MqttClient(AMQ_URL_DEFAULT, clientId);
		connect = new MqttConnectOptions();
		// With clean session off, the broker keeps this client id's subscriptions and queued QoS 1
		// and 2 messages across reconnects.
		connect.setCleanSession(false);
		connect.setKeepAliveInterval(60);
		if (isAuthEnabled) {
			connect.setUserName(userName);
			connect.setPassword(password.toCharArray());
		}
		// When server URIs are set, Paho connects through them in order and the URI given to the
		// constructor is not used.
		if (null != AMQUrl) {
			connect.setServerURIs(AMQUrl);
		}
		mqttClient.connect(connect);
	}

	/**
	 * Only the first call chooses the client id, URLs and credentials (the caller's settings, as
	 * this instance is not built by Spring); later calls return the same instance and ignore the
	 * arguments.
	 */
	public static synchronized MqttConnectionManager getMqttConnectionInstance(boolean isDc, String[] AMQUrl, boolean isAuthEnabled,
			String userName, String password) throws MqttException {
		if (null == connectionInstance) {
			if (isDc) {
				connectionInstance = new MqttConnectionManager("A::DC", AMQUrl, isAuthEnabled, userName, password);
			} else {
				connectionInstance = new MqttConnectionManager("C::CSE1000", AMQUrl, isAuthEnabled, userName, password);
			}
		}
		return connectionInstance;
	}

	/**
	 * Reconnecting once with clean session on makes the broker drop the stored session. The option
	 * stays on, so a later reconnect also starts clean.
	 */
	public void closeConnection() throws MqttException {
		mqttClient.disconnect();
		connect.setCleanSession(true);
		mqttClient.connect(connect);
		mqttClient.disconnect();
	}

	public void reconnect() throws MqttSecurityException, MqttException {
		mqttClient.connect(connect);
	}

	public void publish(String topicName, MqttMessage mqttMessage) throws MqttPersistenceException, MqttException {
		mqttClient.publish(topicName, mqttMessage);
	}

	/**
	 * Each subscribe call replaces the client's callback with a new MqttReceiverClient.
	 */
	public void subscribe(String topicName) throws MqttException {
		mqttClient.setCallback(new MqttReceiverClient());
		mqttClient.subscribe(topicName);
	}

	public void subscribe(String[] topicNames) throws MqttException {
		mqttClient.setCallback(new MqttReceiverClient());
		mqttClient.subscribe(topicNames);
	}

}
