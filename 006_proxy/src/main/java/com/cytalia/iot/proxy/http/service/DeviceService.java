/*
 * Declares the device-facing operations: sending a request primitive and getting its response,
 * taking in a response, receiving notification requests (with an optional blocking flag) and
 * sending notification responses.
 */
package com.cytalia.iot.proxy.http.service;

import com.cytalia.iot.m2m.common.RequestPrimitive;
import com.cytalia.iot.m2m.common.ResponsePrimitive;

public interface DeviceService {

    ResponsePrimitive sendRequest(RequestPrimitive requestPrimitive);

    void recieveResponse(ResponsePrimitive responsePrimitive);

    ResponsePrimitive recieveNotificationRequest(RequestPrimitive requestPrimitive);

    ResponsePrimitive recieveNotificationRequest(RequestPrimitive requestPrimitive, boolean isBlocking);


    void sendNotificationResponse(ResponsePrimitive responsePrimitive);
}
