/*
 * Converts the proxy's message objects to and from XML strings with JAXB. It covers two versions
 * of the request and response primitives, plus the session and Nsse request and response types.
 * initializeContext builds every JAXBContext once, after Spring creates the bean. Each conversion
 * then takes a marshaller or unmarshaller from its context, except the two request-primitive
 * readers, which borrow one from an injected pool keyed by class. On a binding error, writers log
 * and return whatever text was written, and readers log and return null; empty input makes any
 * reader return null without parsing.
 */
package com.cytalia.iot.proxy.util;

import com.cytalia.iot.m2m.common.RequestPrimitive;
import com.cytalia.iot.m2m.common.ResponsePrimitive;
import com.cytalia.iot.nononem2m.session.SessionRequest;
import com.cytalia.iot.nononem2m.session.SessionResponse;
import com.cytalia.iot.proxy.model.NsseRequest;
import com.cytalia.iot.proxy.model.NsseResponse;

import java.io.StringReader;
import java.io.StringWriter;

import javax.annotation.PostConstruct;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered under the bean name xmlConverter, so any injection by name must use that exact
 * string.
 */
@Component("xmlConverter")
public class GenericObjectXMLConverter {

	final static Logger log = Logger.getLogger(GenericObjectXMLConverter.class);

	/**
	 * One context per bound type. The _1_0 fields bind the v1_0 RequestPrimitive and
	 * ResponsePrimitive classes, which share simple names with the current ones but live in
	 * another package, so each version gets its own context.
	 */
	private JAXBContext requestPrimitiveContext;
	private JAXBContext requestPrimitiveContext_1_0;
	private JAXBContext responsePrimitiveContext;
	private JAXBContext responsePrimitiveContext_1_0;
	private JAXBContext sessionRequestContext;
	private JAXBContext sessionResponseContext;
	
	private JAXBContext nsseRequestContext;
	private JAXBContext nsseResponseContext;
	
	/**
	 * Package-private unmarshaller, created once from requestPrimitiveContext in
	 * initializeContext.
	 */
	Unmarshaller requestPrimitiveUnmarshaller;


	/**
	 * Holds unmarshallers keyed by bound class; the two request-primitive readers borrow from it
	 * and must return each one under the same key.
	 */
	@Autowired
	private XMLUnmarshallerPool unmarshallerPool;


	/**
	 * Spring calls this once after injection. JAXBContext creation is costly and a context may be
	 * shared across threads, so all contexts are built here. Marshallers and unmarshallers are not
	 * thread-safe, so they are made per call or pooled. A JAXBException is only logged, so the
	 * bean still starts, and every context assigned after the failing one stays null.
	 */
	@PostConstruct
	public void initializeContext() {
		log.debug("Initializing JAXBContext");
		try {
			// Listing IoTNotification with RequestPrimitive registers its root element name,
			// Notification, with this context.
			requestPrimitiveContext = JAXBContext.newInstance(RequestPrimitive.class, IoTNotification.class);
			requestPrimitiveContext_1_0 = JAXBContext.newInstance(com.cytalia.iot.m2m.v1_0.common.RequestPrimitive.class);
			responsePrimitiveContext = JAXBContext.newInstance(ResponsePrimitive.class);
			responsePrimitiveContext_1_0 = JAXBContext.newInstance(com.cytalia.iot.m2m.v1_0.common.ResponsePrimitive.class);
			sessionRequestContext = JAXBContext.newInstance(SessionRequest.class);
			sessionResponseContext = JAXBContext.newInstance(SessionResponse.class);
			
			nsseRequestContext = JAXBContext.newInstance(NsseRequest.class);
			nsseResponseContext = JAXBContext.newInstance(NsseResponse.class);
			requestPrimitiveUnmarshaller = requestPrimitiveContext.createUnmarshaller();

		} catch (JAXBException e) {
			log.error("Exception while initializing context:" + e);
		}
	}

