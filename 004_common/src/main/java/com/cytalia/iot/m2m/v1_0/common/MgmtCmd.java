/*
 * Binds a mgmtCmd element: a management command with its type, request arguments and execution
 * settings, plus its execution instances and subscriptions as children. Setters fill the scalar
 * fields for marshalling, while the child list is reached only through its lazily created getter.
 * Elements are written in propOrder order, with the children last.
 */
package com.cytalia.iot.m2m.v1_0.common;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.0 management command.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "description", "cmdType", "execReqArgs", "execEnable", "execTarget", "execMode", "execFrequency", "execDelay", "execNumber", "execInstanceOrSubscription" })
@XmlRootElement(name = "mgmtCmd")
public class MgmtCmd extends RegularResource {

	protected String description;
	protected BigInteger cmdType;
	protected ExecReqArgsListType execReqArgs;
	protected Boolean execEnable;
	protected String execTarget;
	protected BigInteger execMode;
	protected String execFrequency;
	protected String execDelay;
	protected BigInteger execNumber;
	// On unmarshalling, an execInstance element becomes an ExecInstance and a subscription element
	// becomes a Subscription; on marshalling, the runtime class of each entry picks its element
	// name. The list keeps document order, so instances and subscriptions may be interleaved.
	@XmlElements({ @XmlElement(name = "execInstance", type = ExecInstance.class), @XmlElement(name = "subscription", type = Subscription.class) })
	protected List<RegularResource> execInstanceOrSubscription;

	public void setDescription(String value) {
		this.description = value;
	}

	public void setCmdType(BigInteger value) {
		this.cmdType = value;
	}

	public void setExecReqArgs(ExecReqArgsListType value) {
		this.execReqArgs = value;
	}

	public void setExecEnable(Boolean value) {
		this.execEnable = value;
	}

	public void setExecTarget(String value) {
		this.execTarget = value;
	}

	public void setExecMode(BigInteger value) {
		this.execMode = value;
	}

	public void setExecFrequency(String value) {
		this.execFrequency = value;
	}

	public void setExecDelay(String value) {
		this.execDelay = value;
	}

	public void setExecNumber(BigInteger value) {
		this.execNumber = value;
	}

	// Returns the live list, creating it when it is null; there is no setter.
	public List<RegularResource> getExecInstanceOrSubscription() {
		if (execInstanceOrSubscription == null) {
			execInstanceOrSubscription = new ArrayList<>();
		}
		return this.execInstanceOrSubscription;
	}

}
