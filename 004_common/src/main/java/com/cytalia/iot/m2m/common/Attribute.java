/*
 * JAXB binding for a name and value pair, written in that order. Both elements are marked required
 * in the schema, but the setters do not reject null.
 */
package com.cytalia.iot.m2m.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.10 attribute name and value of a filter criteria.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attribute", propOrder = { "name", "value" })
public class Attribute {

	// required only affects the generated schema; nothing in this class enforces it at runtime.
	@XmlElement(required = true)
	protected String name;
	@XmlElement(required = true)
	protected String value;

	public void setName(String value) {
		this.name = value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
