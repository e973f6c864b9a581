/*
 * Binds one execInstance element, the record of a management command execution: status and result
 * codes, a disable flag, and the target, mode, frequency, delay, count and request arguments.
 * These fields mirror the execution fields MgmtCmd sets. MgmtCmd's execInstanceOrSubscription list
 * holds instances of this class alongside subscriptions. Access control and expiration come from
 * RegularResource.
 */
package com.cytalia.iot.m2m.v1_0.common;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.0 execution instance: one execution of a management command.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "execStatus", "execResult", "execDisable", "execTarget", "execMode", "execFrequency", "execDelay", "execNumber", "execReqArgs" })
@XmlRootElement(name = "execInstance")
public class ExecInstance extends RegularResource {

	// Status and result are numeric codes kept as BigInteger; nothing here checks their range.
	protected BigInteger execStatus;
	protected BigInteger execResult;
	protected Boolean execDisable;
	protected String execTarget;
	protected BigInteger execMode;
	// Frequency and delay stay as unparsed strings, unlike resultPersistence in RequestPrimitive,
	// which is a Duration.
	protected String execFrequency;
	protected String execDelay;
	protected BigInteger execNumber;
	// Holds a single nested list holder; getExecReqArgs returns null until the field is set or
	// unmarshalled, unlike the lazily created lists elsewhere.
	protected ExecReqArgsListType execReqArgs;

	public BigInteger getExecStatus() {
		return execStatus;
	}

	public void setExecStatus(BigInteger value) {
		this.execStatus = value;
	}

	public BigInteger getExecResult() {
		return execResult;
	}

	public void setExecResult(BigInteger value) {
		this.execResult = value;
	}

	public Boolean isExecDisable() {
		return execDisable;
	}

	public void setExecDisable(Boolean value) {
		this.execDisable = value;
	}

	public String getExecTarget() {
		return execTarget;
	}

	public void setExecTarget(String value) {
		this.execTarget = value;
	}

	public BigInteger getExecMode() {
		return execMode;
	}

	public void setExecMode(BigInteger value) {
		this.execMode = value;
	}

	public String getExecFrequency() {
		return execFrequency;
	}

	public void setExecFrequency(String value) {
		this.execFrequency = value;
	}

	public String getExecDelay() {
		return execDelay;
	}

	public void setExecDelay(String value) {
		this.execDelay = value;
	}

	public BigInteger getExecNumber() {
		return execNumber;
	}

	public void setExecNumber(BigInteger value) {
		this.execNumber = value;
	}

	public ExecReqArgsListType getExecReqArgs() {
		return execReqArgs;
	}

	public void setExecReqArgs(ExecReqArgsListType value) {
		this.execReqArgs = value;
	}

}
