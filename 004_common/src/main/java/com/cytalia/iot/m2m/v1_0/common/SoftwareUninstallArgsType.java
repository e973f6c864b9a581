/*
 * Holds the arguments of a software uninstall command for JAXB: a UUID, a version, an execution
 * environment reference and a list of extra arguments, written in that element order. JAXB reads
 * and writes the fields directly. The extra arguments list has no setter, so callers add to the
 * list its getter returns.
 */
package com.cytalia.iot.m2m.v1_0.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.0 and 1.10 arguments of a software uninstall command.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "softwareUninstallArgsType", propOrder = { "uuid", "version", "executionEnvRef", "anyArg" })
public class SoftwareUninstallArgsType {

	// Marshalled as element "UUID", not as the default "uuid".
	@XmlElement(name = "UUID")
	protected String uuid;
	protected String version;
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

	public String getExecutionEnvRef() {
		return executionEnvRef;
	}

	public void setExecutionEnvRef(String value) {
		this.executionEnvRef = value;
	}

	// Never returns null: the list is created on first call and returned live, so changes to it
	// change this object.
	public List<AnyArgType> getAnyArg() {
		if (anyArg == null) {
			anyArg = new ArrayList<>();
		}
		return this.anyArg;
	}

}
