/*
 * Carries one request as a Jackson-mapped object whose fields are written and read under short
 * JSON keys, such as operation under op and identifier under rqi. Callers fill it through setters,
 * then call toJSONString to get the JSON text, while toString gives a shorter form for logs. The
 * body and pc fields are typed Object, so any value Jackson can serialize, such as a map or a
 * string, can be placed there.
 */
package com.cytalia.iot.proxy.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigInteger;

public class MqttRequestObject {
	@JsonProperty("op")
	private Integer operation;
	
	@JsonProperty("to")
	private String To;
	
	@JsonProperty("fr")
	private String From;
	
	@JsonProperty("rqi")
	private String identifier;
	
	@JsonProperty("body")
	private Object Body;
	
	/**
	 * BigInteger instead of Integer, so a ty value of any size can be read or written without
	 * overflow.
	 */
	@JsonProperty("ty")
	private BigInteger resourceType;
	
	@JsonProperty("rt")
	private Integer responseType;
	
	@JsonProperty("nm")
	private String name;
	
	/**
	 * Filled by either setPrimitiveContent or setContent, which both assign this same field, and
	 * read back through getpc.
	 */
	@JsonProperty("pc")
	private Object pc;
	
	@JsonProperty("ot")
	private String originatingTimeStamp; 
	
	@JsonProperty("ret")
	private String requestExpirationTimestamp;
	
	@JsonProperty("xM2MAccept")
	private String xM2MAccept;
	
	@JsonProperty("nu")
	private String notificationURI;

	@JsonProperty("fu")
	private String filterUsage ;
	
	@JsonProperty("lim")
	private String limit ;
	
	@JsonProperty("lbl")
	private String label ;
	
	@JsonProperty("gid")
	private String groupIdentifier;
	
	
	
	public String getGroupIdentifier() {
		return groupIdentifier;
	}

	public void setGroupIdentifier(String groupIdentifier) {
		this.groupIdentifier = groupIdentifier;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getFilterUsage() {
		return filterUsage;
	}

	public void setFilterUsage(String filterUsage) {
		this.filterUsage = filterUsage;
	}

	public String getNotificationURI() {
		return notificationURI;
	}

	public void setNotificationURI(String notificationURI) {
		this.notificationURI = notificationURI;
	}

	/**
	 * Has the same effect as setContent; whichever of the two is called later wins.
	 */
	public void setPrimitiveContent(Object pc) {
		this.pc = pc;
	}

	public Integer getResponseType() {
		return responseType;
	}

	public void setResponseType(Integer responseType) {
		this.responseType = responseType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRequestExpirationTimestamp() {
		return requestExpirationTimestamp;
	}

	public void setRequestExpirationTimestamp(String requestExpirationTimestamp) {
		this.requestExpirationTimestamp = requestExpirationTimestamp;
	}

	public String getxM2MAccept() {
		return xM2MAccept;
	}

	public void setxM2MAccept(String xM2MAccept) {
		this.xM2MAccept = xM2MAccept;
	}

	public BigInteger getResourceType() {
		return resourceType;
	}

	public void setResourceType(BigInteger resourceType) {
		this.resourceType = resourceType;
	}

	public String getOriginatingTimeStamp() {
		return originatingTimeStamp;
	}

	public void setOriginatingTimeStamp(String originatingTimeStamp) {
		this.originatingTimeStamp = originatingTimeStamp;
	}

	public Integer getOperation() {
		return operation;
	}

	public void setOperation(Integer operation) {
		this.operation = operation;
	}
	

	/**
	 * Builds a new ObjectMapper on each call and writes this object with it. With the mapper's
	 * default settings, fields that are still null are written as JSON null rather than left out,
	 * so a request with only op and to set still carries keys such as rqi with null. Throws
	 * JsonProcessingException when a value in body or pc cannot be serialized.
	 */
	public String toJSONString() throws JsonProcessingException {   
		ObjectMapper mapper = new ObjectMapper();
		return mapper.writeValueAsString(this);
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	@Override
	public String toString() {
		// Prints operation, To, From, identifier (labelled requestId), Body, resourceType, pc
		// (labelled Content), the two timestamps and xM2MAccept. The name, responseType,
		// notificationURI, filterUsage, limit, label and groupIdentifier fields are left out.
		return "MqttRequestObject [operation=" + operation + ", To=" + To + ", From=" + From + ", requestId="
				+ identifier + ", Body=" + Body + ", resourceType=" + resourceType + ", Content=" + pc
				+ ", originatingTimeStamp=" + originatingTimeStamp + ", requestExpirationTimestamp="
				+ requestExpirationTimestamp + ", xM2MAccept=" + xM2MAccept + "]";
	}

	public String getTo() {
		return To;
	}

	public void setTo(String to) {
		To = to;
	}

	public String getFrom() {
		return From;
	}

	public void setFrom(String from) {
		From = from;
	}

	public Object getBody() {
		return Body;
	}

	public void setBody(Object body) {
		Body = body;
	}

	public Object getpc() {
		return pc;
	}

	public void setContent(Object pc) {
		this.pc = pc;
	}
}
