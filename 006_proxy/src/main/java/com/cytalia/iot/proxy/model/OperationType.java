package com.cytalia.iot.proxy.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for operationType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="operationType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="TRIGGER_DEVICE"/>
 *     &lt;enumeration value="LOCATION"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "operationType")
@XmlEnum
public enum OperationType {

	TRIGGER_DEVICE, LOCATION;

	public String value() {
		// The XML value is the constant name, because no @XmlEnumValue overrides it.
		return name();
	}

	public static OperationType fromValue(String v) {
		// The match is case-sensitive. An unknown string throws IllegalArgumentException, and null
		// throws NullPointerException.
		return valueOf(v);
	}

}