	/* Request Primitive Marsheller */
	public String getRequestPrimitiveToXML(RequestPrimitive requestPrimitive) {

		// The output goes to a StringWriter, so on a JAXBException the method returns the text
		// produced so far, possibly empty, rather than null.
		StringWriter stringWriter = new StringWriter();
		try {

			Marshaller requestPrimitiveMarshaller = requestPrimitiveContext.createMarshaller();
			// This JAXB reference-implementation property writes the given oneM2M processing
			// instruction right after the XML declaration. Only this writer and
			// getResponsePrimitiveToXML set it; the _1_0, session and Nsse writers do not.
			requestPrimitiveMarshaller.setProperty("com.sun.xml.bind.xmlHeaders","<?xml-oneM2m oneM2M=\"1.10\"?>");
			requestPrimitiveMarshaller.marshal(requestPrimitive, stringWriter);

		} catch (JAXBException e) {
			log.error("JAXBException occurred while converting the RequestPrimitive object in to xml string :", e);

		}

		return stringWriter.toString();
	}
	
	
	/* Request Primitive Marsheller */
	public String getRequestPrimitiveToXML_1_0(com.cytalia.iot.m2m.v1_0.common.RequestPrimitive requestPrimitive) {

		StringWriter stringWriter = new StringWriter();
		try {
			Marshaller requestPrimitiveMarshaller = requestPrimitiveContext_1_0.createMarshaller();
			requestPrimitiveMarshaller.marshal(requestPrimitive, stringWriter);
		} catch (JAXBException e) {
			log.error("JAXBException occurred while converting the RequestPrimitive object in to xml string :", e);
		}
		return stringWriter.toString();
	}

	/* RequestPrimitive unmarsheller */
	public RequestPrimitive xmlToRequestPrimitive(String message) {
		// Only the empty string short-circuits; message must not be null, because length() is
		// called before any other check.
		if (message.length() == 0) {
			return null;
		}
		Unmarshaller u = null;
		RequestPrimitive requestPrimitive = null;
		StringReader reader = new StringReader(message);
		
		try {
			// The unmarshaller is borrowed per call because one cannot be shared across threads;
			// the finally block hands it back whether or not parsing succeeds.
			u = (Unmarshaller) unmarshallerPool.borrowObject(RequestPrimitive.class);
			// The cast fails if the root element binds to a class other than RequestPrimitive.
			// Because the catch takes any Exception, a cast failure, a pool error and a parse
			// error all end in a null result.
			requestPrimitive = (RequestPrimitive) u.unmarshal(reader);
		} catch (Exception e) {
			log.error("xmlToRequestPrimitive::Exception while unmarshalling Request primitive");
		} finally {
			try {
				// This runs on every path. A failure to return the unmarshaller is only logged and
				// does not change the value returned.
				unmarshallerPool.returnObject(RequestPrimitive.class, u);
			} catch (Exception ignore) {
				log.error("unmarshallerPool::Failed to return object");
			}
		}
		return requestPrimitive;
	}
	
	/* RequestPrimitive unmarsheller */
	public com.cytalia.iot.m2m.v1_0.common.RequestPrimitive xmlToRequestPrimitive_1_0(String message) {
		if (message.length() == 0) {
			return null;
		}
		Unmarshaller u = null;
		com.cytalia.iot.m2m.v1_0.common.RequestPrimitive requestPrimitive = null;
		if(log.isDebugEnabled()) {
			log.debug("Raw message String ->"+message);
		}
		StringReader reader = new StringReader(message);

		try {
			// Keyed by the v1_0 class, and the finally block must return the unmarshaller under
			// that same key.
			u = (Unmarshaller) unmarshallerPool.borrowObject(com.cytalia.iot.m2m.v1_0.common.RequestPrimitive.class);
			requestPrimitive = (com.cytalia.iot.m2m.v1_0.common.RequestPrimitive) u.unmarshal(reader);
		} catch (Exception e) {
			log.error("xmlToRequestPrimitive::Exception while unmarshalling Request primitive");
		} finally {
			try {
				unmarshallerPool.returnObject(com.cytalia.iot.m2m.v1_0.common.RequestPrimitive.class, u);
			} catch (Exception ignore) {
				log.error("unmarshallerPool::Failed to return object");
			}
		}
		return requestPrimitive;
	}

