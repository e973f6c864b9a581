/*
 * Bridges the proxy's oneM2M primitives to transport: outgoing requests and responses are turned
 * into XML by the injected converter and then posted over HTTP or published to JMS queues. Queue
 * names and the HTTP endpoint come from Spring properties. Subclasses supply the receiving side
 * through the abstract recieve methods, while the shared send methods cover requests, responses,
 * session messages and NSSE responses. Send methods catch JMS failures and only log them, so
 * callers never see a send error.
 */
package com.cytalia.iot.proxy.util;

import com.cytalia.iot.m2m.common.RequestPrimitive;
import com.cytalia.iot.m2m.common.ResponsePrimitive;
import com.cytalia.iot.nononem2m.session.SessionRequest;
import com.cytalia.iot.nononem2m.session.SessionResponse;
import com.cytalia.iot.proxy.http.web.HttpPublisher;
import com.cytalia.iot.proxy.jms.MessagePublisher;
import com.cytalia.iot.proxy.model.NsseResponse;

import java.io.StringWriter;

import javax.jms.JMSException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

public abstract class RequestResponseHandler {
	
	/**
	 * Built with getClass(), so log entries carry the concrete subclass name rather than this base
	 * class.
	 */
	protected final Log log = LogFactory.getLog(getClass());

	@Autowired
	protected MessagePublisher messagePublisher;
	
	@Autowired
	protected HttpPublisher httpPublisher;
	
	@Autowired
	protected GenericObjectXMLConverter xmlConverter;
	

	/**
	 * Destination for non-blocking asynchronous requests published by sendRequest.
	 */
	@Value("${iot.other.request.queue}")
	protected String requestQueue;
	
	// Queue on which response is sent
	@Value("${iot.this.response.queue}")
	protected String responseQueue;
	
	@Value("${iot.http.endpoint.uri}")
	protected String endpoint;
	
	@Value("${iot.dc.sessionrequest.queue}")
	protected String sessionRequestQueue;
	
	@Value("${iot.dc.sessionresponse.queue}")
	protected String sessionResponseQueue;
	
	@Value("${iot.dc.nsse.nsseresponse.queue}")
	protected String nsseResponseQueue;
	
	/**
	 * Both contexts are reassigned inside the send methods on every call, so each holds only the
	 * context from the latest call.
	 */
	private JAXBContext nsseResponseContext;	
	private JAXBContext sessionResponseContext;
	
	/**
	 * Sends the request over HTTP or the request queue, depending on its response type
	 * @param requestPrimitive
	 */
	public ResponsePrimitive sendRequest(RequestPrimitive requestPrimitive){
		
		log.debug("recieved Request Primitive :: " + requestPrimitive.toString());
		ResponsePrimitive response = null;
		
		String message = xmlConverter.getRequestPrimitiveToXML(requestPrimitive);
		
		if(log.isDebugEnabled()){
			log.debug("Request Primitive converted to XML :: " + message);
		}
		
		// A missing response type leaves 0; any value that matches neither branch below causes
		// nothing to be sent and null to be returned.
		int responseType = 0;
		
		// Check if Response Type is set by the application or not and if that has response type value set or not
		if(null != requestPrimitive.getResponseType() &&
				null != requestPrimitive.getResponseType().getResponseTypeValue()){
			// The response type value is narrowed to an int here so it can be compared with the
			// constants' numeric values.
			responseType = requestPrimitive.getResponseType().getResponseTypeValue().intValue();
		}
		
		// Response type 3: send the request synchronously and return the response
		if(responseType == IoTConstants.ResponseType.blockingRequest.getNumVal()){
			// Sending data synchronously over HTTP
			String res = httpPublisher.sendMessage(message, endpoint);
			// Converting the response XML to ResponsePrimitive
			response = xmlConverter.xmlToResponsePrimitive(res);
		}else if(responseType == IoTConstants.ResponseType.nonBlockingRequestAsynch.getNumVal()){ // Response type 2: publish the request to the request queue
			// In the asynchronous case no reply is awaited, so response stays null; the reply is
			// expected to arrive later through recieveResponse.
			try {
				if(log.isDebugEnabled()){
					log.debug("Publishing request to ->" + requestQueue);
				}
				messagePublisher.sendMessage(message, requestQueue);
			} catch (JMSException e) {
				log.warn(e.getMessage());
			}
		}
		
		// Only the blocking branch assigns response; every other path returns null.
		return response;
	}
	
	public abstract ResponsePrimitive recieveRequest(final RequestPrimitive requestPrimitive);
	
	/**
	 * The flag is ignored here; subclasses that need path transformation must override this
	 * overload.
	 */
	public ResponsePrimitive recieveRequest(final RequestPrimitive requestPrimitive, boolean transformPath){		
		return recieveRequest(requestPrimitive);	
	}
	
	/**
	 * Both flags are ignored and the call falls through to the single-argument abstract method.
	 */
	public ResponsePrimitive recieveRequest(final RequestPrimitive requestPrimitive, boolean transformPath, boolean sendAck){
		return recieveRequest(requestPrimitive);
	}
	
