package com.cytalia.iot.proxy.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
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
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}uniqueIdentifier"/>
 *         &lt;element ref="{}status"/>
 *         &lt;element ref="{}description" minOccurs="0"/>
 *         &lt;element ref="{}to"/>
 *         &lt;element ref="{}from"/>
 *         &lt;element ref="{}operation"/>
 *         &lt;element ref="{}content" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "uniqueIdentifier", "status", "description", "to", "from", "operation", "content" })
@XmlRootElement(name = "NsseResponse")
public class NsseResponse implements Serializable {
	// serialVersionUID is fixed at 1 so Java serialization treats recompiled versions of this
	// class as compatible. Change it only when the serialized form changes incompatibly.
	private static final long serialVersionUID = 1L;

	// Like NsseRequest, JAXB binds the fields directly, and propOrder must match the schema
	// sequence shown above. Unlike the request, the response has a status and no timestamp.
	@XmlElement(required = true)
	protected String uniqueIdentifier;
	// status is required and is the second element, between uniqueIdentifier and description.
	@XmlElement(required = true)
	protected Status status;
	// description and content are minOccurs="0" in the schema, so they may be left null.
	protected String description;
	@XmlElement(required = true)
	protected String to;
	@XmlElement(required = true)
	protected String from;
	// operation uses the same OperationType as the request, so its XML value is the enum constant
	// name.
	@XmlElement(required = true)
	protected OperationType operation;
	protected String content;

	/**
	 * Gets the value of the uniqueIdentifier property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUniqueIdentifier() {
		return uniqueIdentifier;
	}

	/**
	 * Sets the value of the uniqueIdentifier property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setUniqueIdentifier(String value) {
		this.uniqueIdentifier = value;
	}

	/**
	 * Gets the value of the status property.
	 * 
	 * @return possible object is {@link Status }
	 * 
	 */
	public Status getStatus() {
		return status;
	}

	/**
	 * Sets the value of the status property.
	 * 
	 * @param value
	 *            allowed object is {@link Status }
	 * 
	 */
	public void setStatus(Status value) {
		this.status = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDescription(String value) {
		this.description = value;
	}

	/**
	 * Gets the value of the to property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTo() {
		return to;
	}

	/**
	 * Sets the value of the to property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTo(String value) {
		this.to = value;
	}

	/**
	 * Gets the value of the from property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFrom() {
		return from;
	}

	/**
	 * Sets the value of the from property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFrom(String value) {
		this.from = value;
	}

	/**
	 * Gets the value of the operation property.
	 * 
	 * @return possible object is {@link OperationType }
	 * 
	 */
	public OperationType getOperation() {
		return operation;
	}

	/**
	 * Sets the value of the operation property.
	 * 
	 * @param value
	 *            allowed object is {@link OperationType }
	 * 
	 */
	public void setOperation(OperationType value) {
		this.operation = value;
	}

	/**
	 * Gets the value of the content property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getContent() {
		return content;
	}

	/**
	 * Sets the value of the content property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setContent(String value) {
		this.content = value;
	}

}
