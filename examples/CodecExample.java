import java.util.HashMap;
import java.util.Map;

import com.cytalia.iot.codec.Codec;
import com.cytalia.iot.codec.CodecIOBase;

/**
 * Plays the platform's part: loads a codec by class name, puts the input in a CodecIOBase,
 * calls decode or encode and prints the map that comes back.
 *
 * Usage: CodecExample codecClassName decode|encode hexPayload|commandJson
 */
public class CodecExample {

	public static void main(String[] args) throws Exception {
		if (args.length != 3) {
			System.err.println("Usage: CodecExample codecClassName decode|encode hexPayload|commandJson");
			System.exit(2);
		}
		Codec codec = (Codec) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		boolean decode = "decode".equals(args[1]);

		Map<String, String> input = new HashMap<>();
		input.put(decode ? "LORA-FRMPayloadClearText" : "Command", args[2]);
		CodecIOBase codecIOBase = new CodecIOBase();
		codecIOBase.setCodecStringInputOutput(input);

		CodecIOBase output = decode ? codec.decode(codecIOBase) : codec.encode(codecIOBase);
		System.out.println(output.getCodecStringInputOutput());
	}
}
