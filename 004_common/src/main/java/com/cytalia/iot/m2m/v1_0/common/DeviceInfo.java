/*
 * Binds the deviceInfo management object: descriptive device strings (label, manufacturer, model,
 * type, and firmware, software and hardware versions) added to the MgmtResource attributes. Each
 * field has a plain getter and setter, but JAXB binds the fields directly, so the accessors play
 * no part in marshalling.
 */
package com.cytalia.iot.m2m.v1_0.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.0 device information management object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "deviceLabel", "manufacturer", "model", "deviceType", "fwVersion", "swVersion", "hwVersion" })
@XmlRootElement(name = "deviceInfo")
public class DeviceInfo extends MgmtResource {

	protected String deviceLabel;
	protected String manufacturer;
	protected String model;
	protected String deviceType;
	// Version strings are held verbatim; nothing here parses or compares them.
	protected String fwVersion;
	protected String swVersion;
	protected String hwVersion;

	// Every getter returns null when its element was absent on unmarshalling, and a null field is
	// left out again on marshalling.
	public String getDeviceLabel() {
		return deviceLabel;
	}

	public void setDeviceLabel(String value) {
		this.deviceLabel = value;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String value) {
		this.manufacturer = value;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String value) {
		this.model = value;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String value) {
		this.deviceType = value;
	}

	public String getFwVersion() {
		return fwVersion;
	}

	public void setFwVersion(String value) {
		this.fwVersion = value;
	}

	public String getSwVersion() {
		return swVersion;
	}

	public void setSwVersion(String value) {
		this.swVersion = value;
	}

	public String getHwVersion() {
		return hwVersion;
	}

	public void setHwVersion(String value) {
		this.hwVersion = value;
	}

}
