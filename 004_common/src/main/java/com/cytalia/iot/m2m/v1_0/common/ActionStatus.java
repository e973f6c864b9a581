/*
 * Pair of an action name and its integer status, written as action then status. Either may be
 * null, and a null value omits its element.
 */
package com.cytalia.iot.m2m.v1_0.common;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.0 and 1.10 action and status pair of a device capability.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "actionStatus", propOrder = { "action", "status" })
public class ActionStatus {

	protected String action;
	protected BigInteger status;

	public String getAction() {
		return action;
	}

	public void setAction(String value) {
		this.action = value;
	}

	public BigInteger getStatus() {
		return status;
	}

	public void setStatus(BigInteger value) {
		this.status = value;
	}

}
