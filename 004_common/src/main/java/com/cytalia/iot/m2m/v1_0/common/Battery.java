/*
 * Management object giving a battery's level and status as integer codes, written as a battery
 * root element after the MgmtResource elements.
 */
package com.cytalia.iot.m2m.v1_0.common;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.0 battery management object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "batteryLevel", "batteryStatus" })
@XmlRootElement(name = "battery")
public class Battery extends MgmtResource {

	// Nothing here restricts the level to a range; any BigInteger is accepted, including a
	// negative one, and null omits the element.
	protected BigInteger batteryLevel;
	protected BigInteger batteryStatus;

	public BigInteger getBatteryLevel() {
		return batteryLevel;
	}

	public void setBatteryLevel(BigInteger value) {
		this.batteryLevel = value;
	}

	public BigInteger getBatteryStatus() {
		return batteryStatus;
	}

	public void setBatteryStatus(BigInteger value) {
		this.batteryStatus = value;
	}

}
