/*
 * Holds the option values of one request as plain mutable properties: sender, request id, name,
 * several time values kept as unparsed strings, event category, group id, notification URI,
 * resource type and a nested query object. Callers fill it through setters in any order and read
 * it back through getters. Nothing is validated or derived, and every field stays null until it is
 * set.
 */
package com.cytalia.iot.proxy.model;

public class CoapRequestOptionSet {
	private String from;
	private String requestId;
	private String name;
	private String originatingTime;
	private String requestExpirationTime;
	private String resultExpirationTime;
	private String operationExecutionTime;
	/**
	 * Boxed Integer rather than int, so an unset category stays null and can be told apart from a
	 * category of 0.
	 */
	private Integer eventCategory;
	private String groupId;
	private String notificatonUri;
	/**
	 * Also an Integer, so null means no resource type was given.
	 */
	private Integer resourceType;
	/**
	 * Held by reference: the setter stores the caller's object itself, so later changes to that
	 * object show through the getter.
	 */
	private CoapRequestUriQuery coapRequestUriQuery;
	
	public Integer getResourceType() {
		return resourceType;
	}
	public void setResourceType(Integer resourceType) {
		this.resourceType = resourceType;
	}
	public CoapRequestUriQuery getCoapRequestUriQuery() {
		return coapRequestUriQuery;
	}
	public void setCoapRequestUriQuery(CoapRequestUriQuery coapRequestUriQuery) {
		this.coapRequestUriQuery = coapRequestUriQuery;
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOriginatingTime() {
		return originatingTime;
	}
	public void setOriginatingTime(String originatingTime) {
		this.originatingTime = originatingTime;
	}
	public String getRequestExpirationTime() {
		return requestExpirationTime;
	}
	public void setRequestExpirationTime(String requestExpirationTime) {
		this.requestExpirationTime = requestExpirationTime;
	}
	public String getResultExpirationTime() {
		return resultExpirationTime;
	}
	public void setResultExpirationTime(String resultExpirationTime) {
		this.resultExpirationTime = resultExpirationTime;
	}
	public String getOperationExecutionTime() {
		return operationExecutionTime;
	}
	public void setOperationExecutionTime(String operationExecutionTime) {
		this.operationExecutionTime = operationExecutionTime;
	}
	public Integer getEventCategory() {
		return eventCategory;
	}
	public void setEventCategory(Integer eventCategory) {
		this.eventCategory = eventCategory;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getNotificatonUri() {
		return notificatonUri;
	}
	public void setNotificatonUri(String notificatonUri) {
		this.notificatonUri = notificatonUri;
	}
	@Override
	public String toString() {
		// Prints ten of the twelve fields under the label CoAPRequestOptionSet. The resourceType
		// and coapRequestUriQuery fields are not printed, so log lines built from it will not show
		// them.
		return "CoAPRequestOptionSet [from=" + from + ", requestId=" + requestId + ", name=" + name
				+ ", originatingTime=" + originatingTime + ", requestExpirationTime=" + requestExpirationTime
				+ ", resultExpirationTime=" + resultExpirationTime + ", operationExecutionTime="
				+ operationExecutionTime + ", eventCategory=" + eventCategory + ", groupId=" + groupId
				+ ", notificatonUri=" + notificatonUri + "]";
	}
}
