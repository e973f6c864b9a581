package com.cytalia.iot.codec;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The Class CodecIOBase.
 */
public class CodecIOBase {

	/** The Constant logger. */
	final static Logger logger = Logger.getLogger(CodecIOBase.class);
	
	/** The execution status. */
	ExecutionStatus executionStatus;

	/** The codec string input output. */
	Map<String, String> codecStringInputOutput;

	/** The codec binary input output. */
	Map<String, byte[]> codecBinaryInputOutput;

	/** The codec object input output. */
	Map<String, Object> codecObjectInputOutput;

	/**
	 * Gets the execution status.
	 *
	 * @return the execution status
	 */
	public ExecutionStatus getExecutionStatus() {
		// Null until setExecutionStatus is called; nothing here sets it.
		return executionStatus;
	}

	/**
	 * Sets the execution status.
	 *
	 * @param executionStatus the new execution status
	 */
	public void setExecutionStatus(ExecutionStatus executionStatus) {
		this.executionStatus = executionStatus;
	}

	/**
	 * Gets the codec string input output.
	 *
	 * @return the codec string input output
	 */
	public Map<String, String> getCodecStringInputOutput() {
		// Returns the stored map itself, not a copy, so changes by the caller show up here. All
		// three maps stay null until set.
		return codecStringInputOutput;
	}

	/**
	 * Sets the codec string input output.
	 *
	 * @param codecStringInputOutput the codec string input output
	 */
	public void setCodecStringInputOutput(
			Map<String, String> codecStringInputOutput) {
		// Stores the reference as given. Codecs replace this map wholesale with their output, so
		// input keys do not survive a call.
		this.codecStringInputOutput = codecStringInputOutput;
	}

	/**
	 * Gets the codec binary input output.
	 *
	 * @return the codec binary input output
	 */
	public Map<String, byte[]> getCodecBinaryInputOutput() {
		return codecBinaryInputOutput;
	}

	/**
	 * Sets the codec binary input output.
	 *
	 * @param codecBinaryInputOutput the codec binary input output
	 */
	public void setCodecBinaryInputOutput(
			Map<String, byte[]> codecBinaryInputOutput) {
		this.codecBinaryInputOutput = codecBinaryInputOutput;
	}

	/**
	 * Gets the codec object input output.
	 *
	 * @return the codec object input output
	 */
	public Map<String, Object> getCodecObjectInputOutput() {
		return codecObjectInputOutput;
	}

	/**
	 * Sets the codec object input output.
	 *
	 * @param codecObjectInputOutput the codec object input output
	 */
	public void setCodecObjectInputOutput(
			Map<String, Object> codecObjectInputOutput) {
		this.codecObjectInputOutput = codecObjectInputOutput;
	}



}
