package com.cytalia.iot.m2m.v1_0.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * scheduleAnnc type Resource definition for scheduleAnnc resource type
 *
 * <p>
 * Java class for anonymous complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.onem2m.org/xml/protocols}announcedSubordinateResource">
 *       &lt;sequence>
 *         &lt;element name="scheduleElement" type="{http://www.onem2m.org/xml/protocols}scheduleEntries" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "scheduleElement" })
@XmlRootElement(name = "scheduleAnnc")
public class ScheduleAnnc extends AnnouncedSubordinateResource {

	// Optional here (minOccurs 0), so it may be null. The getter returns it as is, without
	// substituting anything.
	protected ScheduleEntries scheduleElement;

	/**
	 * Gets the value of the scheduleElement property.
	 *
	 * @return
	 *         possible object is {@link ScheduleEntries }
	 *
	 */
	public ScheduleEntries getScheduleElement() {
		return scheduleElement;
	}

	/**
	 * Sets the value of the scheduleElement property.
	 *
	 * @param value
	 *          allowed object is {@link ScheduleEntries }
	 *
	 */
	public void setScheduleElement(ScheduleEntries value) {
		this.scheduleElement = value;
	}

}
