package com.cytalia.iot.codec;

/**
 * The execution status a codec call may record in CodecIOBase.
 */
public enum ExecutionStatus {

	/** The call succeeded. */
	SUCCESS,

	/** The call failed. */
	FAILURE
}
