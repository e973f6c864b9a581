package com.cytalia.iot.m2m.v1_0.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * ServiceSubscribedNode resource Definition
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
 *     &lt;extension base="{http://www.onem2m.org/xml/protocols}regularResource">
 *       &lt;sequence>
 *         &lt;element name="nodeID" type="{http://www.onem2m.org/xml/protocols}collapsedString"/>
 *         &lt;element name="CSE-ID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="deviceIdentifier" minOccurs="0">
 *           &lt;simpleType>
 *             &lt;list itemType="{http://www.w3.org/2001/XMLSchema}string" />
 *           &lt;/simpleType>
 *         &lt;/element>
 *         &lt;element name="ruleLinks" minOccurs="0">
 *           &lt;simpleType>
 *             &lt;list itemType="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *           &lt;/simpleType>
 *         &lt;/element>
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
@XmlType(name = "", propOrder = { "nodeID", "cseid", "deviceIdentifier", "ruleLinks", "childResource", "subscription" })
@XmlRootElement(name = "serviceSubscribedNode")
public class ServiceSubscribedNode extends RegularResource {

	// CollapsedStringAdapter trims and collapses whitespace when reading, so "  node   1 " becomes
	// "node 1". When writing, the value goes out as set.
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String nodeID;
	// The hyphenated element name cannot be a Java identifier, hence the mapping. propOrder lists
	// the field name "cseid", and with field access the getCSEID name plays no part in binding.
	@XmlElement(name = "CSE-ID")
	protected String cseid;
	// @XmlList writes all items space-separated inside one element. An item holding a space comes
	// back split: ["a b","c"] is written "a b c" and read as three items.
	@XmlList
	protected List<String> deviceIdentifier;
	// Same @XmlList encoding as deviceIdentifier, so a URI containing a space would split into
	// separate items on read.
	@XmlList
	protected List<String> ruleLinks;
	// No namespace is given and the package sets no elementFormDefault, so childResource is
	// written unqualified.
	protected List<ChildResourceRef> childResource;
	// The explicit namespace matches the schema's global subscription element. Dropping it would
	// write the element unqualified.
	@XmlElement(namespace = "http://www.onem2m.org/xml/protocols")
	protected List<Subscription> subscription;

	/**
	 * Gets the value of the nodeID property.
	 *
	 * @return
	 *         possible object is {@link String }
	 *
	 */
	public String getNodeID() {
		return nodeID;
	}

	/**
	 * Sets the value of the nodeID property.
	 *
	 * @param value
	 *          allowed object is {@link String }
	 *
	 */
	public void setNodeID(String value) {
		this.nodeID = value;
	}

	/**
	 * Gets the value of the cseid property.
	 *
	 * @return
	 *         possible object is {@link String }
	 *
	 */
	public String getCSEID() {
		return cseid;
	}

	/**
	 * Sets the value of the cseid property.
	 *
	 * @param value
	 *          allowed object is {@link String }
	 *
	 */
	public void setCSEID(String value) {
		this.cseid = value;
	}

	/**
	 * Gets the value of the deviceIdentifier property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the deviceIdentifier property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getDeviceIdentifier().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 *
	 *
	 * @return
	 *         The value of the deviceIdentifier property.
	 */
	public List<String> getDeviceIdentifier() {
		// Created on demand, so this getter never returns null.
		if (deviceIdentifier == null) {
			deviceIdentifier = new ArrayList<>();
		}
		return this.deviceIdentifier;
	}

	/**
	 * Gets the value of the ruleLinks property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the ruleLinks property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getRuleLinks().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 *
	 *
	 * @return
	 *         The value of the ruleLinks property.
	 */
	public List<String> getRuleLinks() {
		// Created on demand, so this getter never returns null.
		if (ruleLinks == null) {
			ruleLinks = new ArrayList<>();
		}
		return this.ruleLinks;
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
