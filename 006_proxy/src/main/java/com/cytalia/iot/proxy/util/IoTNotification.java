/*
 * Gives Notification a JAXB root element named Notification, for XML binding.
 */
package com.cytalia.iot.proxy.util;

import com.cytalia.iot.m2m.common.Notification;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="Notification")
public class IoTNotification extends Notification{

}
