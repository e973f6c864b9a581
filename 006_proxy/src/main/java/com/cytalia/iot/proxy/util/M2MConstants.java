/*
 * Holds the short query-parameter names and the HTTP header names that carry M2M request and
 * response attributes.
 */
package com.cytalia.iot.proxy.util;

/**
 * Utility class to define the M2M request or response constants.
 */
public class M2MConstants {

	/**
	 * Unlike the other query keys, TO holds a full word rather than a short code.
	 */
	public static final String TO = "resourceId";

	// Resource Type
	public static final String RESOURCE_TYPE = "ty";

	// Response Type
	public static final String RESPONSE_TYPE = "rt";

	// Result Persistence
	public static final String RESULT_PERSISTANCE = "rp";

	// Result Content
	public static final String RESULT_CONTENT = "rc";

	// Delivery Aggregation
	public static final String DELIVERY_AGGREGATION = "da";

	public static final String DISCOVERY_RESULT_TYPE = "drt";

	public static final String FILTER_RESOURCE_TYPE = "rty";

	// Created before
	public static final String CREATED_BEFORE = "crb";

	public static final String CREATED_AFTER = "cra";

	public static final String MODIFIED_SINCE = "ms";

	public static final String UNMODIFIED_SINCE = "us";

	public static final String STATE_TAG_SMALLER = "sts";

	public static final String STATE_TAG_BIGGER = "stb";

	public static final String EXPIRE_BEFORE = "exb";

	public static final String EXPIRE_AFTER = "exa";

	// Labels
	public static final String LABELS = "lbl";

	public static final String SIZE_ABOVE = "sza";

	public static final String SIZE_BELOW = "szb";

	/**
	 * CONTENT_TYPE is the short filter parameter, while CONTENTTYPE, further below, is the HTTP
	 * Content-Type header; the two must not be swapped.
	 */
	public static final String CONTENT_TYPE = "cty";

	public static final String ATTRIBUTE = "atr";

	public static final String FILTER_USAGE = "fu";

	public static final String LIMIT = "lim";

	public static final String CONTENTTYPE = "Content-Type";

	/**
	 * From here on, the values are HTTP header names; most use the X-M2M- prefix, while
	 * Content-Type and Content-Location are standard headers.
	 */
	public static final String FROM = "X-M2M-Origin";

	public static final String REQUEST_ID = "X-M2M-RI";

	// Name
	public static final String NAME = "X-M2M-NM";

	public static final String ORIGINATING_TS = "X-M2M-OT";

	public static final String REQ_EXPIRATION_TS = "X-M2M-RET";

	public static final String RES_EXPIRATION_TS = "X-M2M-RST";

	public static final String OPR_EXECUTION_TS = "X-M2M-OET";

	public static final String EVENT_CATEGORY = "X-M2M-EC";

	public static final String GROUP_IDENTIFIER = "X-M2M-GID";

	public static final String NOTIFICATION_URI = "X-M2M-RTU";

	public static final String CONTENT_LOCATION = "Content-Location";

	/**
	 * Header carrying the response status code of an M2M response.
	 */
	public static final String RESPONSE_STATUS_CODE = "X-M2M-RSC";

}
