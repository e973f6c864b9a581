/*
 * JAXB binding for a device capability object, the root element deviceCapability. It holds the
 * capability name, an action status from the v1_0 common package, and four Boolean flags. The
 * flags use Boolean wrappers with is-prefixed getters that return the field unchanged, so a caller
 * testing one directly gets a NullPointerException when it is unset.
 */
package com.cytalia.iot.m2m.common;

import com.cytalia.iot.m2m.v1_0.common.ActionStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.10 device capability management object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "capabilityName", "attached", "capabilityActionStatus", "currentState", "enable", "disable" })
@XmlRootElement(name = "deviceCapability")
public class DeviceCapability extends MgmtResource {

	protected String capabilityName;
	// Boolean rather than boolean, so an unset flag stays null and is omitted, instead of being
	// written as false.
	protected Boolean attached;
	protected ActionStatus capabilityActionStatus;
	protected Boolean currentState;
	protected Boolean enable;
	protected Boolean disable;

	public String getCapabilityName() {
		return capabilityName;
	}

	public void setCapabilityName(String value) {
		this.capabilityName = value;
	}

	// Returns Boolean, not boolean, so it may return null.
	public Boolean isAttached() {
		return attached;
	}

	public void setAttached(Boolean value) {
		this.attached = value;
	}

	public ActionStatus getCapabilityActionStatus() {
		return capabilityActionStatus;
	}

	public void setCapabilityActionStatus(ActionStatus value) {
		this.capabilityActionStatus = value;
	}

	public Boolean isCurrentState() {
		return currentState;
	}

	public void setCurrentState(Boolean value) {
		this.currentState = value;
	}

	public Boolean isEnable() {
		return enable;
	}

	public void setEnable(Boolean value) {
		this.enable = value;
	}

	public Boolean isDisable() {
		return disable;
	}

	public void setDisable(Boolean value) {
		this.disable = value;
	}

}
