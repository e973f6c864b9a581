/*
 * Decides where each incoming oneM2M request goes. A request whose "to" begins with a transport
 * scheme is delivered directly by ProxyHttpService. Every other request goes to the platform
 * through the inherited sendRequest. Both notification overloads take the same path as ordinary
 * requests. Session requests are answered at once with a successful SessionResponse. Logging and
 * XML conversion come from RequestResponseHandler.
 */
package com.cytalia.iot.proxy.http.service.impl;

import com.cytalia.iot.m2m.common.RequestPrimitive;
import com.cytalia.iot.m2m.common.ResponsePrimitive;
import com.cytalia.iot.nononem2m.session.SessionRequest;
import com.cytalia.iot.nononem2m.session.SessionResponse;
import com.cytalia.iot.proxy.http.service.DeviceService;
import com.cytalia.iot.proxy.http.service.ProxyHttpService;
import com.cytalia.iot.proxy.model.ResponseCode;
import com.cytalia.iot.proxy.util.RequestResponseHandler;

import java.math.BigInteger;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The proxy's request handler: delivers requests addressed to a transport, forwards the others to
 * the platform, and delivers the platform's responses to their requesters.
 */
@Service
public class DeviceServiceImpl extends RequestResponseHandler implements DeviceService {

	/**
	 * Injected by Spring. Both direct delivery of requests and delivery of platform responses go
	 * through it.
	 */
	@Autowired
	private ProxyHttpService proxyHttpService;

	/**
	 * Never returns null: a request that gets no answer (queued or published) is answered with
	 * status 1000.
	 */
	@Override
	public ResponsePrimitive recieveRequest(final RequestPrimitive requestPrimitive) {
		ResponsePrimitive responsePrimitive;
		if (StringUtils.startsWithAny(StringUtils.lowerCase(requestPrimitive.getTo()), "http", "coap", "mqtt", "stomp", "ws")) {
			responsePrimitive = proxyHttpService.sendHttpRequest(requestPrimitive);
		} else {
			responsePrimitive = sendRequest(requestPrimitive);
		}
		if (responsePrimitive == null) {
			responsePrimitive = new ResponsePrimitive();
			// Copies the request identifier so the requester can match the acceptance to its
			// request.
			responsePrimitive.setRequestIdentifier(requestPrimitive.getRequestIdentifier());
			responsePrimitive.setResponseStatusCode(BigInteger.valueOf(ResponseCode.accepted.getNumVal()));
		}
		return responsePrimitive;
	}

	@Override
	public ResponsePrimitive recieveNotificationRequest(RequestPrimitive requestPrimitive) {
		return recieveRequest(requestPrimitive);
	}

	@Override
	public ResponsePrimitive recieveNotificationRequest(RequestPrimitive requestPrimitive, boolean isBlocking) {
		// The isBlocking flag is not read. A blocking notification is handled exactly like the
		// other overload.
		return recieveRequest(requestPrimitive);
	}

	@Override
	public void sendNotificationResponse(ResponsePrimitive responsePrimitive) {
		sendResponse(responsePrimitive);
	}

	/**
	 * Delivers the platform's answer to the requester named by its "to".
	 */
	@Override
	public void recieveResponse(final ResponsePrimitive responsePrimitive) {
		proxyHttpService.sendResponse(responsePrimitive);
	}

	@Override
	public void recieveSessionRequest(final SessionRequest sessionRequest) {
		SessionResponse sessionResponse = new SessionResponse();
		// The reply echoes the id, unique identifier, type and channel type of the request. It
		// always reports success, whatever the request holds.
		sessionResponse.setId(sessionRequest.getId());
		sessionResponse.setUniqueIdentifier(sessionRequest.getUniqueIdntifier());
		sessionResponse.setType(sessionRequest.getType());
		sessionResponse.setChannelType(sessionRequest.getChannelType());
		sessionResponse.setSuccessful("true");
		// The timestamp is milliseconds since the epoch, written as a decimal string.
		sessionResponse.setTimestamp(String.valueOf(new Date().getTime()));
		sendSessionResponse(sessionResponse);
	}

	@Override
	public void recieveSessionResponse(final SessionResponse sessionResponse) {
		// A session response is only logged as XML and starts no further action.
		log.info("Session response received: " + xmlConverter.getSessionResponseToXML(sessionResponse));
	}
}
