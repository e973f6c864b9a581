package com.cytalia.iot.m2m.v1_0.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Schedule subordinate resource type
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
 *     &lt;extension base="{http://www.onem2m.org/xml/protocols}announceableSubordinateResource">
 *       &lt;sequence>
 *         &lt;element name="scheduleElement" type="{http://www.onem2m.org/xml/protocols}scheduleEntries"/>
 *         &lt;element name="childResource" type="{http://www.onem2m.org/xml/protocols}childResourceRef" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.onem2m.org/xml/protocols}subscription" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "scheduleElement", "childResource", "subscription" })
@XmlRootElement(name = "schedule")
public class Schedule extends AnnounceableSubordinateResource {

	// Required, unlike in ScheduleAnnc. propOrder fixes the output order scheduleElement,
	// childResource, subscription, after the fields of the base type.
	@XmlElement(required = true)
	protected ScheduleEntries scheduleElement;
	// No namespace is given and the package sets no elementFormDefault, so childResource is
	// written unqualified.
	protected List<ChildResourceRef> childResource;
	// The explicit namespace is needed because subscription is a global element reference in the
	// schema. Without it, the element would be written unqualified like childResource.
	@XmlElement(namespace = "http://www.onem2m.org/xml/protocols")
	protected List<Subscription> subscription;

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

	/**
	 * Gets the value of the childResource property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the childResource property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getChildResource().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ChildResourceRef }
	 *
	 *
	 * @return
	 *         The value of the childResource property.
	 */
	public List<ChildResourceRef> getChildResource() {
		// Created on demand, so this getter never returns null.
		if (childResource == null) {
			childResource = new ArrayList<>();
		}
		return this.childResource;
	}

	/**
	 * Gets the value of the subscription property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the subscription property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getSubscription().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Subscription }
	 *
	 *
	 * @return
	 *         The value of the subscription property.
	 */
	public List<Subscription> getSubscription() {
		// Created on demand, so this getter never returns null.
		if (subscription == null) {
			subscription = new ArrayList<>();
		}
		return this.subscription;
	}

}
