package com.cytalia.iot.proxy.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Singleton holder of a shared {@link ObjectMapper}
 */
public class ObjectMapperInstance {
    private static ObjectMapperInstance instance = null;
    private ObjectMapper objectMapper = null;
    private ObjectMapper objectMapperRootUnWrapped = new ObjectMapper();

    private ObjectMapperInstance() {
        this.objectMapper = new ObjectMapper();
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ObjectMapperInstance getInstance() {
        if (instance == null) {
            instance = new ObjectMapperInstance();
        }
        return instance;
    }

    /**
     * Each getter returns a mapper of its own, so one holder's UNWRAP_ROOT_VALUE does not change
     * under another's.
     */
    public ObjectMapper getObjectMapper() {
    		objectMapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, false);
        return objectMapper;
    }
    
    /**
     * The mapper with root unwrapping on.
     */
    public ObjectMapper getObjectMapperRootUnWrapped() {
		objectMapperRootUnWrapped.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);
    return objectMapperRootUnWrapped;
}
}
