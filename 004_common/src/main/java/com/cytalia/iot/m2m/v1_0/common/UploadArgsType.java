/*
 * Holds the arguments of an upload command for JAXB: file type, URL, username, password and extra
 * arguments, in that element order. The fields are bound directly. The extra arguments list has no
 * setter and is created by its getter.
 */
package com.cytalia.iot.m2m.v1_0.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.0 and 1.10 arguments of an upload command.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "uploadArgsType", propOrder = { "fileType", "url", "username", "password", "anyArg" })
public class UploadArgsType {

	protected String fileType;
	// The element name is "URL", not "url".
	@XmlElement(name = "URL")
	protected String url;
	protected String username;
	protected String password;
	protected List<AnyArgType> anyArg;

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String value) {
		this.fileType = value;
	}

	public String getURL() {
		return url;
	}

	public void setURL(String value) {
		this.url = value;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String value) {
		this.username = value;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String value) {
		this.password = value;
	}

	// Never null: an empty list is created on first call, and callers fill the returned live list.
	public List<AnyArgType> getAnyArg() {
		if (anyArg == null) {
			anyArg = new ArrayList<>();
		}
		return this.anyArg;
	}

}
