package com.cytalia.iot.core.nip.adapter.parser;

import com.cytalia.iot.core.nip.adapter.data.IData;

import javax.servlet.http.HttpServletRequest;

/**
 * A interface define a parser to convert a http request to a sensor data.
 *
 */
public interface IDataParser {
	/**
	 * Parse the http request to get the sensor data
	 */
	public IData parseData(HttpServletRequest req);

	/**
	 * Parse the id and payload to a sensor data
	 */
	public IData parseData(String id, Object payload);
}
