/*
 * Test helpers that build byte payloads of known values and push them into the mocked event queue.
 * The first two methods forward a plain or extended event straight to EventQueueMock. Each
 * offerExtended method packs a fixed sequence of one primitive type into a byte array, using
 * InputTestValues to convert each value to bytes. The last two methods build a mixed, padded
 * layout and a pair of events sent back to back. No state is kept between calls.
 */
package ej.event.utils;

import ej.event.EventQueueMock;

public class TestCNatives {

	/**
	 * Private so the class is never instantiated; every member is static.
	 */
	private TestCNatives() {
	}

	/*
	 * Events
	 */

	public static int offerEventCApi(int type, int data) {
		// The status returned by the mock is passed back unchanged.
		return EventQueueMock.offerEvent(type, data);
	}

	public static int offerExtendedEventCApi(int type, byte[] data, int dataLength) {
		return EventQueueMock.offerExtendedEvent(type, data, dataLength);
	}

	/*
	 * Extended events
	 */

	public static void offerExtendedBoolean(int type) {
		// Each boolean takes one byte, 1 for true and 0 for false, so six values need six bytes.
		int length = 6;
		byte[] data = new byte[length];
		data[0] = 1;
		data[1] = 0;
		data[2] = 1;
		data[3] = 1;
		data[4] = 0;
		data[5] = 1;
		EventQueueMock.offerExtendedEvent(type, data, length);
	}

	public static void offerExtendedByte(int type) {
		int length = 6;
		byte[] data = new byte[length];
		data[0] = 1;
		data[1] = 2;
		data[2] = 3;
		data[3] = 4;
		data[4] = 5;
		// The last value is negative, which checks that a byte keeps its sign.
		data[5] = -6;
		EventQueueMock.offerExtendedEvent(type, data, length);
	}

	public static void offerExtendedChar(int type) {
		int length = 6;
		byte[] data = new byte[length];
		// Each char takes two bytes, so three chars fill six bytes.
		System.arraycopy(InputTestValues.unsignedShortToByteArray(0x61), 0, data, 0, 2);
		System.arraycopy(InputTestValues.unsignedShortToByteArray(0x62), 0, data, 2, 2);
		System.arraycopy(InputTestValues.unsignedShortToByteArray(0x63), 0, data, 4, 2);
		EventQueueMock.offerExtendedEvent(type, data, length);
	}

	public static void offerExtendedDouble(int type) {
		// Each double is written as its raw long bits, 8 bytes each, so three values need 24
		// bytes.
		int length = 24;
		byte[] data = new byte[length];
		System.arraycopy(InputTestValues.longToByteArray(Double.doubleToLongBits(1.54)), 0, data, 0, 8);
		System.arraycopy(InputTestValues.longToByteArray(Double.doubleToLongBits(3.2)), 0, data, 8, 8);
		System.arraycopy(InputTestValues.longToByteArray(Double.doubleToLongBits(-7.35)), 0, data, 16, 8);
		EventQueueMock.offerExtendedEvent(type, data, length);

	}

	public static void offerExtendedFloat(int type) {
		// Each float is written as its raw int bits, 4 bytes each: three values fill 12 bytes.
		int length = 12;
		byte[] data = new byte[length];
		System.arraycopy(InputTestValues.intToByteArray(Float.floatToIntBits(1.54f)), 0, data, 0, 4);
		System.arraycopy(InputTestValues.intToByteArray(Float.floatToIntBits(3.2f)), 0, data, 4, 4);
		System.arraycopy(InputTestValues.intToByteArray(Float.floatToIntBits(-7.35f)), 0, data, 8, 4);
		EventQueueMock.offerExtendedEvent(type, data, length);
	}

	public static void offerExtendedInt(int type) {
		// Four ints at 4 bytes each give 16 bytes.
		int length = 16;
		byte[] data = new byte[length];
		System.arraycopy(InputTestValues.intToByteArray(1), 0, data, 0, 4);
		System.arraycopy(InputTestValues.intToByteArray(2), 0, data, 4, 4);
		System.arraycopy(InputTestValues.intToByteArray(3), 0, data, 8, 4);
		System.arraycopy(InputTestValues.intToByteArray(-6), 0, data, 12, 4);
		EventQueueMock.offerExtendedEvent(type, data, length);
	}

