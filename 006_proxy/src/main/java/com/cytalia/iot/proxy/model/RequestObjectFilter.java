/*
 * Holds the filter criteria of a request as boxed values, lists and a map, so Jackson can bind
 * them from JSON under RequestObject. Time bounds are raw strings, with no parsing or ordering
 * check. Numeric bounds are stored unchecked. Most values have plain getters and setters. The
 * resource type list has only a getter, which creates it.
 */
package com.cytalia.iot.proxy.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holder for the filter criteria of a request. Unset values stay null; the resource type list is
 * created on first use.
 */
public class RequestObjectFilter {

	/**
	 * Strings exactly as received. Their format and the order of a before and after pair are not
	 * checked.
	 */
	private String createdBefore;
	private String createdAfter;
	private String modifiedSince;
	private String unmodifiedSince;
	/**
	 * The smaller and bigger state tag bounds are independent, and nothing checks that one lies
	 * below the other.
	 */
	private Integer stateTagSmaller;
	private Integer stateTagBigger;
	private String expireBefore;
	private String expireAfter;
	/**
	 * Stays null unless set. A set list is kept as passed, not copied here.
	 */
	private List<String> labels;
	/**
	 * Has no setter, so values are added through the getter's list. By Jackson's default of using
	 * collection getters as setters, JSON input fills it that way too.
	 */
	private List<Integer> resourceType;
	/**
	 * Size bounds are stored unchecked, so a lower bound above the upper one is kept as given.
	 */
	private Integer sizeAbove;
	private Integer sizeBelow;
	private List<String> contentType;
	/**
	 * One value per attribute name: a name given twice keeps a single value.
	 */
	private Map<String, String> attributes;
	private Integer filterUsage;
	/**
	 * Stored as given, including zero or negative values.
	 */
	private Integer limit;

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

	public List<String> getLabels() {
		return labels;
	}

	public void setLabels(List<String> labels) {
		this.labels = labels;
	}

	/**
	 * Never returns null. Serializing through getters, as Jackson does, therefore writes an empty
	 * list rather than null when no type was set.
	 */
	public List<Integer> getResourceType() {
		if (resourceType == null) {
			resourceType = new ArrayList<>();
		}
		return resourceType;
	}

	public Integer getSizeAbove() {
		return sizeAbove;
	}

	public void setSizeAbove(Integer sizeAbove) {
		this.sizeAbove = sizeAbove;
	}

	public Integer getSizeBelow() {
		return sizeBelow;
	}

	public void setSizeBelow(Integer sizeBelow) {
		this.sizeBelow = sizeBelow;
	}

	public List<String> getContentType() {
		return contentType;
	}

	public void setContentType(List<String> contentType) {
		this.contentType = contentType;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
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
