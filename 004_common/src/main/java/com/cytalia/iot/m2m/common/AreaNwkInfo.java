/*
 * JAXB binding for an area network information object, the root element areaNwkInfo. It holds the
 * network type and a device list that @XmlList writes as one space-separated element. The list
 * getter creates the list on first use and returns it live, so callers fill it in place.
 */
package com.cytalia.iot.m2m.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.10 area network information management object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "areaNwkType", "listOfDevices" })
@XmlRootElement(name = "areaNwkInfo")
public class AreaNwkInfo extends MgmtResource {

	protected String areaNwkType;
	@XmlList
	protected List<String> listOfDevices;

	public String getAreaNwkType() {
		return areaNwkType;
	}

	public void setAreaNwkType(String value) {
		this.areaNwkType = value;
	}

	public List<String> getListOfDevices() {
		if (listOfDevices == null) {
			listOfDevices = new ArrayList<>();
		}
		return this.listOfDevices;
	}

}