	/**
	 * Handles a blocking request; by default delegates to recieveRequest(RequestPrimitive).
	 * 
	 * @param requestPrimitive
	 * @return
	 */
	public ResponsePrimitive recieveRequestBlocking(final RequestPrimitive requestPrimitive, boolean transformNIPPath){
		
		// transformNIPPath is ignored by default, so blocking and ordinary requests are handled
		// the same unless a subclass overrides this.
		return recieveRequest(requestPrimitive);
	}
	
	/**
	 * Sending response to client
	 * @param responsePrimitive
	 */
	public void sendResponse(final ResponsePrimitive responsePrimitive){
		
		if (log.isDebugEnabled())
			log.debug(String.format(
					"sendResponse()::RequestResponseHandler - Start - ResponseId [%s], responseQueue [%s] ",
					responsePrimitive.getRequestIdentifier(), responseQueue));
		
		// The XML is built before the try block, so only the JMS publish below is guarded.
		String message = xmlConverter.getResponsePrimitiveToXML(responsePrimitive);
		
		if (log.isDebugEnabled()) {
			log.debug(String.format(
					"sendResponse()::RequestResponseHandler - ResponseId [%s], responseQueue [%s], message [%s] ",
					responsePrimitive.getRequestIdentifier(), responseQueue,
					message));
		}
		// A failed publish is logged at warn and swallowed; the response is then lost without the
		// caller being told.
		try {
			messagePublisher.sendMessage(message, responseQueue);
		} catch (JMSException e) {
			log.warn(e.getMessage());
		}
		if (log.isDebugEnabled()) {
			log.debug(String.format("sendResponse()::RequestResponseHandler - End - ResponseId [%s], responseQueue [%s] ",responsePrimitive.getRequestIdentifier(), responseQueue));
		}
	}
	
	/**
	 * Receives the response for a request sent earlier
	 * 
	 * @param responsePrimitive
	 */
	public abstract void recieveResponse(final ResponsePrimitive responsePrimitive);
	
	public void sendSessionRequest(final SessionRequest sessionRequest){
		
		try {
			// Unlike sendResponse, the session request object is passed to the publisher as is,
			// with no XML conversion here; failures are logged at error.
			messagePublisher.sendMessage(sessionRequest, sessionRequestQueue);
		} catch (JMSException e) {
			log.error(e.getMessage());
		}
		
	}
	
	public void sendSessionResponse(final SessionResponse sessionResponse){
		if(log.isDebugEnabled()){
			log.debug(String.format("sendSessionResponse()::RequestResponseHandler - Start - sessionResponseQueue [%s]  ",sessionResponseQueue));
		}
		
		// The JAXBException branch can only come from JAXBContext.newInstance; the publish itself
		// throws only JMSException.
		try {
			
			sessionResponseContext = JAXBContext.newInstance(SessionResponse.class);
			messagePublisher.sendMessage(sessionResponse, sessionResponseQueue);
		} catch (JMSException e) {
			log.debug(String.format("sendSessionResponse()::RequestResponseHandler - JMSException [%s] ",e.getMessage()));
			log.error(e.getMessage());
		} catch (JAXBException e) {
			log.debug(String.format("sendSessionResponse()::RequestResponseHandler - JAXBException [%s] ",e.getMessage()));
			e.printStackTrace();
		}
		
		if(log.isDebugEnabled()){
			log.debug(String.format("sendSessionResponse()::RequestResponseHandler - End "));
		}
	}
	
	public abstract void recieveSessionRequest(final SessionRequest sessionRequest);
	
	public abstract void recieveSessionResponse(final SessionResponse sessionResponse);
	
	public void sendNsseResponseToDav(NsseResponse nsseResponse){
		if(log.isDebugEnabled()){
			log.debug(String.format("sendNsseResponseToDav()::RequestResponseHandler - Start - nsseResponse [%s], nsseResponseQueue [%s] ",nsseResponse,nsseResponseQueue));
		}
		
		try {
			// A new context and marshaller are created on every call, and the response is
			// marshalled to a string first; if marshalling fails, nothing is published and only a
			// stack trace is printed.
			nsseResponseContext = JAXBContext.newInstance(NsseResponse.class);
			StringWriter sw = new StringWriter(); 
			
			Marshaller nsseResponseMarshaller = nsseResponseContext.createMarshaller();
			nsseResponseMarshaller.marshal(nsseResponse, sw);
			String xmlString = sw.toString();
			
			// Publishing happens only after marshalling succeeds, so the queue receives the
			// complete XML text.
			messagePublisher.sendMessage(xmlString, nsseResponseQueue);
		} catch (JMSException e) {
			log.debug(String.format("sendNsseResponseToDav()::RequestResponseHandler - JMSException [%s] - nsseResponse [%s] ",e.getMessage(),nsseResponse));
			log.error(e.getMessage());
		} catch (JAXBException e) {
			log.debug(String.format("sendNsseResponseToDav()::RequestResponseHandler - JAXBException [%s] - nsseResponse [%s] ",e.getMessage(),nsseResponse));
			e.printStackTrace();
		}
		
		if(log.isDebugEnabled()){
			log.debug(String.format("sendNsseResponseToDav()::RequestResponseHandler - End - nsseResponse [%s] ",nsseResponse));
		}
	}
	
}
