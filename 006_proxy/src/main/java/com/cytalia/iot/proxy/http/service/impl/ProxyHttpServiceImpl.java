/*
 * Routes oneM2M primitives between the proxy's transports. The two processRequest methods map an
 * incoming HTTP or MQTT request object to a RequestPrimitive and hand it to
 * RequestResponseHandler. When isDc is true the handler sends it onward; otherwise the handler
 * receives it locally. They then map the resulting ResponsePrimitive back. sendHttpRequest and
 * sendResponse go the other way: they pick a transport from the prefix of the primitive's to field
 * and deliver through the matching client or publisher. Any ResponseObject the branch ends with
 * becomes a ResponsePrimitive; if there is none, they return null.
 */
package com.cytalia.iot.proxy.http.service.impl;

import com.cytalia.iot.m2m.common.RequestPrimitive;
import com.cytalia.iot.m2m.common.ResponsePrimitive;
import com.cytalia.iot.proxy.coap.web.ProxyCoapClient;
import com.cytalia.iot.proxy.http.service.ProxyHttpService;
import com.cytalia.iot.proxy.http.web.HttpPublisher;
import com.cytalia.iot.proxy.http.web.ProxyHttpClient;
import com.cytalia.iot.proxy.model.MqttRequestObject;
import com.cytalia.iot.proxy.model.RequestObject;
import com.cytalia.iot.proxy.model.ResponseCode;
import com.cytalia.iot.proxy.model.ResponseObject;
import com.cytalia.iot.proxy.mqtt.web.MqttPublisherClient;
import com.cytalia.iot.proxy.stomp.StompPublisher;
import com.cytalia.iot.proxy.util.IoTConstants;
import com.cytalia.iot.proxy.util.ObjectMapperInstance;
import com.cytalia.iot.proxy.util.OneM2MResponseMapper;
import com.cytalia.iot.proxy.util.RequestResponseHandler;
import com.cytalia.iot.proxy.util.RequestResponseMapper;
import com.cytalia.iot.proxy.websocket.WebSocketEndpoint;

import java.math.BigInteger;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("proxyHttpService")
public class ProxyHttpServiceImpl implements ProxyHttpService {

    static final Logger logger = Logger.getLogger(ProxyHttpServiceImpl.class);

    @Autowired
    ProxyHttpClient proxyHttpClient;

    @Autowired
    MqttPublisherClient mqttPublisherClient;

    @Autowired
    ProxyCoapClient proxyCoapClient;

    @Autowired
    StompPublisher stompPublisher;

    @Autowired
    HttpPublisher httpPublisher;

    @Autowired
    RequestResponseMapper requestResponseMapper;

    @Autowired
    RequestResponseHandler requestResponseHandler;

    @Value("${iot.onem2m.shortnames.enabled}")
    Boolean isShortNamesEnabled;

    /**
     * Chooses the role for both processRequest methods. It is unboxed where it is tested, so it
     * must resolve to true or false.
     */
    @Value("${iot.proxy.isDc}")
    Boolean isDc;

    /**
     * Returns the mapped response primitive, or a locally built accepted response carrying only
     * the request id and status when the handler returns null.
     */
    @Override
    public ResponseObject processRequest(RequestObject request) {
        // transform the Request Object into RequestPrimitive
        RequestPrimitive requestPrimitive = requestResponseMapper.from(request);
        if (logger.isDebugEnabled()) {
            logger.debug(String.format("RequestId [%s]  :: Request Primitive created ", request.getRequestId()));
        }
        ResponsePrimitive responsePrimitive;
        if (isDc) {
            responsePrimitive = requestResponseHandler.sendRequest(requestPrimitive);
        } else {
            // In the non-DC role the result content is set to hierarchical address plus attributes
            // before the request is received, replacing any value the mapper set from the incoming
            // request.
            requestPrimitive.setResultContent(BigInteger.valueOf(IoTConstants.ResultContent.hierarchicalAddressAndAttributes.getNumVal()));
            responsePrimitive = requestResponseHandler.recieveRequestBlocking(requestPrimitive, false);
        }
        if (logger.isDebugEnabled()) {
            logger.debug(String.format("RequestId [%s]  :: Response Primitive[%s] recieved ", request.getRequestId(), responsePrimitive));
        }
        // A request queued for the platform (rt=2) gets no response primitive: it is accepted.
        if (responsePrimitive == null) {
            ResponseObject accepted = new ResponseObject();
            accepted.setRequestId(request.getRequestId());
            accepted.setResponseStatusCode(ResponseCode.accepted.getNumVal());
            return accepted;
        }
        return requestResponseMapper.from(responsePrimitive);
    }


    /**
     * @see com.cytalia.iot.proxy.http.service.ProxyHttpService#sendHttpRequest(com.cytalia.iot.m2m.common.RequestPrimitive)
     */
    @Override
    public ResponsePrimitive sendHttpRequest(RequestPrimitive reqPrimitive) {

        // The headers map is read only on the http branch of the two-argument form, where it goes
        // to ProxyHttpClient unchanged.
        return sendHttpRequest(reqPrimitive, null);
    }


