/*
 * Groups the request arguments of a management command into one list per command kind: reset,
 * reboot, upload, download and the three software operations. Each getter creates its list on the
 * first call and returns the live list, so callers fill a list by adding to the result; there are
 * no setters. MgmtCmd and ExecInstance each hold one instance of this class.
 */
package com.cytalia.iot.m2m.v1_0.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.0 request arguments of a management command, by command type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "execReqArgsListType", propOrder = { "reset", "reboot", "upload", "download", "softwareInstall", "softwareUpdate", "softwareUninstall" })
public class ExecReqArgsListType {

	// Each list is null until it is first read or unmarshalled; a null or empty list writes no
	// elements, so an untouched holder marshals as an empty execReqArgs element.
	protected List<ResetArgsType> reset;
	protected List<RebootArgsType> reboot;
	protected List<UploadArgsType> upload;
	protected List<DownloadArgsType> download;
	protected List<SoftwareInstallArgsType> softwareInstall;
	protected List<SoftwareUpdateArgsType> softwareUpdate;
	protected List<SoftwareUninstallArgsType> softwareUninstall;

	// XML order follows propOrder, so all reset entries are written before all reboot entries,
	// whatever order the lists were filled in.
	public List<ResetArgsType> getReset() {
		if (reset == null) {
			reset = new ArrayList<>();
		}
		return this.reset;
	}

	public List<RebootArgsType> getReboot() {
		if (reboot == null) {
			reboot = new ArrayList<>();
		}
		return this.reboot;
	}

	public List<UploadArgsType> getUpload() {
		if (upload == null) {
			upload = new ArrayList<>();
		}
		return this.upload;
	}

	public List<DownloadArgsType> getDownload() {
		if (download == null) {
			download = new ArrayList<>();
		}
		return this.download;
	}

	public List<SoftwareInstallArgsType> getSoftwareInstall() {
		if (softwareInstall == null) {
			softwareInstall = new ArrayList<>();
		}
		return this.softwareInstall;
	}

	public List<SoftwareUpdateArgsType> getSoftwareUpdate() {
		if (softwareUpdate == null) {
			softwareUpdate = new ArrayList<>();
		}
		return this.softwareUpdate;
	}

	public List<SoftwareUninstallArgsType> getSoftwareUninstall() {
		if (softwareUninstall == null) {
			softwareUninstall = new ArrayList<>();
		}
		return this.softwareUninstall;
	}

}
