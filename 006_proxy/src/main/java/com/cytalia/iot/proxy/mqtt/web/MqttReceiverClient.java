/*
 * Paho callback that MqttConnectionManager installs before each subscribe. Arriving messages are
 * only logged at debug level, while lost connections and delivery confirmations are ignored.
 */
package com.cytalia.iot.proxy.mqtt.web;

import com.cytalia.iot.proxy.http.service.ProxyHttpService;

import org.apache.log4j.Logger;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.springframework.beans.factory.annotation.Autowired;

public class MqttReceiverClient implements MqttCallback {

	final static Logger logger = Logger.getLogger(MqttReceiverClient.class);
	@Autowired
	private ProxyHttpService proxyHttpService;
	private MqttPublisherClient mqttPublisherClient;

	public void init() {

	}

	/**
	 * Builds /oneM2M/<type>/<from>/<to>, with '/' inside each part turned into ':'. A part ending
	 * in '/' first loses its last two characters.
	 */
	private String getTopicName(String messageType, String from, String to) {
		StringBuilder topicName = new StringBuilder("/oneM2M/");
		topicName.append(messageType).append("/");
		if (from.endsWith("/")) {
			from = from.substring(0, from.length() - 2);
		}
		if (to.endsWith("/")) {
			to = to.substring(0, to.length() - 2);
		}
		topicName.append(from.replaceAll("/", ":")).append("/");
		topicName.append(to.replaceAll("/", ":"));
		return topicName.toString();

	}

	@Override
	public void connectionLost(Throwable cause) {

	}

	@Override
	public void messageArrived(String topic, MqttMessage message) throws Exception {
		logger.debug(String.format("Message Recieved from AE :: [%s]", message.toString()));

	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {

	}

	public static void main(String[] args) {
		new MqttReceiverClient().init();
	}

}
