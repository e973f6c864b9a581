/*
 * Holds the optional conditions a request uses to narrow which resources it applies to, and JAXB
 * binds it to XML through its fields. Scalar conditions are written through setters. List
 * conditions are filled by adding to the lists the getters hand out. JAXB reads and writes the
 * fields directly, so marshalling does not depend on these methods. A null field produces no
 * element, and elements are written in propOrder sequence, so any new field must also be added to
 * propOrder.
 */
package com.cytalia.iot.m2m.common;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.10 conditions that select the resources a request applies to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "filterCriteria", propOrder = { "createdBefore", "createdAfter", "modifiedSince", "unmodifiedSince", "stateTagSmaller", "stateTagBigger", "expireBefore", "expireAfter", "labels", "resourceType", "sizeAbove", "sizeBelow", "contentType", "attribute", "filterUsage", "limit" })
public class FilterCriteria {

	protected String createdBefore;
	protected String createdAfter;
	protected String modifiedSince;
	protected String unmodifiedSince;
	protected BigInteger stateTagSmaller;
	protected BigInteger stateTagBigger;
	protected String expireBefore;
	protected String expireAfter;
	protected List<String> labels;
	protected List<BigInteger> resourceType;
	protected BigInteger sizeAbove;
	protected BigInteger sizeBelow;
	protected List<String> contentType;
	protected List<Attribute> attribute;
	protected BigInteger filterUsage;
	protected BigInteger limit;

	public void setCreatedBefore(String value) {
		this.createdBefore = value;
	}

	public void setCreatedAfter(String value) {
		this.createdAfter = value;
	}

	public void setModifiedSince(String value) {
		this.modifiedSince = value;
	}

	public void setUnmodifiedSince(String value) {
		this.unmodifiedSince = value;
	}

	public void setStateTagSmaller(BigInteger value) {
		this.stateTagSmaller = value;
	}

	public void setStateTagBigger(BigInteger value) {
		this.stateTagBigger = value;
	}

	public void setExpireBefore(String value) {
		this.expireBefore = value;
	}

	public void setExpireAfter(String value) {
		this.expireAfter = value;
	}

	// Creates the list on the first call so callers never get null, then returns the live list for
	// callers to add to. A list left null or empty writes no labels element.
	public List<String> getLabels() {
		if (labels == null) {
			labels = new ArrayList<>();
		}
		return this.labels;
	}

	public List<BigInteger> getResourceType() {
		if (resourceType == null) {
			resourceType = new ArrayList<>();
		}
		return this.resourceType;
	}

	public void setSizeAbove(BigInteger value) {
		this.sizeAbove = value;
	}

	public void setSizeBelow(BigInteger value) {
		this.sizeBelow = value;
	}

	public List<String> getContentType() {
		if (contentType == null) {
			contentType = new ArrayList<>();
		}
		return this.contentType;
	}

	public List<Attribute> getAttribute() {
		if (attribute == null) {
			attribute = new ArrayList<>();
		}
		return this.attribute;
	}

	public void setFilterUsage(BigInteger value) {
		this.filterUsage = value;
	}

	public void setLimit(BigInteger value) {
		this.limit = value;
	}

}
