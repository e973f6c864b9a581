/*
 * JAXB field-bound base that adds two announcement lists to RegularResource. @XmlList writes each
 * list as one element of space-separated values, and propOrder puts announceTo before
 * announcedAttribute. Both getters create the list on first use, so callers never get null and add
 * items to the returned live list.
 */
package com.cytalia.iot.m2m.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlType;

/**
 * A oneM2M 1.10 regular resource that can be announced to other CSEs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "announceableResource", propOrder = { "announceTo", "announcedAttribute" })
public abstract class AnnounceableResource extends RegularResource {

	@XmlList
	protected List<String> announceTo;
	@XmlList
	protected List<String> announcedAttribute;

	// Returns the field itself, not a copy, so items added to the result become part of this
	// resource.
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
