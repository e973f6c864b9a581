/*
 * Free-form argument given as a name and value string pair.
 */
package com.cytalia.iot.m2m.v1_0.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.0 and 1.10 free name and value argument of a management command.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "anyArgType", propOrder = { "name", "value" })
public class AnyArgType {

	// Both fields are marked required, but that affects only schema generation and validation; the
	// setters still accept null.
	@XmlElement(required = true)
	protected String name;
	@XmlElement(required = true)
	protected String value;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
