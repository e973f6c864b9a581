/*
 * Maps a contentInstance XML element to fields through JAXB field access, adding a state tag,
 * creator, content metadata and the payload to the attributes inherited from
 * AnnounceableSubordinateResource. Only getters are declared, so JAXB fills the fields directly
 * when unmarshalling.
 */
package com.cytalia.iot.m2m.v1_0.common;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.0 content instance: one data item of a container.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "stateTag", "creator", "contentInfo", "contentSize", "ontologyRef", "content" })
@XmlRootElement(name = "contentInstance")
public class ContentInstance extends AnnounceableSubordinateResource {

	// An unbounded integer; getStateTag returns null when the element was absent.
	protected BigInteger stateTag;
	protected String creator;
	protected String contentInfo;
	protected BigInteger contentSize;
	protected String ontologyRef;
	// Bound as xs:anySimpleType, so callers must check the runtime type of the unmarshalled
	// payload before casting it.
	@XmlSchemaType(name = "anySimpleType")
	protected Object content;

	public BigInteger getStateTag() {
		return stateTag;
	}

	public String getCreator() {
		return creator;
	}

	public String getContentInfo() {
		return contentInfo;
	}

	public BigInteger getContentSize() {
		return contentSize;
	}

	public String getOntologyRef() {
		return ontologyRef;
	}

	public Object getContent() {
		return content;
	}

}
