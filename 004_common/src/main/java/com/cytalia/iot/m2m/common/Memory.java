/*
 * Management object reporting available and total memory, written as a memory root element after
 * the elements inherited from MgmtResource.
 */
package com.cytalia.iot.m2m.common;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.10 memory management object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "memAvailable", "memTotal" })
@XmlRootElement(name = "memory")
public class Memory extends MgmtResource {

	// Both values are nullable BigIntegers, and null omits the element. Nothing here checks that
	// memAvailable stays at or below memTotal.
	protected BigInteger memAvailable;
	protected BigInteger memTotal;

	public BigInteger getMemAvailable() {
		return memAvailable;
	}

	public void setMemAvailable(BigInteger value) {
		this.memAvailable = value;
	}

	public BigInteger getMemTotal() {
		return memTotal;
	}

	public void setMemTotal(BigInteger value) {
		this.memTotal = value;
	}

}
