/*
 * Pairs one key with one value as an XML element "keyValues", and is Serializable so it can also
 * travel in Java serialized form.
 */
package com.cytalia.iot.nononem2m.session;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One key and its value in the context of a session response.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "key", "value" })
@XmlRootElement(name = "keyValues")
public class KeyValues implements Serializable
{

	// A fixed id keeps serialized forms compatible while it stays unchanged.
	private static final long serialVersionUID = -1L;

	// The schema marks key as required. value has no such mark and may be absent.
	@XmlElement(required = true)
	protected String key;

	protected String value;

	public String getKey()
	{
		return key;
	}

	public void setKey(String value)
	{
		this.key = value;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

}
