/*
 * Management object with reboot and factoryReset flags, written as a reboot root element after the
 * MgmtResource elements. Each flag is a nullable Boolean, and null omits its element.
 */
package com.cytalia.iot.m2m.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.10 reboot management object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "reboot", "factoryReset" })
@XmlRootElement(name = "reboot")
public class Reboot extends MgmtResource {

	protected Boolean reboot;
	protected Boolean factoryReset;

	public Boolean isReboot() {
		return reboot;
	}

	public void setReboot(Boolean value) {
		this.reboot = value;
	}

	public Boolean isFactoryReset() {
		return factoryReset;
	}

	public void setFactoryReset(Boolean value) {
		this.factoryReset = value;
	}

}
