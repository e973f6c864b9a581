package com.cytalia.iot.core.nip.adapter.data;

/**
 * An interface to represent a sensor data.
 *
 */
public interface IData {

	/**
	 * The sensor Id
	 */
	public String getId();

	/**
	 * The timestamp
	 */
	public long getTimestamp();

	/**
	 * The payload content
	 */
	public Object getPayload();
}
