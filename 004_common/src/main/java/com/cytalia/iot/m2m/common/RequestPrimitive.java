/*
 * Represents a request: the mandatory operation, target and request identifier, plus an optional
 * originator, resource type, content, timing, response options and filter criteria. It is a plain
 * field holder marshalled as the requestPrimitive root element in the package namespace. Its child
 * elements are written unqualified in propOrder order, and null fields produce no element. Every
 * field has a getter and setter except filterCriteria, which has only a setter.
 */
package com.cytalia.iot.m2m.common;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.10 request primitive.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "operation", "to", "from", "requestIdentifier", "resourceType", "primitiveContent", "originatingTimestamp", "requestExpirationTimestamp", "resultExpirationTimestamp", "operationExecutionTime", "responseType", "resultPersistence", "resultContent", "eventCategory", "deliveryAggregation", "groupRequestIdentifier", "filterCriteria", "discoveryResultType" })
@XmlRootElement(name = "requestPrimitive")
public class RequestPrimitive {

	// required = true marks operation, to and requestIdentifier as mandatory in the generated
	// schema. The setters still accept null, and JAXB does not reject a missing value unless
	// schema validation is enabled.
	@XmlElement(required = true)
	protected BigInteger operation;
	@XmlElement(required = true)
	protected String to;
	protected String from;
	@XmlElement(required = true)
	protected String requestIdentifier;
	// Integer code for the type of resource the request concerns. It is separate from the
	// resourceType that a Resource carries inside primitiveContent.
	protected BigInteger resourceType;
	// Body of the request; PrimitiveContent explains how its text and elements are held.
	protected PrimitiveContent primitiveContent;
	// Timestamps and durations are stored as plain strings, so their format is never checked here.
	protected String originatingTimestamp;
	protected String requestExpirationTimestamp;
	protected String resultExpirationTimestamp;
	protected String operationExecutionTime;
	// Holds both the response type code and the notification URIs. Null means no responseType
	// element is written.
	protected ResponseTypeInfo responseType;
	protected String resultPersistence;
	protected BigInteger resultContent;
	protected String eventCategory;
	// Nullable Boolean: isDeliveryAggregation returns null when unset, so unboxing it directly
	// throws NullPointerException.
	protected Boolean deliveryAggregation;
	protected String groupRequestIdentifier;
	protected FilterCriteria filterCriteria;
	protected BigInteger discoveryResultType;

	public BigInteger getOperation() {
		return operation;
	}

	public void setOperation(BigInteger value) {
		this.operation = value;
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

	public String getRequestIdentifier() {
		return requestIdentifier;
	}

	public void setRequestIdentifier(String value) {
		this.requestIdentifier = value;
	}

	public BigInteger getResourceType() {
		return resourceType;
	}

	public void setResourceType(BigInteger value) {
		this.resourceType = value;
	}

	public PrimitiveContent getPrimitiveContent() {
		return primitiveContent;
	}

	public void setPrimitiveContent(PrimitiveContent value) {
		this.primitiveContent = value;
	}

	public String getOriginatingTimestamp() {
		return originatingTimestamp;
	}

	public void setOriginatingTimestamp(String value) {
		this.originatingTimestamp = value;
	}

	public String getRequestExpirationTimestamp() {
		return requestExpirationTimestamp;
	}

	public void setRequestExpirationTimestamp(String value) {
		this.requestExpirationTimestamp = value;
	}

	public String getResultExpirationTimestamp() {
		return resultExpirationTimestamp;
	}

	public void setResultExpirationTimestamp(String value) {
		this.resultExpirationTimestamp = value;
	}

	public String getOperationExecutionTime() {
		return operationExecutionTime;
	}

	public void setOperationExecutionTime(String value) {
		this.operationExecutionTime = value;
	}

	public ResponseTypeInfo getResponseType() {
		return responseType;
	}

	public void setResponseType(ResponseTypeInfo value) {
		this.responseType = value;
	}

	public String getResultPersistence() {
		return resultPersistence;
	}

	public void setResultPersistence(String value) {
		this.resultPersistence = value;
	}

	public BigInteger getResultContent() {
		return resultContent;
	}

	public void setResultContent(BigInteger value) {
		this.resultContent = value;
	}

	public String getEventCategory() {
		return eventCategory;
	}

	public void setEventCategory(String value) {
		this.eventCategory = value;
	}

	public Boolean isDeliveryAggregation() {
		return deliveryAggregation;
	}

	public void setDeliveryAggregation(Boolean value) {
		this.deliveryAggregation = value;
	}

	public String getGroupRequestIdentifier() {
		return groupRequestIdentifier;
	}

	public void setGroupRequestIdentifier(String value) {
		this.groupRequestIdentifier = value;
	}

	public void setFilterCriteria(FilterCriteria value) {
		this.filterCriteria = value;
	}

	public BigInteger getDiscoveryResultType() {
		return discoveryResultType;
	}

	public void setDiscoveryResultType(BigInteger value) {
		this.discoveryResultType = value;
	}

}
