package com.cytalia.iot.codec;

/**
 * Base class for codec implementations, holding the enabled flag.
 */
public abstract class AbstractCodec implements Codec {

	/** The enabled flag property. */
	boolean enabled;

	/**
	 * Gets the value to show if the codec is enabled.
	 */
	public boolean isEnabled() {
		// Defaults to false, so a codec is disabled until setEnabled(true) is called.
		return enabled;
	}

	/**
	 * Sets the enabled.
	 *
	 * @param enabled the new enabled
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
