/*
 * Describes a management command: its type, arguments, the enable flag, target, mode, frequency,
 * delay and count of executions, and the execution instances it has produced. Outside code can
 * only read it, except for the instance list, which is created on demand and returned live. JAXB
 * fills every other field directly when unmarshalling.
 */
package com.cytalia.iot.m2m.common;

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
 * oneM2M 1.10 management command.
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
	// Only elements named execInstance are bound into this list, and each is unmarshalled as
	// ExecInstance, even though the list is typed to the wider RegularResource.
	@XmlElements({ @XmlElement(name = "execInstance", type = ExecInstance.class) })
	protected List<RegularResource> execInstanceOrSubscription;

	public String getDescription() {
		return description;
	}

	public BigInteger getCmdType() {
		return cmdType;
	}

	public ExecReqArgsListType getExecReqArgs() {
		return execReqArgs;
	}

	// Returns null when execEnable was absent, so unboxing the result in a condition throws
	// NullPointerException.
	public Boolean isExecEnable() {
		return execEnable;
	}

	public String getExecTarget() {
		return execTarget;
	}

	public BigInteger getExecMode() {
		return execMode;
	}

	public String getExecFrequency() {
		return execFrequency;
	}

	public String getExecDelay() {
		return execDelay;
	}

	public BigInteger getExecNumber() {
		return execNumber;
	}

	public List<RegularResource> getExecInstanceOrSubscription() {
		if (execInstanceOrSubscription == null) {
			execInstanceOrSubscription = new ArrayList<>();
		}
		return this.execInstanceOrSubscription;
	}

}
