/*
 * Adds access control policy IDs and an expiration time to Resource for classes such as
 * ExecInstance and MgmtCmd. JAXB writes these elements after the Resource elements and before the
 * subclass's own.
 */
package com.cytalia.iot.m2m.v1_0.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlType;

/**
 * A oneM2M 1.0 resource with access control policies and an expiration time.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "regularResource", propOrder = { "accessControlPolicyIDs", "expirationTime" })
public abstract class RegularResource extends Resource {

	// Written as one space-separated element; the getter creates the live list on the first call
	// and has no setter.
	@XmlList
	protected List<String> accessControlPolicyIDs;
	protected String expirationTime;

	public List<String> getAccessControlPolicyIDs() {
		if (accessControlPolicyIDs == null) {
			accessControlPolicyIDs = new ArrayList<>();
		}
		return this.accessControlPolicyIDs;
	}

	public String getExpirationTime() {
		return expirationTime;
	}

	public void setExpirationTime(String value) {
		this.expirationTime = value;
	}

}
