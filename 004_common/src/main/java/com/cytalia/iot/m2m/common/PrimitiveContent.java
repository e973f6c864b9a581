/*
 * Carries the body of a request or response as a single ordered list that mixes text and elements.
 */
package com.cytalia.iot.m2m.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.10 content of a request or response primitive: JSON text and resources, in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "primitiveContent", propOrder = { "any" })
@XmlSeeAlso({ ContentInstance.class, ExecInstance.class, MgmtCmd.class, Memory.class, Battery.class, AreaNwkInfo.class, AreaNwkDeviceInfo.class, DeviceCapability.class, DeviceInfo.class, EventLog.class, Reboot.class, Notification.class })
public class PrimitiveContent {

	// Mixed, lax binding fills the list in three ways. Text, including whitespace between
	// elements, becomes String. Elements that match a root element known to the JAXBContext become
	// bound objects such as Memory. Other elements become DOM nodes. @XmlSeeAlso adds the listed
	// classes to that context.
	@XmlMixed
	@XmlAnyElement(lax = true)
	protected List<Object> any;

	public List<Object> getAny() {
		if (any == null) {
			any = new ArrayList<>();
		}
		return this.any;
	}

}
