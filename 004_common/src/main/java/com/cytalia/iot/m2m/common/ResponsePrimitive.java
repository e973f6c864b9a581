/*
 * Represents the answer to a request: a mandatory status code and request identifier, plus
 * optional content, addressing and timing. It is a plain field holder marshalled as the
 * responsePrimitive root element, with children in propOrder order and null fields omitted.
 */
package com.cytalia.iot.m2m.common;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.10 response primitive.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "responseStatusCode", "requestIdentifier", "primitiveContent", "to", "from", "originatingTimestamp", "resultExpirationTimestamp", "eventCategory" })
@XmlRootElement(name = "responsePrimitive")
public class ResponsePrimitive {

	// The required flag on the status code and request identifier only marks them mandatory in the
	// schema. The setters accept null, and nothing here enforces either field.
	@XmlElement(required = true)
	protected BigInteger responseStatusCode;
	// This identifier is what links the response to its request. This class copies nothing from
	// any RequestPrimitive, so the caller must set it.
	@XmlElement(required = true)
	protected String requestIdentifier;
	protected PrimitiveContent primitiveContent;
	protected String to;
	protected String from;
	protected String originatingTimestamp;
	protected String resultExpirationTimestamp;
	protected String eventCategory;

	public BigInteger getResponseStatusCode() {
		return responseStatusCode;
	}

	public void setResponseStatusCode(BigInteger value) {
		this.responseStatusCode = value;
	}

	public String getRequestIdentifier() {
		return requestIdentifier;
	}

	public void setRequestIdentifier(String value) {
		this.requestIdentifier = value;
	}

	public PrimitiveContent getPrimitiveContent() {
		return primitiveContent;
	}

	public void setPrimitiveContent(PrimitiveContent value) {
		this.primitiveContent = value;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String value) {
		this.to = value;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String value) {
		this.from = value;
	}

	public String getOriginatingTimestamp() {
		return originatingTimestamp;
	}

	public void setOriginatingTimestamp(String value) {
		this.originatingTimestamp = value;
	}

	public String getResultExpirationTimestamp() {
		return resultExpirationTimestamp;
	}

	public void setResultExpirationTimestamp(String value) {
		this.resultExpirationTimestamp = value;
	}

	public String getEventCategory() {
		return eventCategory;
	}

	public void setEventCategory(String value) {
		this.eventCategory = value;
	}

}
