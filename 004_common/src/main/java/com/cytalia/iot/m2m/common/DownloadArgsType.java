/*
 * JAXB binding for the arguments of a download command: file type, location, credentials, size,
 * target, delay, success link, start and complete times, and a list of extra arguments, written in
 * propOrder order. The location field is named url in Java but is written as the element URL, and
 * its accessors are getURL and setURL. Scalar fields have plain getters and setters with no
 * checks. The extra-argument list is created on first use.
 */
package com.cytalia.iot.m2m.common;

import com.cytalia.iot.m2m.v1_0.common.AnyArgType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.10 arguments of a download command.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "downloadArgsType", propOrder = { "fileType", "url", "username", "password", "filesize", "targetFile", "delaySeconds", "successURL", "startTime", "completeTime", "anyArg" })
public class DownloadArgsType {

	protected String fileType;
	// This maps the Java field url to the XML element name URL. Without it, the element would be
	// written as url.
	@XmlElement(name = "URL")
	protected String url;
	protected String username;
	// Stored and marshalled as given, like every other string field here.
	protected String password;
	protected BigInteger filesize;
	protected String targetFile;
	protected BigInteger delaySeconds;
	protected String successURL;
	protected String startTime;
	protected String completeTime;
	// Holds AnyArgType items from the v1_0 common package. The list is not annotated with
	// @XmlList, so each item becomes its own repeated element.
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

	public BigInteger getFilesize() {
		return filesize;
	}

	public void setFilesize(BigInteger value) {
		this.filesize = value;
	}

	public String getTargetFile() {
		return targetFile;
	}

	public void setTargetFile(String value) {
		this.targetFile = value;
	}

	public BigInteger getDelaySeconds() {
		return delaySeconds;
	}

	public void setDelaySeconds(BigInteger value) {
		this.delaySeconds = value;
	}

	public String getSuccessURL() {
		return successURL;
	}

	public void setSuccessURL(String value) {
		this.successURL = value;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String value) {
		this.startTime = value;
	}

	public String getCompleteTime() {
		return completeTime;
	}

	public void setCompleteTime(String value) {
		this.completeTime = value;
	}

	// Creates the list on first use and returns it live, so there is no setter; callers add items
	// to the returned list.
	public List<AnyArgType> getAnyArg() {
		if (anyArg == null) {
			anyArg = new ArrayList<>();
		}
		return this.anyArg;
	}

}
