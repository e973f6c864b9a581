/*
 * Publishes oneM2M requests and responses over MQTT through the process-wide MqttConnectionManager
 * singleton, using broker URLs, credentials and the DC flag from configuration. Each send fetches
 * the singleton, so the first send opens the connection and picks the client id. Topics have the
 * form /oneM2M/<type>/<originator>/<receiver>, with the CSE id as one end. Send errors are logged
 * and never thrown to the caller. The shared connection is closed at shutdown if a send ever
 * obtained it.
 */
package com.cytalia.iot.proxy.mqtt.web;

import com.cytalia.iot.proxy.model.MqttRequestObject;
import com.cytalia.iot.proxy.model.RequestObject;
import com.cytalia.iot.proxy.model.ResponseObject;

import javax.annotation.PreDestroy;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.californium.core.coap.MediaTypeRegistry;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class MqttPublisherClient {

	/**
	 * Forms one end of every topic this class builds.
	 */
	@Value("${davc.incse.cseid}")
	private String CSEID;
	
	@Value("${iot.proxy.isMQTTDC}")
	boolean isDc;
	
	@Value("${mqtt.publisher.url}")
	String[] activeMqPublisherUrl;
	
	@Value("${mqtt.publisher.isauthenable}")
	boolean isAuthEnabled;
	
	@Value("${mqtt.publisher.username}")
	String userName;
	
	@Value("${mqtt.publisher.password}")
	String password;
	

	/**
	 * Holds the singleton once a send has obtained it; the shutdown check depends on its staying
	 * null until then.
	 */
	MqttConnectionManager mqttClientInstance = null;
	private static final Logger logger = LoggerFactory.getLogger(MqttPublisherClient.class);

	/**
	 * Always returns null. The caller's object is changed: an identifier "sensor/r1" becomes "r1",
	 * and one with no '/' throws ArrayIndexOutOfBoundsException, which is logged, and nothing is
	 * published.
	 */
	public ResponseObject sendMqttRequest(MqttRequestObject request) {
		try {
			
			// keep only the part after the first '/' of the request identifier
			request.setIdentifier(request.getIdentifier().split("/")[1]);
			// Only the first call in the process decides client id, URLs and credentials; later
			// calls reuse that connection whatever arguments are given.
			mqttClientInstance = MqttConnectionManager.getMqttConnectionInstance(isDc, activeMqPublisherUrl, isAuthEnabled, userName, password);
			mqttClientInstance.publish(this.getTopicName("req", CSEID, request.getTo()),
					new MqttMessage(request.toJSONString().getBytes()));

		} catch (Exception e) {
			logger.error(String.format("Unable to send mqtt request to [%s] ", request.getTo()));
			logger.error(e.getMessage());
		}
		return null;

	}

	public void sendMqttResponse(Object response, String xM2MAccept, String messageType) {
		ResponseObject resObj = null;
		RequestObject reqObj = null;
		String toField = null;
		String fromField = null;
		String requestId = null;
		try {
			
			if (response instanceof ResponseObject) {
				resObj = (ResponseObject) response;
				// before publishing at 'TO' strip the request ID to its original form
				// like VehicleSpeedSensor/r456 to r456
				toField = resObj.getTo();
				fromField = resObj.getFrom();
				// "VehicleSpeedSensor/r456" gives r456, "r456" stays as is, and "a/b/c" gives b.
				// The shortened id is written back into the passed object before serialising.
				requestId = resObj.getRequestId().split("/").length > 1 ? resObj.getRequestId().split("/")[1] : resObj.getRequestId();
				resObj.setRequestId(requestId);
				logger.debug(String.format("RequestId [%s]  :: Sending to MQTT device at 'TO' :: [%s]", requestId, toField));
				mqttClientInstance = MqttConnectionManager.getMqttConnectionInstance(isDc, activeMqPublisherUrl, isAuthEnabled, userName, password);
				// XML is chosen only when the accept type exactly equals the XML media type; null
				// or anything else gives JSON.
				if (null != xM2MAccept && xM2MAccept.equals(MediaTypeRegistry.toString(MediaTypeRegistry.APPLICATION_XML))) {
					// For "resp" the topic runs from the to field to the CSE id, for other types
					// from the CSE id to the to field; with to "/ae1" and type "resp" it is
					// /oneM2M/resp/ae1/<CSE id>.
					mqttClientInstance.publish(messageType.equals("resp") ? this.getTopicName(messageType, toField, CSEID) : this.getTopicName(messageType, CSEID, toField), new MqttMessage(resObj.toXMLString().getBytes()));
				} else {
					mqttClientInstance.publish(messageType.equals("resp") ? this.getTopicName(messageType, toField, CSEID) : this.getTopicName(messageType, CSEID, toField), new MqttMessage(resObj.toJSONString().getBytes()));
				}
			}
			// The two type checks are independent; an object of neither type publishes nothing.
			if (response instanceof RequestObject) {
				reqObj = (RequestObject) response;
				// before publishing at 'TO' strip the request ID to its original form
				// like VehicleSpeedSensor/r456 to r456
				toField = reqObj.getTo();
				fromField = reqObj.getFrom();
				requestId = reqObj.getRequestId().split("/").length > 1 ? reqObj.getRequestId().split("/")[1] : reqObj.getRequestId();
				reqObj.setRequestId(requestId);
				logger.debug(String.format("RequestId [%s]  :: Sending to MQTT device at 'TO' :: [%s]", requestId, toField));
				mqttClientInstance = MqttConnectionManager.getMqttConnectionInstance(isDc, activeMqPublisherUrl, isAuthEnabled, userName, password);
				if (null != xM2MAccept && xM2MAccept.equals(MediaTypeRegistry.toString(MediaTypeRegistry.APPLICATION_XML))) {
					// A RequestObject is serialised as JSON whichever accept type is given.
					mqttClientInstance.publish(messageType.equals("resp") ? this.getTopicName(messageType, toField, CSEID) : this.getTopicName(messageType, CSEID, toField), new MqttMessage(reqObj.toJSONString().getBytes()));
				} else {
					mqttClientInstance.publish(messageType.equals("resp") ? this.getTopicName(messageType, toField, CSEID) : this.getTopicName(messageType, CSEID, toField), new MqttMessage(reqObj.toJSONString().getBytes()));
				}
			}

			logger.debug(String.format("RequestId [%s]  :: Published Successfully to MQTT device at 'TO' :: [%s]", requestId, toField));

		} catch (Exception e) {
			// A null request id, to field or CSE id surfaces here as an exception during splitting
			// or topic building.
			logger.error(String.format("RequestId [%s], Unable to Publish [%s]", requestId, toField));
			logger.error(e.getMessage());
		}

	}

	/**
	 * This field is assigned by the first send; with nothing sent there is no connection to close.
	 */
	@PreDestroy
	public void closeConnection() {

		try {
			if (mqttClientInstance != null)
				mqttClientInstance.closeConnection();
		} catch (MqttException e) {
			logger.error(String.format("Unable to close mqtt Connection "));
			logger.error(e.getMessage());
		}

	}

	/**
	 * A leading '/' is dropped, with a trailing one, and the remaining '/' become ':'. For example
	 * "/in-cse/" and "ae/x" with "resp" give /oneM2M/resp/in-cse/ae:x, and "/ae1" gives ae1.
	 */
	private String getTopicName(String messageType, String originator, String receiver) {
		StringBuilder topicName = new StringBuilder("/oneM2M/");
		topicName.append(messageType).append("/");
		
		// A trailing '/' is removed only when a leading one is also present, so "ae1/" stays and
		// becomes "ae1:".
		if (originator.startsWith("/")) {
			originator = StringUtils.removeEnd(originator.substring(1), "/");
		}
		if (receiver.startsWith("/")) {
			receiver = StringUtils.removeEnd(receiver.substring(1), "/");
		}
		topicName.append(originator.replaceAll("/", ":")).append("/");
		topicName.append(receiver.replaceAll("/", ":"));
		logger.debug(String.format("topicname [%s]  ", topicName));
		return topicName.toString();

	}

}
