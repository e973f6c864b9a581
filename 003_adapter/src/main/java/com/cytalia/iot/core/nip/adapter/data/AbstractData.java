/*
 * Holds an id, timestamp and text payload in protected fields that the setters write, leaving the
 * getters to subclasses.
 */
package com.cytalia.iot.core.nip.adapter.data;

/**
 * An abstract data
 *
 */
public abstract class AbstractData {

	protected String	id;
	protected long		timestamp;
	protected String	payload;

	/**
	 * Subclasses decide whether each getter returns its field as set or derives the value some
	 * other way.
	 */
	public abstract String getId();

	public void setId(String id) {
		this.id = id;
	}

	public abstract long getTimestamp();

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public abstract String getPayload();

	public void setPayload(String payload) {
		this.payload = payload;
	}
}
