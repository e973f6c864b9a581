package com.cytalia.iot.proxy.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for status: the outcome an NsseResponse reports.
 */
@XmlType(name = "status")
@XmlEnum
public enum Status {

	SUCCESS, FAILURE;

}
