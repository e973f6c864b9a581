/*
 * Pairs a response type code with a list of notification URIs. The list has no @XmlList, so each
 * URI is written as its own repeated element.
 */
package com.cytalia.iot.m2m.common;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.10 response type of a request and the URIs to notify.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "responseTypeInfo", propOrder = { "responseTypeValue", "notificationURI" })
public class ResponseTypeInfo {

	@XmlElement(required = true)
	protected BigInteger responseTypeValue;
	protected List<String> notificationURI;

	public BigInteger getResponseTypeValue() {
		return responseTypeValue;
	}

	public void setResponseTypeValue(BigInteger value) {
		this.responseTypeValue = value;
	}

	// Created lazily and returned live, so URIs are added through it. An empty list writes no
	// notificationURI element.
	public List<String> getNotificationURI() {
		if (notificationURI == null) {
			notificationURI = new ArrayList<>();
		}
		return this.notificationURI;
	}

}
