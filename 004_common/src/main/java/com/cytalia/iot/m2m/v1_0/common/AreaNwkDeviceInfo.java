/*
 * Management object describing one device in an area network: its identifier, type, network, sleep
 * timing, status and neighbour list. It is written as an areaNwkDeviceInfo root element after the
 * MgmtResource elements. Scalar fields have getter and setter pairs, while the neighbour list is
 * created on demand and changed in place.
 */
package com.cytalia.iot.m2m.v1_0.common;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.0 area network device information management object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "devID", "devType", "areaNwkId", "sleepInterval", "sleepDuration", "status", "listOfNeighbors" })
@XmlRootElement(name = "areaNwkDeviceInfo")
public class AreaNwkDeviceInfo extends MgmtResource {

	protected String devID;
	protected String devType;
	protected String areaNwkId;
	// Sleep interval and duration are unbounded integers with no unit or range check here, and
	// null omits the element.
	protected BigInteger sleepInterval;
	protected BigInteger sleepDuration;
	protected String status;
	// Neighbours are written into one whitespace-separated element, so an entry that contains
	// whitespace is split when read back.
	@XmlList
	protected List<String> listOfNeighbors;

	public String getDevID() {
		return devID;
	}

	public void setDevID(String value) {
		this.devID = value;
	}

	public String getDevType() {
		return devType;
	}

	public void setDevType(String value) {
		this.devType = value;
	}

	public String getAreaNwkId() {
		return areaNwkId;
	}

	public void setAreaNwkId(String value) {
		this.areaNwkId = value;
	}

	public BigInteger getSleepInterval() {
		return sleepInterval;
	}

	public void setSleepInterval(BigInteger value) {
		this.sleepInterval = value;
	}

	public BigInteger getSleepDuration() {
		return sleepDuration;
	}

	public void setSleepDuration(BigInteger value) {
		this.sleepDuration = value;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String value) {
		this.status = value;
	}

	public List<String> getListOfNeighbors() {
		if (listOfNeighbors == null) {
			listOfNeighbors = new ArrayList<>();
		}
		return this.listOfNeighbors;
	}

}
