/*
 * Holds an error's code, type and description as optional string attributes of the XML error
 * element, which SessionResponse nests. JAXB reads and writes the fields directly. Each field has
 * a plain getter and setter, and an isSet check that reports only whether it is non-null.
 */
package com.cytalia.iot.nononem2m.session;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "error")
public class Error implements Serializable
{

	private static final long serialVersionUID = -1L;

	/**
	 * No format or allowed values are checked for any of the three attributes. A null field is
	 * simply left out of the marshalled element.
	 */
	@XmlAttribute(name = "code")
	@XmlSchemaType(name = "anySimpleType")
	protected String code;

	@XmlAttribute(name = "type")
	@XmlSchemaType(name = "anySimpleType")
	protected String type;

	@XmlAttribute(name = "description")
	@XmlSchemaType(name = "anySimpleType")
	protected String description;

	public String getCode()
	{
		return code;
	}

	public void setCode(String value)
	{
		this.code = value;
	}

	/**
	 * The isSet methods test only for null, so any assigned string, whatever its content, counts
	 * as set.
	 */
	public boolean isSetCode()
	{
		return (this.code != null);
	}

	public String getType()
	{
		return type;
	}

	public void setType(String value)
	{
		this.type = value;
	}

	public boolean isSetType()
	{
		return (this.type != null);
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String value)
	{
		this.description = value;
	}

	public boolean isSetDescription()
	{
		return (this.description != null);
	}

}
