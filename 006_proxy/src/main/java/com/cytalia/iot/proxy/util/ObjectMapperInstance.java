package com.cytalia.iot.proxy.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Singleton holder of a shared {@link ObjectMapper}
 */
public class ObjectMapperInstance {
    private static ObjectMapperInstance instance = null;
    private ObjectMapper objectMapper = null;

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
     * Both getters reconfigure and return the same shared mapper. UNWRAP_ROOT_VALUE therefore
     * follows whichever getter was called last, for every holder.
     */
    public ObjectMapper getObjectMapper() {
    		objectMapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, false);
        return objectMapper;
    }
    
    /**
     * Turns root unwrapping on for all users of the shared mapper.
     */
    public ObjectMapper getObjectMapperRootUnWrapped() {
		objectMapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);
    return objectMapper;
}
}
