/*
 * Groups the header values of a request: name, three time values kept as unparsed strings,
 * operation execution time, event category, group id and a list of notification URIs. It is a
 * plain mutable holder: setters store what they are given, getters return it unchanged, and every
 * field is null until set.
 */
package com.cytalia.iot.proxy.model;

import java.util.List;

public class RequestObjectHeader {

	private String name;
	private String originatingTimeStamp;
	private String requestExpirationTimestamp;
	private String resultExpirationTimestamp;
	private String operationExecutionTime;
	/**
	 * Integer so that an absent category stays null instead of defaulting to 0.
	 */
	private Integer eventCategory;
	private String groupId;

	/**
	 * Can hold several URIs. The list itself is shared with the caller, because the setter keeps
	 * the given reference and the getter returns it, so adding to it from outside changes this
	 * object.
	 */
	private List<String> notificationUri;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOriginatingTimeStamp() {
		return originatingTimeStamp;
	}

	public void setOriginatingTimeStamp(String originatingTimeStamp) {
		this.originatingTimeStamp = originatingTimeStamp;
	}

	public String getRequestExpirationTimestamp() {
		return requestExpirationTimestamp;
	}

	public void setRequestExpirationTimestamp(String requestExpirationTimestamp) {
		this.requestExpirationTimestamp = requestExpirationTimestamp;
	}

	public String getResultExpirationTimestamp() {
		return resultExpirationTimestamp;
	}

	public void setResultExpirationTimestamp(String resultExpirationTimestamp) {
		this.resultExpirationTimestamp = resultExpirationTimestamp;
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

	public List<String> getNotificationUri() {
		return notificationUri;
	}

	public void setNotificationUri(List<String> notificationUri) {
		this.notificationUri = notificationUri;
	}

	@Override
	public String toString() {
		// Printed under the label RequestHeader, and notificationUri is not included.
		return "RequestHeader [name=" + name + ", originatingTimeStamp=" + originatingTimeStamp
				+ ", requestExpirationTimestamp=" + requestExpirationTimestamp + ", resultExpirationTimestamp="
				+ resultExpirationTimestamp + ", operationExecutionTime=" + operationExecutionTime + ", eventCategory="
				+ eventCategory + ", groupId=" + groupId + "]";
	}

}
