/*
 * Models the XML sessionRequest element. It carries a CmdType command, an identifier, optional
 * text fields and a timestamp. JAXB binds the fields directly and writes child elements in
 * propOrder. Accessors store values without checks, and the isSet methods report non-null.
 */
package com.cytalia.iot.nononem2m.session;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "id", "uniqueIdntifier", "type", "description", "content", "channelType", "timestamp" })
@XmlRootElement(name = "sessionRequest")
public class SessionRequest implements Serializable
{

	private static final long serialVersionUID = -1L;

	// A null id is left out of the marshalled XML rather than written empty.
	protected String id;

	// The field name, spelled as it stands, is the XML element name, so renaming it changes the
	// documents read and written. The response class spells its counterpart uniqueIdentifier, so
	// the two elements differ.
	@XmlElement(required = true)
	protected String uniqueIdntifier;

	// Written as the enum constant's name text, for example SESSION_CLOSE, as the string schema
	// type declares.
	@XmlElement(required = true)
	@XmlSchemaType(name = "string")
	protected CmdType type;

	protected String description;

	protected String content;

	protected String channelType;

	// Required by the schema but held as free text, and no date format is parsed or checked here.
	@XmlElement(required = true)
	protected String timestamp;

	public String getId()
	{
		return id;
	}

	public void setId(String value)
	{
		this.id = value;
	}

	public boolean isSetId()
	{
		return (this.id != null);
	}

	public String getUniqueIdntifier()
	{
		return uniqueIdntifier;
	}

	public void setUniqueIdntifier(String value)
	{
		this.uniqueIdntifier = value;
	}

	public boolean isSetUniqueIdntifier()
	{
		return (this.uniqueIdntifier != null);
	}

	public CmdType getType()
	{
		return type;
	}

	public void setType(CmdType value)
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

	public String getContent()
	{
		return content;
	}

	public void setContent(String value)
	{
		this.content = value;
	}

	public boolean isSetContent()
	{
		return (this.content != null);
	}

	public String getChannelType()
	{
		return channelType;
	}

	public void setChannelType(String value)
	{
		this.channelType = value;
	}

	public boolean isSetChannelType()
	{
		return (this.channelType != null);
	}

	public String getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(String value)
	{
		this.timestamp = value;
	}

	public boolean isSetTimestamp()
	{
		return (this.timestamp != null);
	}

}
