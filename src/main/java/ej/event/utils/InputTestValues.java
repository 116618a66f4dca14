package ej.event.utils;

import java.nio.ByteBuffer;

/**
 * Turns values into the bytes of an event payload, most significant byte first, the order in which
 * {@link java.io.DataInput} reads them back.
 */
public class InputTestValues {

	private InputTestValues() {
	}

	public static byte[] shortToByteArray(short value) {
		// ByteBuffer writes big-endian unless told otherwise.
		return ByteBuffer.allocate(2).putShort(value).array();
	}

	public static byte[] unsignedShortToByteArray(int value) {
		// Only the low 16 bits are kept. For example, 32768 becomes bytes 0x80 0x00, which
		// readUnsignedShort gives back as 32768.
		return shortToByteArray((short) value);
	}

	public static byte[] intToByteArray(int value) {
		return ByteBuffer.allocate(4).putInt(value).array();
	}

	public static byte[] longToByteArray(long value) {
		return ByteBuffer.allocate(8).putLong(value).array();
	}

}
