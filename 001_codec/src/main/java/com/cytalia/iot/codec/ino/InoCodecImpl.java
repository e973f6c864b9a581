package com.cytalia.iot.codec.ino;

import com.cytalia.iot.codec.AbstractCodec;
import com.cytalia.iot.codec.CodecException;
import com.cytalia.iot.codec.CodecIOBase;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 3rd party codec implementation issued from NKE
 * 
 * <p>This module is to decode NPT information from a version 0.1 of third party codec.
 * Customize these validations based on the need for the application.
 * This customization should be done carefully and avoid opening a security hole. Canonicalization code 
 * should be the last adaptation of the set of rules implemented by the business.
 */
public class InoCodecImpl extends AbstractCodec {

	/**
	 * The version of NKE SENSO codec.
	 * 
	 */
	private final String VERSION = "0.1";

	/**
	 * The string name for NKE INO codec.
	 * 
	 */
	private final String NAME = "WattecoNkeInoSensoCodec";
	
	/**
	 * The identifier for NKE INO codec.
	 * 
	 */
	private final String ID = "WattecoNkeInoSensoCodec";
	
	/**
	 * The description for NKE INO codec.
	 * 
	 */
	private final String DESCRIPTION = "NKE INO codec";


	/** The Constant logger. */
	final static Logger logger = Logger.getLogger(InoCodecImpl.class);


	@Override
	public CodecIOBase decode(CodecIOBase codecIOBase) throws CodecException {
		logger.info("Entered third party decoding Module");


		Map<String, String> payloadMap = codecIOBase
				.getCodecStringInputOutput();
		// A missing key or an empty value ends in CodecException; a null string map throws
		// NullPointerException.
		String payload = payloadMap.get("LORA-FRMPayloadClearText");
		if (payload != null && ! payload.isEmpty()){
			System.out.println("payload is - " + payload);

			//if the payload is wrapped, unwrap the Ino-Payload part
			if (payload.toLowerCase().startsWith("7ef700f354")){
				// Drops 14 hex characters: the 10 matched plus the next 4. The match ignores case,
				// but the kept part keeps its case.
				payload = payload.substring(14);
			}

			InoDecoder decoder = new InoDecoder();

			Map<String, String> codeObjectIO = decoder.decode(payload);
			// Replaces the whole string map, so the raw payload key is gone after decoding.
			codecIOBase.setCodecStringInputOutput(codeObjectIO);
			return codecIOBase;
		} 
		else{
			throw new CodecException("No input for INO codec");
		}
	}

	@Override
	public CodecIOBase encode(CodecIOBase codecIOBase) throws CodecException {

		logger.info("Entered third party encoding Module");
		
		Map<String, String> payloadMap = codecIOBase.getCodecStringInputOutput();
		// Only the "Command" entry is encoded; other keys are ignored and lost when the map is
		// replaced below.
		String jsonPayload = payloadMap.get("Command");
		
		if (jsonPayload != null && ! jsonPayload.isEmpty()){
			System.out.println("jsonPayload is - " + jsonPayload);
			
			InoEncoder encoder = new InoEncoder();
			Map<String, String> codeObjectIO = encoder.encode(jsonPayload);
			// The encoder's map becomes the output; the same CodecIOBase object is returned.
			codecIOBase.setCodecStringInputOutput(codeObjectIO);
			return codecIOBase;
		}
		else{
			throw new CodecException("No input for INO codec");
		}
	}

	@Override
	public String getCodecDescription() throws CodecException {
		return DESCRIPTION;
	}

	@Override
	public String getCodecName() throws CodecException {
		return NAME;
	}

	@Override
	public String getCodecVersion() throws CodecException {
		return VERSION;
	}

	@Override
	public String getUniqueCodecIdentifier() throws CodecException {
		return ID;
	}


}
