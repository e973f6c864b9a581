/*
 * Supplies the attributes shared by the management object classes here, such as Memory, Reboot and
 * DeviceInfo: a management definition code, object IDs and paths, and a description. JAXB writes
 * these superclass elements before the elements each subclass adds.
 */
package com.cytalia.iot.m2m.v1_0.common;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlType;

/**
 * Common attributes of the oneM2M 1.0 management objects (resource type mgmtObj).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mgmtResource", propOrder = { "mgmtDefinition", "objectIDs", "objectPaths", "description" })
public abstract class MgmtResource extends AnnounceableResource {

	protected BigInteger mgmtDefinition;
	// @XmlList writes the whole list as one element with space-separated values. An ID containing
	// a space would therefore come back as two entries on unmarshalling. The same holds for
	// objectPaths.
	@XmlList
	protected List<String> objectIDs;
	@XmlList
	protected List<String> objectPaths;
	protected String description;

	public BigInteger getMgmtDefinition() {
		return mgmtDefinition;
	}

	public void setMgmtDefinition(BigInteger value) {
		this.mgmtDefinition = value;
	}

	public List<String> getObjectIDs() {
		if (objectIDs == null) {
			objectIDs = new ArrayList<>();
		}
		return this.objectIDs;
	}

	public List<String> getObjectPaths() {
		if (objectPaths == null) {
			objectPaths = new ArrayList<>();
		}
		return this.objectPaths;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

}
