/*
 * Binds a request written in JSON with Jackson and writes it back. The keys "op", "to", "fr" and
 * "rqi" map to the operation, target, originator and request id. Header, params and filter use
 * their property names, and body takes any JSON value. toJSONString writes the same short keys, so
 * a read and write round trip keeps them.
 */
package com.cytalia.iot.proxy.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * A oneM2M request as the HTTP, CoAP and MQTT bindings receive it, before it becomes a
 * RequestPrimitive.
 */
public class RequestObject {

	/**
	 * An Integer, so a missing "op" stays null instead of becoming 0.
	 */
	@JsonProperty("op")
	private Integer operation;
	@JsonProperty("to")
	private String to;
	@JsonProperty("fr")
	private String from;
	@JsonProperty("rqi")
	private String requestId;
	/**
	 * Nested holders bound under the keys "header", "params" and "filter". Each stays null when
	 * its key is absent.
	 */
	private RequestObjectHeader header;
	private RequestObjectParams params;
	private RequestObjectFilter filter;
	@JsonProperty("body")
	private Object body;

	public Integer getOperation() {
		return operation;
	}

	public void setOperation(Integer operation) {
		this.operation = operation;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public RequestObjectHeader getHeader() {
		return header;
	}

	public void setHeader(RequestObjectHeader header) {
		this.header = header;
	}

	public RequestObjectParams getParams() {
		return params;
	}

	public void setParams(RequestObjectParams params) {
		this.params = params;
	}

	public RequestObjectFilter getFilter() {
		return filter;
	}

	public void setFilter(RequestObjectFilter filter) {
		this.filter = filter;
	}

	public Object getBody() {
		return body;
	}

	public void setBody(Object body) {
		this.body = body;
	}

	/**
	 * Throws JsonProcessingException when a field value cannot be written, for example a body
	 * object Jackson cannot serialize.
	 */
	public String toJSONString() throws JsonProcessingException {
		// A new mapper is built on each call, and null fields are written as null values.
		ObjectMapper mapper = new ObjectMapper();
		return mapper.writeValueAsString(this);
	}

}
