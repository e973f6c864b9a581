package com.cytalia.iot.m2m.v1_0.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.0 access control rule of an access control policy.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "accessControlRule", propOrder = {  })
public class AccessControlRule {


}
