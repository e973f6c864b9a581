/*
 * Holds the arguments of a software update command for JAXB: UUID, version, URL, username,
 * password, execution environment reference and extra arguments, written in that element order.
 * JAXB binds the fields directly, so the getters and setters play no part in marshalling. The
 * extra arguments list is created by its getter and has no setter.
 */
package com.cytalia.iot.m2m.v1_0.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.0 and 1.10 arguments of a software update command.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "softwareUpdateArgsType", propOrder = { "uuid", "version", "url", "username", "password", "executionEnvRef", "anyArg" })
public class SoftwareUpdateArgsType {

	// Written as element "UUID" instead of the field name.
	@XmlElement(name = "UUID")
	protected String uuid;
	protected String version;
	// Written as element "URL" instead of the field name.
	@XmlElement(name = "URL")
	protected String url;
	// Credentials are plain strings, marshalled with the other fields when set and left out when
	// null.
	protected String username;
	protected String password;
	protected String executionEnvRef;
	protected List<AnyArgType> anyArg;

	public String getUUID() {
		return uuid;
	}

	public void setUUID(String value) {
		this.uuid = value;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String value) {
		this.version = value;
	}

	public String getURL() {
		return url;
	}

	public void setURL(String value) {
		this.url = value;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String value) {
		this.username = value;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String value) {
		this.password = value;
	}

	public String getExecutionEnvRef() {
		return executionEnvRef;
	}

	public void setExecutionEnvRef(String value) {
		this.executionEnvRef = value;
	}

	// Creates the list on first call and then returns that same live list, so callers add
	// arguments through it and never see null.
	public List<AnyArgType> getAnyArg() {
		if (anyArg == null) {
			anyArg = new ArrayList<>();
		}
		return this.anyArg;
	}

}
