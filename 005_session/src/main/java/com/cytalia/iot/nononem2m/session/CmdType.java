/*
 * Defines the three session command kinds, written to and read from XML by their exact constant
 * names.
 */
package com.cytalia.iot.nononem2m.session;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cmdType")
@XmlEnum
public enum CmdType
{
	SESSION_ESTABLISH, SESSION_CLOSE, SESSION_RETRIEVE;

	public String value()
	{
		return name();
	}

	/**
	 * Text that matches no constant name exactly, including different case, throws
	 * IllegalArgumentException.
	 */
	public static CmdType fromValue(String v)
	{
		return valueOf(v);
	}

}