	public static void offerExtendedLong(int type) {
		int length = 24;
		byte[] data = new byte[length];
		// 0x100000000 is 2^32, just above the int range, so the upper half of each 8-byte long is
		// not zero.
		System.arraycopy(InputTestValues.longToByteArray(0x100000000L), 0, data, 0, 8);
		System.arraycopy(InputTestValues.longToByteArray(0x200000000L), 0, data, 8, 8);
		System.arraycopy(InputTestValues.longToByteArray(-0x300000000L), 0, data, 16, 8);
		EventQueueMock.offerExtendedEvent(type, data, length);
	}

	public static void offerExtendedShort(int type) {
		int length = 6;
		byte[] data = new byte[length];
		// Three shorts at two bytes each fill six bytes; -6 checks sign handling.
		System.arraycopy(InputTestValues.shortToByteArray((short) 1), 0, data, 0, 2);
		System.arraycopy(InputTestValues.shortToByteArray((short) 2), 0, data, 2, 2);
		System.arraycopy(InputTestValues.shortToByteArray((short) -6), 0, data, 4, 2);
		EventQueueMock.offerExtendedEvent(type, data, length);
	}

	public static void offerExtendedUnsignedByte(int type) {
		int length = 3;
		byte[] data = new byte[length];
		// Each byte has its high bit set: read as signed they are -128 to -126, read as unsigned
		// 128 to 130.
		data[0] = (byte) 0x80;
		data[1] = (byte) 0x81;
		data[2] = (byte) 0x82;
		EventQueueMock.offerExtendedEvent(type, data, length);
	}

	public static void offerExtendedUnsignedShort(int type) {
		int length = 6;
		byte[] data = new byte[length];
		// 0x8000 is 32768, one above the short maximum, so these only read back correctly when
		// treated as unsigned.
		System.arraycopy(InputTestValues.unsignedShortToByteArray(0x8000), 0, data, 0, 2);
		System.arraycopy(InputTestValues.unsignedShortToByteArray(0x8001), 0, data, 2, 2);
		System.arraycopy(InputTestValues.unsignedShortToByteArray(0x8002), 0, data, 4, 2);
		EventQueueMock.offerExtendedEvent(type, data, length);
	}

	/*
	 * Tests
	 */

	public static void testAlignment(int type) {
		// Each value starts at an offset that is a multiple of its own width (int at 4, double at
		// 16, float at 28, long at 40). The bytes in between, such as 1 to 3 and 33 to 39, stay
		// zero as padding.
		int length = 48;
		byte[] data = new byte[length];
		data[0] = 1;
		System.arraycopy(InputTestValues.intToByteArray(42), 0, data, 4, 4);
		System.arraycopy(InputTestValues.unsignedShortToByteArray(101), 0, data, 8, 2);
		System.arraycopy(InputTestValues.longToByteArray(Double.doubleToLongBits(4.45)), 0, data, 16, 8);
		data[24] = 1;
		System.arraycopy(InputTestValues.unsignedShortToByteArray(0x8001), 0, data, 26, 2);
		System.arraycopy(InputTestValues.intToByteArray(Float.floatToIntBits(5.42f)), 0, data, 28, 4);
		data[32] = (byte) 0x82;
		System.arraycopy(InputTestValues.longToByteArray(0x300000000L), 0, data, 40, 8);
		EventQueueMock.offerExtendedEvent(type, data, length);
	}

	public static void testNotConsumeAllEventBytes(int type) {
		// The first event carries nine bytes with values 4 to 12.
		int length = 9;
		byte[] data = new byte[length];
		data[0] = 4;
		data[1] = 5;
		data[2] = 6;
		data[3] = 7;
		data[4] = 8;
		data[5] = 9;
		data[6] = 10;
		data[7] = 11;
		data[8] = 12;
		EventQueueMock.offerExtendedEvent(type, data, length);

		// The second payload matches offerExtendedByte, so it can be checked against the same
		// expected values after the first event.
		length = 6;
		data = new byte[length];
		data[0] = 1;
		data[1] = 2;
		data[2] = 3;
		data[3] = 4;
		data[4] = 5;
		data[5] = -6;
		EventQueueMock.offerExtendedEvent(type, data, length);
	}

}
