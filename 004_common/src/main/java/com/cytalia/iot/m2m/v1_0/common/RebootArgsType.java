package com.cytalia.iot.m2m.v1_0.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Type used for the rebootArgs attribute.
 * 
 * <p>
 * Java class for rebootArgsType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="rebootArgsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="anyArg" type="{http://www.onem2m.org/xml/protocols}anyArgType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rebootArgsType", propOrder = { "anyArg" })
public class RebootArgsType {

	// Stays null until first read or until JAXB fills it through field access. An absent anyArg
	// and an untouched list look the same and both marshal to no anyArg elements.
	protected List<AnyArgType> anyArg;

	/**
	 * Gets the value of the anyArg property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the anyArg property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getAnyArg().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link AnyArgType }
	 * 
	 * 
	 * @return
	 *         The value of the anyArg property.
	 */
	public List<AnyArgType> getAnyArg() {
		// Created on demand, so this getter never returns null. With no setter, callers add
		// through the returned list.
		if (anyArg == null) {
			anyArg = new ArrayList<AnyArgType>();
		}
		return this.anyArg;
	}

}
