/*
 * Models the XML sessionResponse element. It carries identifying fields and the CmdType, reports
 * the outcome through status and a successful string, and may nest an Error and a Context. JAXB
 * binds the fields directly and writes child elements in propOrder, so reordering that list
 * changes the output layout. Setters store values unchecked, and the isSet methods test only for
 * null.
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
{ "id", "uniqueIdentifier", "status", "description", "type", "channelType", "successful", "timestamp", "error",
		"context", "override" })
@XmlRootElement(name = "sessionResponse")
public class SessionResponse implements Serializable
{

	private static final long serialVersionUID = -1L;

	protected String id;

	// This spelling differs from the request's uniqueIdntifier, so the two documents use different
	// element names for it.
	@XmlElement(required = true)
	protected String uniqueIdentifier;

	protected String status;

	protected String description;

	// Marshalled as the constant name text, for example SESSION_ESTABLISH.
	@XmlElement(required = true)
	@XmlSchemaType(name = "string")
	protected CmdType type;

	protected String channelType;

	// Kept as a string rather than a boolean, so any text round-trips and callers must interpret
	// it themselves.
	@XmlElement(required = true)
	protected String successful;

	@XmlElement(required = true)
	protected String timestamp;

	// The error and context fields stay null, and so are absent from the output, until a caller
	// sets them.
	protected Error error;

	protected Context context;

	// Marshalled under the element name isOverride. As a Boolean, a null value leaves the element
	// out, which is distinct from an explicit false.
	@XmlElement(name = "isOverride")
	protected Boolean override;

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

	public String getUniqueIdentifier()
	{
		return uniqueIdentifier;
	}

	public void setUniqueIdentifier(String value)
	{
		this.uniqueIdentifier = value;
	}

	public boolean isSetUniqueIdentifier()
	{
		return (this.uniqueIdentifier != null);
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String value)
	{
		this.status = value;
	}

	public boolean isSetStatus()
	{
		return (this.status != null);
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

	public String getSuccessful()
	{
		return successful;
	}

	public void setSuccessful(String value)
	{
		this.successful = value;
	}

	public boolean isSetSuccessful()
	{
		return (this.successful != null);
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

	public Error getError()
	{
		return error;
	}

	public void setError(Error value)
	{
		this.error = value;
	}

	public boolean isSetError()
	{
		return (this.error != null);
	}

	public Context getContext()
	{
		return context;
	}

	public void setContext(Context value)
	{
		this.context = value;
	}

	public boolean isSetContext()
	{
		return (this.context != null);
	}

	// This returns the wrapper type, so unboxing a null result into a primitive boolean throws
	// NullPointerException.
	public Boolean isOverride()
	{
		return override;
	}

	public void setOverride(Boolean value)
	{
		this.override = value;
	}

	public boolean isSetOverride()
	{
		return (this.override != null);
	}

}
