package com.cytalia.iot.m2m.v1_0.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Schedule entries type
 *
 * <p>
 * Java class for scheduleEntries complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="scheduleEntries">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="scheduleEntry" type="{http://www.onem2m.org/xml/protocols}scheduleEntryType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "scheduleEntries", propOrder = { "scheduleEntry" })
public class ScheduleEntries {

	// Required with no minOccurs 0, so the schema expects at least one entry. Nothing here
	// enforces that, and an empty list marshals to no scheduleEntry elements.
	@XmlElement(required = true)
	protected List<String> scheduleEntry;

	/**
	 * Gets the value of the scheduleEntry property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the scheduleEntry property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getScheduleEntry().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 *
	 *
	 * @return
	 *         The value of the scheduleEntry property.
	 */
	public List<String> getScheduleEntry() {
		// Created on demand, so this getter never returns null.
		if (scheduleEntry == null) {
			scheduleEntry = new ArrayList<>();
		}
		return this.scheduleEntry;
	}

}