    @Override
    public ResponsePrimitive sendResponse(ResponsePrimitive respPrimitive) {

        // Delegates with null headers.
        return sendResponse(respPrimitive, null);
    }

    /**
     * Delivers a response primitive to the endpoint named by its to field. Prefixes are tested
     * case-insensitively in the order http, stomp, "/", coap, and anything else gets a local
     * not-found response. A null to field matches no prefix and also lands in the not-found
     * branch.
     */
    @Override
    public ResponsePrimitive sendResponse(ResponsePrimitive respPrimitive,
                                          Map<String, String> headers) {
        if (logger.isDebugEnabled()) {
            logger.debug(String.format("RequestId [%s]  :: Request object recieved ", respPrimitive.getRequestIdentifier()));
        }
        ResponseObject response = null;
        ResponsePrimitive res = null;
        if (StringUtils.startsWithIgnoreCase(respPrimitive.getTo(), "http")) {
            if (logger.isDebugEnabled()) {
                logger.debug(String.format("RequestId [%s]  :: Endpoint is HTTP ", respPrimitive.getRequestIdentifier()));
            }
            response = requestResponseMapper.from(respPrimitive);
            try {
                httpPublisher.sendMessage(response.toJSONString(), respPrimitive.getTo());
            } catch (Exception e) {
                // A failed post is only logged; the caller still receives the mapped outgoing
                // response.
                logger.error("Failed to send to Http Endpoint", e);
            }
        } else if (StringUtils.startsWithIgnoreCase(respPrimitive.getTo(), "stomp")) {
            if (logger.isDebugEnabled()) {
                logger.debug(String.format("RequestId [%s]  :: Endpoint is STOMP ", respPrimitive.getRequestIdentifier()));
            }
            String[] topicName = respPrimitive.getTo().split(":", 2);
        } else if (StringUtils.startsWithIgnoreCase(respPrimitive.getTo(), "/")) {
            if (logger.isDebugEnabled()) {
                logger.debug(String.format("RequestId [%s]  :: Endpoint is mqtt ", respPrimitive.getRequestIdentifier()));
            }
            response = requestResponseMapper.from(respPrimitive);
            // A to value starting with "/" is published through the MQTT client with the "resp"
            // argument, and the mapped outgoing response is then returned as the result.
            mqttPublisherClient.sendMqttResponse(response, null, "resp");
        } else if (StringUtils.startsWithIgnoreCase(respPrimitive.getTo(), "coap")) {
            if (logger.isDebugEnabled()) {
                logger.debug(String.format("RequestId [%s]  :: Endpoint is mqtt ", respPrimitive.getRequestIdentifier()));
            }
            // Here the result is the CoAP client's own ResponseObject, unlike the http and "/"
            // branches, which return what was sent.
            response = proxyCoapClient.sendResponse(requestResponseMapper.from(respPrimitive));
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug(String.format("RequestId [%s]  :: Not a valid Endpoint", respPrimitive.getRequestIdentifier()));
            }
            response = new ResponseObject();
            response.setRequestId(respPrimitive.getRequestIdentifier());
            // 404 is translated to the oneM2M status code by OneM2MResponseMapper, so the caller
            // gets a not-found result with the request id and no content.
            response.setResponseStatusCode(OneM2MResponseMapper.mapToOnem2MCode(404));
        }
        if (logger.isDebugEnabled()) {
            logger.debug(String.format("RequestId [%s]  :: Response object recieved. %s ",
                    respPrimitive.getRequestIdentifier(), (response != null ? response.toString() : "NULL")));
        }
        // Only a non-null response is mapped back; otherwise the method returns null.
        if (null != response) {
            res = requestResponseMapper.from(response);
        }
        return res;
    }

    @Override
    public ResponsePrimitive sendHttpRequest(RequestPrimitive reqPrimitive, Map<String, String> headers) {

        if (logger.isDebugEnabled()) {
            logger.debug(String.format("RequestId [%s]  :: Request object recieved ", reqPrimitive.getRequestIdentifier()));
        }
        ResponseObject response = null;
        ResponsePrimitive res = null;
        if (StringUtils.startsWithIgnoreCase(reqPrimitive.getTo(), "http")) {
            if (logger.isDebugEnabled()) {
                logger.debug(String.format("RequestId [%s]  :: Endpoint is HTTP ", reqPrimitive.getRequestIdentifier()));
            }
            RequestObject request = requestResponseMapper.from(reqPrimitive);
            // This is the only branch that passes the headers on, and ProxyHttpClient's
            // ResponseObject becomes the result.
            response = proxyHttpClient.sendRequest(request, headers);
        } else if (StringUtils.startsWithIgnoreCase(reqPrimitive.getTo(), "stomp")) {
            if (logger.isDebugEnabled()) {
                logger.debug(String.format("RequestId [%s]  :: Endpoint is STOMP ", reqPrimitive.getRequestIdentifier()));
            }
            // The limit of 2 keeps any later colons in the topic, so "stomp:/topic/a:b" gives
            // "/topic/a:b". Without a colon there is no second element, and the index throws
            // ArrayIndexOutOfBoundsException, which is not caught here.
            String[] topicName = reqPrimitive.getTo().split(":", 2);
            response = stompPublisher.publishTotopic(reqPrimitive, topicName[1]);
        } else if (StringUtils.startsWithIgnoreCase(reqPrimitive.getTo(), "ws")) {
            if (logger.isDebugEnabled()) {
                logger.debug(String.format("RequestId [%s]  :: Endpoint is WebSocket ", reqPrimitive.getRequestIdentifier()));
            }
            // "ws:<topic-name>" goes to the sessions opened on /topic/SEMEndpoint/<topic-name>.
            try {
                response = new WebSocketEndpoint().sendMessageToAll(reqPrimitive, reqPrimitive.getTo().split(":", 2)[1]);
            } catch (Exception e) {
                // Any failure is logged and leaves response null, so the method returns null. This
                // includes a to value with no colon.
                logger.error("Failed to send to WebSocket Endpoint", e);
            }
        } else if (StringUtils.startsWithIgnoreCase(reqPrimitive.getTo(), "mqtt")) {
            if (logger.isDebugEnabled()) {
                logger.debug(String.format("RequestId [%s]  :: Endpoint is mqtt ", reqPrimitive.getRequestIdentifier()));
            }
            RequestObject request = requestResponseMapper.from(reqPrimitive);
            try {
                // The request body is expected to hold a serialized ResponsePrimitive. It is
                // parsed with the shared root-unwrapped ObjectMapper and mapped to the
                // ResponseObject that gets published.
                ResponseObject resObj = requestResponseMapper.from(ObjectMapperInstance.getInstance().getObjectMapperRootUnWrapped().readValue(request.getBody().toString(), ResponsePrimitive.class));
                // split(":") without a limit keeps only the segment after the first colon:
                // "mqtt:/dev/1" sets to "/dev/1", but "mqtt:a:b" sets only "a".
                resObj.setTo(request.getTo().split(":")[1]);
                // Published with the "req" argument. response is never assigned in this branch, so
                // the method returns null even after a successful publish, and a parse or publish
                // failure is only logged.
                mqttPublisherClient.sendMqttResponse(resObj, null, "req");
            } catch (Exception e) {
                logger.error("Failed to send to Mqtt Endpoint", e);
            }
        } else if (StringUtils.startsWithIgnoreCase(reqPrimitive.getTo(), "coap")) {
            if (logger.isDebugEnabled()) {
                logger.debug(String.format("RequestId [%s]  :: Endpoint is coap ", reqPrimitive.getRequestIdentifier()));
            }
            RequestObject request = requestResponseMapper.from(reqPrimitive);
            try {
                ResponseObject resObj = requestResponseMapper.from(ObjectMapperInstance.getInstance().getObjectMapperRootUnWrapped().readValue(request.getBody().toString(), ResponsePrimitive.class));
                // The body is parsed the same way as in the mqtt branch, but the CoAP client's
                // reply becomes the result; a failure is logged and leaves response null.
                response = proxyCoapClient.sendResponse(resObj);
            } catch (Exception e) {
                logger.error("Failed to send to Coap Endpoint", e);
            }
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug(String.format("RequestId [%s]  :: Not a valid Endpoint", reqPrimitive.getRequestIdentifier()));
            }
            response = new ResponseObject();
            response.setRequestId(reqPrimitive.getRequestIdentifier());
            response.setResponseStatusCode(OneM2MResponseMapper.mapToOnem2MCode(404));
        }
        if (logger.isDebugEnabled()) {
            logger.debug(String.format("RequestId [%s]  :: Response object recieved. %s ",
                    reqPrimitive.getRequestIdentifier(), (response != null ? response.toString() : "NULL")));
        }
        if (null != response) {
            res = requestResponseMapper.from(response);
        }
        return res;
    }

    /**
     * @see ProxyHttpService#processRequest(MqttRequestObject)
     */
    @Override
    public ResponseObject processRequest(MqttRequestObject request) {
        // transform the Request Object into RequestPrimitive
        RequestPrimitive requestPrimitive = requestResponseMapper.from(request);
        if (logger.isDebugEnabled()) {
            logger.debug(String.format("RequestId [%s]  :: Request Primitive created ", request.getIdentifier()));
        }
        // Unlike the RequestObject path, the non-DC role here calls recieveRequest without setting
        // result content, and a null result is passed through instead of becoming an accepted
        // response.
        ResponsePrimitive responsePrimitive;
        if (isDc) {
            responsePrimitive = requestResponseHandler.sendRequest(requestPrimitive);
        } else {
            responsePrimitive = requestResponseHandler.recieveRequest(requestPrimitive);
        }
        if (logger.isDebugEnabled()) {
            logger.debug(String.format("RequestId [%s]  :: Response Primitive[%s] recieved ", request.getIdentifier(), responsePrimitive));
        }
        // null for a request queued for the platform; the caller answers it as accepted.
        return responsePrimitive == null ? null : requestResponseMapper.from(responsePrimitive);
    }

}
