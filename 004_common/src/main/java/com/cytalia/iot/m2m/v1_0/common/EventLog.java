/*
 * Binds the eventLog management object: a log type, the captured log text, a status, and start and
 * stop triggers, added to the MgmtResource attributes. Each field has one getter and setter, and
 * JAXB reads the fields directly.
 */
package com.cytalia.iot.m2m.v1_0.common;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.0 event log management object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "logTypeId", "logData", "logStatus", "logStart", "logStop" })
@XmlRootElement(name = "eventLog")
public class EventLog extends MgmtResource {

	// Type and status codes are unbounded BigInteger values; their meanings are not defined here.
	protected BigInteger logTypeId;
	protected String logData;
	protected BigInteger logStatus;
	// isLogStart and isLogStop return the Boolean wrapper, so null means the element was absent.
	protected Boolean logStart;
	protected Boolean logStop;

	public BigInteger getLogTypeId() {
		return logTypeId;
	}

	public void setLogTypeId(BigInteger value) {
		this.logTypeId = value;
	}

	public String getLogData() {
		return logData;
	}

	public void setLogData(String value) {
		this.logData = value;
	}

	public BigInteger getLogStatus() {
		return logStatus;
	}

	public void setLogStatus(BigInteger value) {
		this.logStatus = value;
	}

	public Boolean isLogStart() {
		return logStart;
	}

	public void setLogStart(Boolean value) {
		this.logStart = value;
	}

	public Boolean isLogStop() {
		return logStop;
	}

	public void setLogStop(Boolean value) {
		this.logStop = value;
	}

}