	/* Response Primitive Marsheller */
	public String getResponsePrimitiveToXML(ResponsePrimitive responsePrimitive) {

		StringWriter stringWriter = new StringWriter();
		try {

			Marshaller responsePrimitiveMarshaller = responsePrimitiveContext.createMarshaller();
			responsePrimitiveMarshaller.setProperty("com.sun.xml.bind.xmlHeaders","<?xml-oneM2m oneM2M=\"1.10\"?>");
			responsePrimitiveMarshaller.marshal(responsePrimitive, stringWriter);

		} catch (JAXBException e) {
			log.warn("JAXBException occured while converting the ResponsePrimitive object in to xml string :", e);

		}

		return stringWriter.toString();
	}
	
	
	/* Response Primitive Marsheller */
	public String getResponsePrimitiveToXML_1_0(com.cytalia.iot.m2m.v1_0.common.ResponsePrimitive responsePrimitive) {

		StringWriter stringWriter = new StringWriter();
		try {
			Marshaller responsePrimitiveMarshaller = responsePrimitiveContext_1_0.createMarshaller();
			responsePrimitiveMarshaller.marshal(responsePrimitive, stringWriter);
		} catch (JAXBException e) {
			log.error("JAXBException occurred while converting the RequestPrimitive object in to xml string :", e);
		}

		return stringWriter.toString();
	}

	
	/* ResponsePrimitive Unmarsheller */
	public ResponsePrimitive xmlToResponsePrimitive(String message) {

		// StringUtils.isEmpty treats null and "" alike, so unlike the length() checks in the other
		// readers, a null message also returns null here, with a warning.
		if (StringUtils.isEmpty(message)) {
			log.warn("Cannot convert Empty Message!!!");
			return null;
		}
		ResponsePrimitive responsePrimitive = null;
		try {

			StringReader reader = new StringReader(message);
			// A fresh unmarshaller is made per call from the shared context, instead of coming
			// from the pool used by the request-primitive readers.
			Unmarshaller responsePrimitiveUnMarshaller = responsePrimitiveContext.createUnmarshaller();
			responsePrimitive = (ResponsePrimitive) responsePrimitiveUnMarshaller.unmarshal(reader);

		} catch (JAXBException e) {
			// Only the exception message is logged, and null is returned, the same result as empty
			// input.
			log.warn("JAXBException occured while converting the xml string into a ResponsePrimitive Object :" + e.getMessage());
		}

		return responsePrimitive;
	}
	
	
	/* ResponsePrimitive Unmarsheller */
	public com.cytalia.iot.m2m.v1_0.common.ResponsePrimitive xmlToResponsePrimitive_1_0(String message) {

		if (StringUtils.isEmpty(message)) {
			log.warn("Cannot convert Empty Message!!!");
			return null;
		}
		com.cytalia.iot.m2m.v1_0.common.ResponsePrimitive responsePrimitive = null;
		try {

			StringReader reader = new StringReader(message);
			Unmarshaller responsePrimitiveUnMarshaller = responsePrimitiveContext_1_0.createUnmarshaller();
			responsePrimitive = (com.cytalia.iot.m2m.v1_0.common.ResponsePrimitive) responsePrimitiveUnMarshaller.unmarshal(reader);

		} catch (JAXBException e) {
			log.warn("JAXBException occured while converting the xml string into a ResponsePrimitive Object :" + e.getMessage());
		}
		return responsePrimitive;
	}

	/* SessionRequest Marsheller */
	public String getSessionRequestToXML(SessionRequest sessionRequest) {

		StringWriter stringWriter = new StringWriter();
		try {

			Marshaller sessionRequestMarshaller = sessionRequestContext.createMarshaller();
			sessionRequestMarshaller.marshal(sessionRequest, stringWriter);

		} catch (JAXBException e) {
			log.error("JAXBException occurred while converting the SessionRequest object in to xml string :", e);

		}

		return stringWriter.toString();
	}

