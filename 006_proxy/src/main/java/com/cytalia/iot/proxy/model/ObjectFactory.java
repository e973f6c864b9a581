package com.cytalia.iot.proxy.model;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.cytalia.iot.proxy.model package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: com.cytalia.iot.proxy.model
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link NsseRequest }
	 * 
	 */
	public NsseRequest createNsseRequest() {
		// Returns an instance with every field null. JAXB finds this @XmlRegistry class when a
		// context is created for the package.
		return new NsseRequest();
	}

	/**
	 * Create an instance of {@link NsseResponse }
	 * 
	 */
	public NsseResponse createNsseResponse() {
		// Returns an instance with every field null, status included.
		return new NsseResponse();
	}

}
