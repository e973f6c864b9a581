package com.cytalia.iot.m2m.v1_0.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.0 conditions that select the resources a request applies to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "filterCriteria", propOrder = {  })
public class FilterCriteria {


}