	public SessionRequest xmlToSessionRequest(String message) {
		// Empty input returns null without a warning. Only JAXBException is caught, so a root
		// element that binds to another class surfaces as a ClassCastException to the caller.
		if (message.length() == 0) {
			return null;
		}

		SessionRequest sessionRequest = null;
		try {
			if(log.isDebugEnabled()) {
				log.debug("Raw message String ->"+message);
			}
			StringReader reader = new StringReader(message);
			// A fresh unmarshaller per call keeps concurrent callers from sharing parser state.
			Unmarshaller sessionRequestUnmarshaller = sessionRequestContext.createUnmarshaller();
			sessionRequest = (SessionRequest) sessionRequestUnmarshaller.unmarshal(reader);
		} catch (JAXBException e) {
			log.warn("xmlConverter :: JAXBException occured while converting the xml string into a SessionRequest Object :", e);
		}

		return sessionRequest;
	}

	/* SessionResponse Marsheller */
	public String getSessionResponseToXML(SessionResponse sessionResponse) {

		StringWriter stringWriter = new StringWriter();
		try {

			Marshaller sessionResponseMarshaller = sessionResponseContext.createMarshaller();
			sessionResponseMarshaller.marshal(sessionResponse, stringWriter);

		} catch (JAXBException e) {
			log.warn("JAXBException occured while converting the SessionResponse object in to xml string :" + e.getMessage());
		}

		return stringWriter.toString();
	}

	public SessionResponse xmlToSessionResponse(String message) {
		if (message.length() == 0) {
			return null;
		}

		SessionResponse sessionResponse = null;
		try {
			if(log.isDebugEnabled()) {
				log.debug("Raw message String ->"+message);
			}
			StringReader reader = new StringReader(message);
			Unmarshaller sessionResponseUnmarshaller = sessionResponseContext.createUnmarshaller();
			sessionResponse = (SessionResponse) sessionResponseUnmarshaller.unmarshal(reader);
		} catch (JAXBException e) {
			log.warn("xmlConverter :: JAXBException occured while converting the xml string into a SessionResponse Object :", e);
		}

		return sessionResponse;
	}
	
	/* NsseRequest Marshaller */
	public String getNsseRequestToXML(NsseRequest nsseRequest) {
		StringWriter stringWriter = new StringWriter();
		try {
			Marshaller nsseRequestMarshaller = nsseRequestContext.createMarshaller();
			nsseRequestMarshaller.marshal(nsseRequest, stringWriter);
		} catch (JAXBException e) {
			log.error("JAXBException occurred while converting the NsseRequest object in to xml string :", e);
		}
		return stringWriter.toString();
	}
	
	/* NsseRequest Unmarshaller */
	public NsseRequest xmlToNsseRequest(String message) {
		// Same contract as the session readers: message must be non-null, and an empty message
		// returns null without a warning.
		if (message.length() == 0) {
			return null;
		}
		NsseRequest nsseRequest = null;
		try {
			if (log.isDebugEnabled()) {
				log.debug("Raw message String ->" + message);
			}
			StringReader reader = new StringReader(message);
			Unmarshaller nsseRequestUnmarshaller = nsseRequestContext.createUnmarshaller();
			// Only JAXBException is caught, so a failed cast to NsseRequest reaches the caller as
			// a ClassCastException.
			nsseRequest = (NsseRequest) nsseRequestUnmarshaller.unmarshal(reader);
		} catch (JAXBException e) {
			log.warn("xmlConverter :: JAXBException occured while converting the xml string into a NsseResponse Object :",
					e);
		}
		return nsseRequest;
	}
	
	/* NsseResponse Unmarshaller */
	public NsseResponse xmlToNsseResponse(String message) {
		if (message.length() == 0) {
			return null;
		}
		NsseResponse nsseResponse = null;
		try {
			if (log.isDebugEnabled()) {
				log.debug("Raw message String ->" + message);
			}
			StringReader reader = new StringReader(message);
			Unmarshaller nsseResponseUnmarshaller = nsseResponseContext.createUnmarshaller();
			nsseResponse = (NsseResponse) nsseResponseUnmarshaller.unmarshal(reader);
		} catch (JAXBException e) {
			log.warn("xmlConverter :: JAXBException occured while converting the xml string into a SessionResponse Object :",
					e);
		}
		// Null here means either empty input or a failed parse, and the caller cannot tell the two
		// apart.
		return nsseResponse;
	}
}
