/*
 * Declares the proxy's routing operations: turning incoming HTTP or MQTT request objects into
 * response objects, and sending request or response primitives outward with optional headers. In
 * ProxyHttpServiceImpl the overloads without headers pass null headers to the full forms.
 */
package com.cytalia.iot.proxy.http.service;

import com.cytalia.iot.m2m.common.RequestPrimitive;
import com.cytalia.iot.m2m.common.ResponsePrimitive;
import com.cytalia.iot.proxy.model.MqttRequestObject;
import com.cytalia.iot.proxy.model.RequestObject;
import com.cytalia.iot.proxy.model.ResponseObject;

import java.util.Map;

public interface ProxyHttpService {

    ResponseObject processRequest(RequestObject requestObject);

    ResponsePrimitive sendHttpRequest(RequestPrimitive reqPrimitive);

    ResponsePrimitive sendHttpRequest(RequestPrimitive reqPrimitive, Map<String, String> headers);

    ResponseObject processRequest(MqttRequestObject request);

    ResponsePrimitive sendResponse(ResponsePrimitive respPrimitive);

    ResponsePrimitive sendResponse(ResponsePrimitive respPrimitive, Map<String, String> headers);
}
