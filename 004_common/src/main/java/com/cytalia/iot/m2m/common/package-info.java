/**
 * oneM2M 1.10 model. As in the 1.0 package, no elementFormDefault is set, so local elements stay
 * unqualified.
 */
@XmlSchema(namespace = "http://www.onem2m.org/xml/protocols")
package com.cytalia.iot.m2m.common;

import javax.xml.bind.annotation.XmlSchema;
