package com.cytalia.iot.m2m.v1_0.common;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of the response type
 *
 * <p>
 * Java class for responseTypeInfo complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="responseTypeInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="responseType" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger"/>
 *         &lt;element name="notificationURI" type="{http://www.w3.org/2001/XMLSchema}anyURI" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "responseTypeInfo", propOrder = { "responseType", "notificationURI" })
public class ResponseTypeInfo {

	// Required and typed nonNegativeInteger in the schema. Nothing in this class rejects a null or
	// negative value, so callers must set a value of zero or more before marshalling.
	@XmlElement(required = true)
	protected BigInteger responseType;
	// Held as a plain String. No URI parsing or checking happens here, so a malformed value is
	// written as given.
	@XmlSchemaType(name = "anyURI")
	protected List<String> notificationURI;

	/**
	 * Gets the value of the responseType property.
	 *
	 * @return
	 *         possible object is {@link BigInteger }
	 *
	 */
	public BigInteger getResponseType() {
		return responseType;
	}

	/**
	 * Sets the value of the responseType property.
	 *
	 * @param value
	 *          allowed object is {@link BigInteger }
	 *
	 */
	public void setResponseType(BigInteger value) {
		this.responseType = value;
	}

	/**
	 * Gets the value of the notificationURI property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the notificationURI property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getNotificationURI().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 *
	 *
	 * @return
	 *         The value of the notificationURI property.
	 */
	public List<String> getNotificationURI() {
		// Never returns null. The entries are written after responseType, in list order, as
		// propOrder fixes.
		if (notificationURI == null) {
			notificationURI = new ArrayList<>();
		}
		return this.notificationURI;
	}

}
