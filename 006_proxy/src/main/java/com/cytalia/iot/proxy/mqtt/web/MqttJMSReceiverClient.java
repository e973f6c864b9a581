/*
 * Consumes oneM2M requests that arrive as JMS byte messages, hands them to the proxy's HTTP
 * service, and publishes each answer back over MQTT. At startup, when ActiveMQ and MQTT DC mode
 * are both on, init opens one pooled connection and attaches this bean as listener to several
 * consumers on each of two queues, then starts delivery. onMessage turns the JSON payload into an
 * MqttRequestObject, normalises its body, response type, addresses and accept type, gets a
 * ResponseObject from ProxyHttpService or builds one itself, and passes it to MqttPublisherClient
 * on a "resp" topic. The JMS connection is closed when the bean is destroyed.
 */
package com.cytalia.iot.proxy.mqtt.web;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.cytalia.iot.proxy.http.service.ProxyHttpService;
import com.cytalia.iot.proxy.jms.JMSConnectionPool;
import com.cytalia.iot.proxy.model.MqttRequestObject;
import com.cytalia.iot.proxy.model.ResponseCode;
import com.cytalia.iot.proxy.model.ResponseObject;
import com.cytalia.iot.proxy.util.IoTConstants;
import com.cytalia.iot.proxy.util.ProxyUtil;

import java.io.StringReader;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.Session;
import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;

