package com.cytalia.iot.m2m.v1_0.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The set of access control rules
 *
 * <p>
 * Java class for setOfAcrs complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="setOfAcrs">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="accessControlRule" type="{http://www.onem2m.org/xml/protocols}accessControlRule" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setOfAcrs", propOrder = { "accessControlRule" })
public class SetOfAcrs {

	// Stays null until first read or until JAXB fills it through field access. A null list and an
	// empty one both marshal to no accessControlRule elements, so a set with zero rules writes an
	// empty element.
	protected List<AccessControlRule> accessControlRule;

	/**
	 * Gets the value of the accessControlRule property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the accessControlRule property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getAccessControlRule().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link AccessControlRule }
	 *
	 *
	 * @return
	 *         The value of the accessControlRule property.
	 */
	public List<AccessControlRule> getAccessControlRule() {
		// Created on demand, so this getter never returns null. Rules are written in list order.
		if (accessControlRule == null) {
			accessControlRule = new ArrayList<>();
		}
		return this.accessControlRule;
	}

}
