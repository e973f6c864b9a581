/*
 * Wraps a list of KeyValues as the XML context element. JAXB binds the field directly, and the
 * list is created on first access.
 */
package com.cytalia.iot.nononem2m.session;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "keyValues" })
@XmlRootElement(name = "context")
public class Context implements Serializable
{

	private static final long serialVersionUID = -1L;

	@XmlElement(required = true)
	protected List<KeyValues> keyValues;

	public List<KeyValues> getKeyValues()
	{
		// Creating the list on demand means the getter never returns null, and with no setter,
		// callers add entries to the returned list.
		if (keyValues == null)
		{
			keyValues = new ArrayList<KeyValues>();
		}
		return this.keyValues;
	}

	// An empty list counts as unset here, unlike the plain null checks elsewhere.
	public boolean isSetKeyValues()
	{
		return ((this.keyValues != null) && (!this.keyValues.isEmpty()));
	}

	public void unsetKeyValues()
	{
		this.keyValues = null;
	}

}
