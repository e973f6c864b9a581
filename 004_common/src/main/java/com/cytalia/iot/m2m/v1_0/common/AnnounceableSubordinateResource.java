/*
 * Abstract layer over Resource rather than RegularResource, so it declares its own expirationTime
 * alongside the announce targets and announced attributes. All three are written after Resource's
 * elements.
 */
package com.cytalia.iot.m2m.v1_0.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlType;

/**
 * A oneM2M 1.0 subordinate resource that can be announced to other CSEs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "announceableSubordinateResource", propOrder = { "expirationTime", "announceTo", "announcedAttribute" })
public abstract class AnnounceableSubordinateResource extends Resource {

	protected String expirationTime;
	@XmlList
	protected List<String> announceTo;
	@XmlList
	protected List<String> announcedAttribute;

	// There is only a getter, so the value is filled by JAXB during unmarshalling or by subclasses
	// through the protected field.
	public String getExpirationTime() {
		return expirationTime;
	}

	public List<String> getAnnounceTo() {
		if (announceTo == null) {
			announceTo = new ArrayList<>();
		}
		return this.announceTo;
	}

	public List<String> getAnnouncedAttribute() {
		if (announcedAttribute == null) {
			announcedAttribute = new ArrayList<>();
		}
		return this.announcedAttribute;
	}

}
