/*
 * Gives JAXB a registry for building the five session types, and each method returns a new,
 * unpopulated instance.
 */
package com.cytalia.iot.nononem2m.session;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory
{

	public ObjectFactory()
	{
	}

	/**
	 * Callers can also use these methods instead of constructors, with the same result.
	 */
	public SessionRequest createSessionRequest()
	{
		return new SessionRequest();
	}

	public Context createContext()
	{
		return new Context();
	}

	public KeyValues createKeyValues()
	{
		return new KeyValues();
	}

	public Error createError()
	{
		return new Error();
	}

	public SessionResponse createSessionResponse()
	{
		return new SessionResponse();
	}

}
