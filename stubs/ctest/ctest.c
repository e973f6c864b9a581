/*
 * Stand-in for NKE's native batch decoder library "ctest", loaded by
 * com.cytalia.iot.codec.ino.compression.Decompression. It decodes a simple layout
 * of its own, not NKE's compressed format.
 *
 * Input: "<hex payload> <labelSize> <id,resolution,type> ...". Only the hex payload
 * is read; the label size and label definitions that follow it are ignored.
 *
 * Payload layout:
 *   byte 0      frame count
 *   bytes 1-4   last frame time in seconds, big-endian unsigned 32-bit
 *   then 4-byte records: label (1 byte), age in seconds before the last frame
 *   (1 byte), value (2 bytes, big-endian, unsigned); reading time = last time - age.
 *   Trailing bytes that do not fill a record are ignored.
 *
 * Output, lines separated by "\n": "cnt <frame count>", "<last frame time>", then
 * one "<seconds> <label> <value>" line per record. Malformed hex, or fewer than 5
 * bytes, gives "cnt 0\n0" with no readings.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static int hexval(char c)
{
	if (c >= '0' && c <= '9')
		return c - '0';
	if (c >= 'a' && c <= 'f')
		return c - 'a' + 10;
	if (c >= 'A' && c <= 'F')
		return c - 'A' + 10;
	return -1;
}

JNIEXPORT jstring JNICALL
Java_com_cytalia_iot_codec_ino_compression_Decompression_decode_1batch(JNIEnv *env, jobject obj, jstring input)
{
	const char *in;
	size_t hexlen, n, i, len = 0;
	unsigned char *bytes;
	char *out;
	jstring result;

	if (input == NULL)
		return (*env)->NewStringUTF(env, "cnt 0\n0");
	in = (*env)->GetStringUTFChars(env, input, NULL);
	if (in == NULL)
		return NULL;
	hexlen = strcspn(in, " ");
	n = hexlen / 2;
	bytes = malloc(n + 1);
	/* a record line is at most 10 + 1 + 3 + 1 + 5 + 1 characters */
	out = malloc(32 + (n / 4) * 24);
	if (bytes == NULL || out == NULL) {
		free(bytes);
		free(out);
		(*env)->ReleaseStringUTFChars(env, input, in);
		return NULL;
	}
	for (i = 0; i < n; i++) {
		int hi = hexval(in[2 * i]), lo = hexval(in[2 * i + 1]);
		if (hi < 0 || lo < 0)
			break;
		bytes[i] = (unsigned char)(hi << 4 | lo);
	}
	(*env)->ReleaseStringUTFChars(env, input, in);

	if (hexlen % 2 != 0 || i < n || n < 5) {
		strcpy(out, "cnt 0\n0");
	} else {
		unsigned long last = (unsigned long)bytes[1] << 24 | (unsigned long)bytes[2] << 16
				| (unsigned long)bytes[3] << 8 | bytes[4];
		len = sprintf(out, "cnt %u\n%lu", bytes[0], last);
		for (i = 5; i + 4 <= n; i += 4)
			len += sprintf(out + len, "\n%ld %u %u", (long)last - bytes[i + 1], bytes[i],
					(unsigned)(bytes[i + 2] << 8 | bytes[i + 3]));
	}
	result = (*env)->NewStringUTF(env, out);
	free(bytes);
	free(out);
	return result;
}
