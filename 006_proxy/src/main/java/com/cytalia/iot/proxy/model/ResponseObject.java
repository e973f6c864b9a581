/*
 * Holds one response and renders it as JSON or XML. For JSON, Jackson writes the fields under
 * short keys, such as rsc for the status code and rqi for the request id. For XML, JAXB binds the
 * getter and setter pairs, whose setters carry @XmlElement, so elements use property names such as
 * responseStatusCode. Callers fill it through setters and then call toJSONString or toXMLString.
 */
package com.cytalia.iot.proxy.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ResponseObject {

	@JsonProperty("rsc")
	Integer responseStatusCode;

	@JsonProperty("rqi")
	String requestId;

	@JsonProperty("pc")
	String content;

	@JsonProperty("to")
	String to;

	@JsonProperty("fr")
	String from;

	@JsonProperty("ot")
	String originatingTime;

	@JsonProperty("rset")
	String resultExpirationTime;

	/**
	 * A String here, while the request holders store event category as an Integer.
	 */
	@JsonProperty("ec")
	String eventCategory;

	public Integer getResponseStatusCode() {
		return responseStatusCode;
	}

	@XmlElement
	public void setResponseStatusCode(Integer responseStatusCode) {
		this.responseStatusCode = responseStatusCode;
	}

	public String getRequestId() {
		return requestId;
	}

	@XmlElement
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getContent() {
		return content;
	}

	@XmlElement
	public void setContent(String content) {
		this.content = content;
	}

	public String getTo() {
		return to;
	}

	@XmlElement
	public void setTo(String to) {
		this.to = to;
	}

	public String getFrom() {
		return from;
	}

	@XmlElement
	public void setFrom(String from) {
		this.from = from;
	}

	public String getOriginatingTime() {
		return originatingTime;
	}

	@XmlElement
	public void setOriginatingTime(String originatingTime) {
		this.originatingTime = originatingTime;
	}

	public String getResultExpirationTime() {
		return resultExpirationTime;
	}

	@XmlElement
	public void setResultExpirationTime(String resultExpirationTime) {
		this.resultExpirationTime = resultExpirationTime;
	}

	public String getEventCategory() {
		return eventCategory;
	}

	@XmlElement
	public void setEventCategory(String eventCategory) {
		this.eventCategory = eventCategory;
	}

	@Override
	public String toString() {
		return "ResponseObject [responseStatusCode=" + responseStatusCode + ", requestId=" + requestId + ", content="
				+ content + ", to=" + to + ", from=" + from + ", originatingTime=" + originatingTime
				+ ", resultExpirationTime=" + resultExpirationTime + ", eventCategory=" + eventCategory + "]";
	}

	/**
	 * Uses a fresh ObjectMapper on each call, and fields that are still null appear as JSON null.
	 */
	public String toJSONString() throws JsonProcessingException {
		ObjectMapper mapper = new ObjectMapper();
		return mapper.writeValueAsString(this);
	}

	public String toXMLString() throws JAXBException {
		StringWriter stringWriter = new StringWriter();

		// Built from ResponseObject.class on each call. A String content value is written as
		// escaped element text, not as nested XML.
		JAXBContext jaxbContext = JAXBContext.newInstance(ResponseObject.class);

		Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

		// Turns on indented, line-broken output; without it the XML comes out on one line.
		jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

		// The root element is named responseObject, from the class name, and null properties
		// produce no element.
		jaxbMarshaller.marshal(this, stringWriter);

		return stringWriter.toString();
	}
}