import org.apache.activemq.command.ActiveMQBytesMessage;
import org.eclipse.californium.core.coap.MediaTypeRegistry;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class MqttJMSReceiverClient implements MessageListener {

	private static final Logger logger = LoggerFactory.getLogger(MqttJMSReceiverClient.class);

	@Value("${iot.jms.activemq.enabled}")
	private Boolean activemqEnabled;

	@Value("${iot.mqtt.request.receiver.queue}")
	private String requestReceiverQueue;

    @Value("${iot.mqtt.reg_req.receiver.queue}")
    private String regRequestQueue;

	@Value("${iot.jms.consumer.number}")
	private int numberOfConsumers;
	
	@Value("${iot.proxy.isMQTTDC}")
	Boolean isMqttDC;

	@Autowired
	private JMSConnectionPool jMSConnectionPool;

	@Autowired
	private ProxyHttpService proxyHttpService;

	@Autowired
	private MqttPublisherClient mqttPublisherClient;

	private Connection connection;

	@PostConstruct
	public void init() throws JMSException {
		// Consumers are set up only when both flags are true; otherwise connection stays null and
		// closeResources has nothing to close.
		if (activemqEnabled && isMqttDC) {
			connection = jMSConnectionPool.getConnection();
			// Each consumer gets its own session because a JMS session delivers to its listeners
			// on a single thread. With numberOfConsumers set to 4, each queue can be worked by up
			// to 4 threads at once, so onMessage keeps all its state in locals.
			for (int i = 0; i < numberOfConsumers; i++) {
				Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
				Queue destination = session.createQueue(requestReceiverQueue);
				MessageConsumer consumer = session.createConsumer(destination);
				consumer.setMessageListener(this);
			}
			// The registration queue gets the same number of consumers and the same listener, so
			// registration and ordinary requests take one path through onMessage.
			for (int i = 0; i < numberOfConsumers; i++) {
				Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
				Queue destination = session.createQueue(regRequestQueue);
				MessageConsumer consumer = session.createConsumer(destination);
				consumer.setMessageListener(this);
			}
			// No message is delivered before start, and every listener is already attached by
			// then.
			connection.start();
		}
	}

	@Override
	public void onMessage(Message msg) {
		ResponseObject response = null;
		JsonReader jsonReader = null;
		try {
			// Messages of any other JMS type are dropped without a response.
			if (msg instanceof ActiveMQBytesMessage) {
				ActiveMQBytesMessage tMsg = (ActiveMQBytesMessage) msg;
				// The raw bytes are wrapped in an MqttMessage whose text form feeds the JSON
				// reader below.
				MqttMessage message = new MqttMessage(tMsg.getContent().data);
				ObjectMapper mapper = new ObjectMapper();
				try {
					logger.debug("MQTT -> Request Recieved : ActiveMQBytesMessage - data ::: " + tMsg.getContent().data);
					logger.debug("MQTT -> Request Recieved : MqttMessage - message ::: " + message);
				} catch (Exception e) {
					logger.error("Error while logging : MQTT Message");
				}
				// The payload is parsed twice: javax.json keeps "body" and "pc" as raw JSON
				// objects, while Jackson fills the typed fields.
				jsonReader = Json.createReader(new StringReader(message.toString()));
				JsonObject mqttRequest = jsonReader.readObject();
				jsonReader.close();

				MqttRequestObject mqttObj = mapper.readValue(mqttRequest.toString(), MqttRequestObject.class);
				logger.debug(String.format("RequestId [%s]  :: Request Recieved ", mqttObj.getIdentifier()));
				// "body" wins over "pc" when both are present. If either key holds a non-object
				// value, getJsonObject throws ClassCastException and the request ends in the catch
				// below.
				if (null != mqttRequest.getJsonObject("body")) {
					mqttObj.setBody(mqttRequest.getJsonObject("body").toString());
				} else if (null != mqttRequest.getJsonObject("pc")) {
					mqttObj.setBody(mqttRequest.getJsonObject("pc").toString());
				} else {
					mqttObj.setBody(null);
				}
				// For response type 2 a bare notification URI gets an "mqtt:" prefix, while http
				// and coap URIs, or none, stay as they are. A missing or other type becomes 3.
				if (null != mqttObj.getResponseType() && mqttObj.getResponseType().intValue() == IoTConstants.ResponseType.nonBlockingRequestAsynch.getNumVal()) {
					if (null != mqttObj.getNotificationURI() && !mqttObj.getNotificationURI().startsWith("http")
							&& !mqttObj.getNotificationURI().startsWith("coap")) {
						mqttObj.setNotificationURI("mqtt:" + mqttObj.getNotificationURI());
					}
				} else {
					mqttObj.setResponseType(IoTConstants.ResponseType.blockingRequest.getNumVal());
				}
				// Both addresses go through ProxyUtil before processing, and the response's to
				// field is taken from the normalised from.
				mqttObj.setTo(ProxyUtil.getFormattedURL(mqttObj.getTo()));
				mqttObj.setFrom(ProxyUtil.getFormattedURL(mqttObj.getFrom()));
				// Stays null when the request has no accept type; the publisher then encodes the
				// response as JSON.
				String xM2MAccept = null;
				if (null != mqttObj.getxM2MAccept()) {
					xM2MAccept = mqttObj.getxM2MAccept();
					// Only the exact XML or JSON media-type strings from Californium's registry
					// pass; any other value gets a not-implemented response without calling the
					// service.
					if (xM2MAccept.equals(MediaTypeRegistry.toString(MediaTypeRegistry.APPLICATION_XML)) || xM2MAccept.equals(MediaTypeRegistry.toString(MediaTypeRegistry.APPLICATION_JSON))) {
						response = proxyHttpService.processRequest(mqttObj);
						logger.debug(String.format("RequestId [%s]  :: Response Recieved :: [%s]", mqttObj.getIdentifier(), response));
					} else {
						response = new ResponseObject();
						response.setTo(mqttObj.getFrom());
						response.setRequestId(mqttObj.getIdentifier());
						response.setResponseStatusCode(ResponseCode.notImplemented.getNumVal());
						response.setContent("xM2MAccept not supported");
						logger.debug(String.format("RequestId [%s]  :: Response Created, xM2MAccept not supported ", mqttObj.getIdentifier()));
					}
				}
				else{
					response = proxyHttpService.processRequest(mqttObj);
					logger.debug(String.format("RequestId [%s]  :: Response Recieved :: [%s]", mqttObj.getIdentifier(), response));
				}

				// A request that got no response (queued for the platform) is answered as accepted.
				if (null == response) {
					response = new ResponseObject();
					response.setTo(mqttObj.getFrom());
					response.setRequestId(mqttObj.getIdentifier());
					response.setResponseStatusCode(ResponseCode.accepted.getNumVal());
					response.setContent("Request Accepted");
				}
				logger.debug(String.format("RequestId [%s]  :: Sending Response to MqttClient ", mqttObj.getIdentifier()));

				// The "resp" topic is built from the response's to field and the CSE id; publish
				// failures are logged inside the publisher and not seen here.
				mqttPublisherClient.sendMqttResponse(response, xM2MAccept, "resp");
			}
		} catch (Exception e) {
			// Any parse or processing failure ends here with a stack trace, and the sender gets no
			// MQTT response.
			e.printStackTrace();
		}
	}

	@PreDestroy
	public void closeResources() {
		// Null when init skipped setup, so shutdown then does nothing.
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
