/*
 * Holds the query values of a CoAP request in boxed fields, so null can mark a value the query did
 * not carry. Values are stored exactly as given, with no parsing, range or format check. Most
 * values have a getter and a setter.
 */
package com.cytalia.iot.proxy.model;

/**
 * Holder for the URI query values of a CoAP request. Every value starts null.
 */
public class CoapRequestUriQuery {

	/**
	 * Written by its setter only. No getter reads it.
	 */
	private String fullPath;
	/**
	 * A single resource type, whereas RequestObjectFilter keeps a list of them.
	 */
	private Integer resourceType;
	/**
	 * An Integer code, left unmapped to IoTConstants.ResponseType here.
	 */
	private Integer responseType;
	/**
	 * Kept as the raw query text, not converted to a number or duration.
	 */
	private String resultPersistance;
	private Integer resultContent;
	/**
	 * Three states: null when absent, otherwise true or false.
	 */
	private Boolean deliveryAggregation;
	private Integer discoveryResultType;
	/**
	 * Time bounds stay as raw strings. Their format is not checked, and neither is the order of a
	 * before and after pair.
	 */
	private String createdBefore;
	private String createdAfter;
	private String modifiedSince;
	private String unmodifiedSince;
	/**
	 * The two state tag bounds are independent: nothing checks that the smaller bound is below the
	 * bigger one.
	 */
	private Integer stateTagSmaller;
	private Integer stateTagBigger;
	private String expireBefore;
	private String expireAfter;
	/**
	 * Labels are one string here, while RequestObjectFilter keeps them as a list. Any splitting is
	 * left to the code that reads this value.
	 */
	private String labels;
	/**
	 * The size bounds have getters but no setters in this class.
	 */
	private Integer sizeAbove;
	private Integer sizeBelow;
	/**
	 * Content type and attribute are single strings, where RequestObjectFilter holds a list and a
	 * name-to-value map.
	 */
	private String contentType;
	private String attribute;
	private Integer filterUsage;
	/**
	 * Stored as given: zero or negative limits are accepted unchanged.
	 */
	private Integer limit;

	public void setFullPath(String fullPath) {
		this.fullPath = fullPath;
	}

	public Integer getResourceType() {
		return resourceType;
	}

	public void setResourceType(Integer resourceType) {
		this.resourceType = resourceType;
	}

	public Integer getResponseType() {
		return responseType;
	}

	public void setResponseType(Integer responseType) {
		this.responseType = responseType;
	}

	public String getResultPersistance() {
		return resultPersistance;
	}

	public void setResultPersistance(String resultPersistance) {
		this.resultPersistance = resultPersistance;
	}

	public Integer getResultContent() {
		return resultContent;
	}

	public void setResultContent(Integer resultContent) {
		this.resultContent = resultContent;
	}

	public Boolean getDeliveryAggregation() {
		return deliveryAggregation;
	}

	public void setDeliveryAggregation(Boolean deliveryAggregation) {
		this.deliveryAggregation = deliveryAggregation;
	}

	public Integer getDiscoveryResultType() {
		return discoveryResultType;
	}

	public void setDiscoveryResultType(Integer discoveryResultType) {
		this.discoveryResultType = discoveryResultType;
	}

	public String getCreatedBefore() {
		return createdBefore;
	}

	public void setCreatedBefore(String createdBefore) {
		this.createdBefore = createdBefore;
	}

	public String getCreatedAfter() {
		return createdAfter;
	}

	public void setCreatedAfter(String createdAfter) {
		this.createdAfter = createdAfter;
	}

	public String getModifiedSince() {
		return modifiedSince;
	}

	public void setModifiedSince(String modifiedSince) {
		this.modifiedSince = modifiedSince;
	}

	public String getUnmodifiedSince() {
		return unmodifiedSince;
	}

	public void setUnmodifiedSince(String unmodifiedSince) {
		this.unmodifiedSince = unmodifiedSince;
	}

	public Integer getStateTagSmaller() {
		return stateTagSmaller;
	}

	public void setStateTagSmaller(Integer stateTagSmaller) {
		this.stateTagSmaller = stateTagSmaller;
	}

	public Integer getStateTagBigger() {
		return stateTagBigger;
	}

	public void setStateTagBigger(Integer stateTagBigger) {
		this.stateTagBigger = stateTagBigger;
	}

	public String getExpireBefore() {
		return expireBefore;
	}

	public void setExpireBefore(String expireBefore) {
		this.expireBefore = expireBefore;
	}

	public String getExpireAfter() {
		return expireAfter;
	}

	public void setExpireAfter(String expireAfter) {
		this.expireAfter = expireAfter;
	}

	public String getLabels() {
		return labels;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	public Integer getSizeAbove() {
		return sizeAbove;
	}

	public Integer getSizeBelow() {
		return sizeBelow;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public Integer getFilterUsage() {
		return filterUsage;
	}

	public void setFilterUsage(Integer filterUsage) {
		this.filterUsage = filterUsage;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

}
