/*
 * Abstract root of the resource hierarchy. It holds the name, type, identifiers, parent,
 * timestamps and labels that every subclass inherits. JAXB writes these elements first, in the
 * propOrder shown, before any subclass element.
 */
package com.cytalia.iot.m2m.common;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlType;

/**
 * Common attributes of every oneM2M 1.10 resource.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resource", propOrder = { "resourceType", "resourceID", "parentID", "creationTime", "lastModifiedTime", "labels" })
public abstract class Resource {

	// Bound as an XML attribute rather than an element, which is why it is absent from propOrder;
	// propOrder lists only elements.
	@XmlAttribute(name = "resourceName")
	protected String resourceName;
	protected BigInteger resourceType;
	protected String resourceID;
	protected String parentID;
	protected String creationTime;
	protected String lastModifiedTime;
	// Labels are joined into one whitespace-separated element, so a label containing a space
	// cannot be read back intact. The getter creates the list on demand and returns it live.
	@XmlList
	protected List<String> labels;

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String value) {
		this.resourceName = value;
	}

	public BigInteger getResourceType() {
		return resourceType;
	}

	public void setResourceType(BigInteger value) {
		this.resourceType = value;
	}

	public String getResourceID() {
		return resourceID;
	}

	public void setResourceID(String value) {
		this.resourceID = value;
	}

	public String getParentID() {
		return parentID;
	}

	public void setParentID(String value) {
		this.parentID = value;
	}

	public String getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(String value) {
		this.creationTime = value;
	}

	public String getLastModifiedTime() {
		return lastModifiedTime;
	}

	public void setLastModifiedTime(String value) {
		this.lastModifiedTime = value;
	}

	public List<String> getLabels() {
		if (labels == null) {
			labels = new ArrayList<>();
		}
		return this.labels;
	}

}
