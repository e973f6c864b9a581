/*
 * Supplies JAXB Unmarshallers to a commons-pool keyed object pool, where each pool key is the Java
 * class to unmarshal. makeObject builds a JAXBContext once per class, caches it in a static map
 * shared by all instances, and returns a new Unmarshaller from it. The other lifecycle hooks do
 * nothing, and validation accepts every object.
 */
package com.cytalia.iot.proxy.util;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.apache.commons.pool.KeyedPoolableObjectFactory;
import org.springframework.stereotype.Component;

@Component
public class XMLUnmarshallerFactory implements KeyedPoolableObjectFactory {

	
	/**
	 * Keyed by the Class passed to makeObject. Entries are only ever added, so a cached context
	 * lasts for the rest of the run.
	 */
	private static final Map<Object, JAXBContext> JAXB_CONTEXT_MAP = new HashMap<Object, JAXBContext>();

	@Override
	public void activateObject(Object unmarshallerKey,
			Object unmarshallerObject) throws Exception {
		// No action required to activate an Unmarshaller

	}

	@Override
	public void passivateObject(Object unmarshallerKey,
			Object unmarshallerObject) throws Exception {
		// No action required to passivate an Unmarshaller

	}

	@Override
	public final void destroyObject(Object unmarshallerKey,
			Object unmarshallerObject) throws Exception {
		// No action required to dispose an Unmarshaller

	}

	@Override
	public final Object makeObject(Object unmarshallerKey) {
		// Non-Class keys and any JAXBException yield null instead of an exception. A context that
		// failed to build is not cached, so the next call for that class tries again.
		if (unmarshallerKey instanceof Class) {
			Class clazz = (Class) unmarshallerKey;
			JAXBContext jc = JAXB_CONTEXT_MAP.get(unmarshallerKey);
			if (jc == null) {
				try {

					jc = JAXBContext.newInstance(clazz);
					JAXB_CONTEXT_MAP.put(unmarshallerKey, jc);
				} catch (JAXBException e) {
					return null;
				}
			}
			try {
				return jc.createUnmarshaller();
			} catch (JAXBException e) {
				return null;
			}
		}
		return null;
	}

	@Override
	public final boolean validateObject(Object unmarshallerKey,
			Object unmarshallerObject) {
		return true;
	}

}
