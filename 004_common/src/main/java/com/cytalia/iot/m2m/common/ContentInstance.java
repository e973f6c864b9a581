/*
 * JAXB binding for a content instance, the root element contentInstance. It extends the
 * announceable subordinate base and writes its six fields in propOrder order. The class has
 * setters only, so values are written in but can only be read back through the marshalled XML.
 */
package com.cytalia.iot.m2m.common;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.10 content instance: one data item of a container.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "stateTag", "creator", "contentInfo", "contentSize", "ontologyRef", "content" })
@XmlRootElement(name = "contentInstance")
public class ContentInstance extends AnnounceableSubordinateResource {

	protected BigInteger stateTag;
	protected String creator;
	protected String contentInfo;
	protected BigInteger contentSize;
	protected String ontologyRef;
	// Typed Object and marked anySimpleType, so content can hold a string, a number or another
	// simple value. The marshaller chooses how to write it from its runtime type.
	@XmlSchemaType(name = "anySimpleType")
	protected Object content;

	public void setStateTag(BigInteger value) {
		this.stateTag = value;
	}

	public void setCreator(String value) {
		this.creator = value;
	}

	public void setContentInfo(String value) {
		this.contentInfo = value;
	}

	public void setContentSize(BigInteger value) {
		this.contentSize = value;
	}

	public void setOntologyRef(String value) {
		this.ontologyRef = value;
	}

	public void setContent(Object value) {
		this.content = value;
	}

}
