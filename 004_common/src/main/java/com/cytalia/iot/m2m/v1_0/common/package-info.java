/**
 * Places the XML types and root elements this package binds into this namespace.
 */
@XmlSchema(namespace = "http://www.onem2m.org/xml/protocols")
package com.cytalia.iot.m2m.v1_0.common;

import javax.xml.bind.annotation.XmlSchema;
