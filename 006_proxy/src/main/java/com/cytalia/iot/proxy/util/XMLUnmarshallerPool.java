package com.cytalia.iot.proxy.util;

import org.apache.commons.pool.impl.GenericKeyedObjectPool;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Pool of unmarshallers keyed by the bound class, filled by {@link XMLUnmarshallerFactory}.
 */
@Component
public class XMLUnmarshallerPool extends GenericKeyedObjectPool {

	@Autowired
	public XMLUnmarshallerPool(XMLUnmarshallerFactory factory) {
		super(factory);
	}
}
