/*
 * Drives TestCNatives and checks what lands in EventQueueMock, reading each event back the way the
 * application side does. Events come out in the order they were offered, so each test polls
 * through next in that same order. Payload bytes are read with DataInputStream, most significant
 * byte first. The queue is static and shared by every test, so the check after each test keeps one
 * test's leftovers out of the next.
 */
package ej.event.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;

import ej.event.EventQueueMock;
import ej.event.EventQueueMock.Event;

/**
 * Pushes events through TestCNatives and reads them back as the application side does.
 */
public class TestCNativesTest {

	private static final int TYPE = 3;

	/**
	 * Takes the next event, checks its type and length and opens its bytes for reading.
	 */
	private static DataInputStream next(int length) {
		// pollEvent returns null on an empty queue, so a missing event fails at the next line with
		// a NullPointerException rather than an assertion message.
		Event event = EventQueueMock.pollEvent();
		assertEquals(TYPE, event.type);
		// For an extended event the data field holds the payload length, so it must match the byte
		// array's length.
		assertEquals(length, event.data);
		assertEquals(length, event.bytes.length);
		return new DataInputStream(new ByteArrayInputStream(event.bytes));
	}

	@After
	public void queueIsLeftEmpty() {
		// Any event a test queues but never polls would fail here, so each test must read out
		// everything it offers.
		assertNull(EventQueueMock.pollEvent());
	}

	/*
	 * Events
	 */

	@Test
	public void offerEventCApiQueuesTypeAndData() {
		assertEquals(EventQueueMock.OK, TestCNatives.offerEventCApi(TYPE, 42));
		Event event = EventQueueMock.pollEvent();
		assertEquals(TYPE, event.type);
		assertEquals(42, event.data);
		assertNull(event.bytes);
	}

	@Test
	public void offerExtendedEventCApiQueuesOwnCopyOfDataLengthBytes() throws IOException {
		byte[] data = { 1, 2, 3, 4 };
		assertEquals(EventQueueMock.OK, TestCNatives.offerExtendedEventCApi(TYPE, data, 3));
		// The test expects the queued bytes to be a separate copy, so this change must not show up
		// in the event; the fourth byte is also left out because only three were offered.
		data[0] = 9;
		byte[] read = new byte[3];
		next(3).readFully(read);
		assertArrayEquals(new byte[] { 1, 2, 3 }, read);
	}

	@Test
	public void fullQueueRefusesTheNextEvent() {
		for (int i = 0; i < EventQueueMock.QUEUE_SIZE; i++) {
			assertEquals(EventQueueMock.OK, TestCNatives.offerEventCApi(TYPE, i));
		}
		// The offer past QUEUE_SIZE is refused and dropped, so polling yields exactly data 0 to 99
		// in order and the queue ends empty.
		assertEquals(EventQueueMock.ERROR_QUEUE_FULL, TestCNatives.offerEventCApi(TYPE, -1));
		for (int i = 0; i < EventQueueMock.QUEUE_SIZE; i++) {
			assertEquals(i, EventQueueMock.pollEvent().data);
		}
	}

	/*
	 * Extended events
	 */

	@Test
	public void typedPayloadsReadBack() throws IOException {
		TestCNatives.offerExtendedBoolean(TYPE);
		TestCNatives.offerExtendedByte(TYPE);
		TestCNatives.offerExtendedChar(TYPE);
		TestCNatives.offerExtendedDouble(TYPE);
		TestCNatives.offerExtendedFloat(TYPE);
		TestCNatives.offerExtendedInt(TYPE);
		TestCNatives.offerExtendedLong(TYPE);
		TestCNatives.offerExtendedShort(TYPE);
		TestCNatives.offerExtendedUnsignedByte(TYPE);
		TestCNatives.offerExtendedUnsignedShort(TYPE);

		// Each offer queues one event, and its length is the element count times the element size,
		// for example three doubles give 3 × 8 = 24 bytes and three chars give 3 × 2 = 6.
		DataInputStream in = next(6);
		assertArrayEquals(new boolean[] { true, false, true, true, false, true }, new boolean[] { in.readBoolean(),
				in.readBoolean(), in.readBoolean(), in.readBoolean(), in.readBoolean(), in.readBoolean() });
		byte[] bytes = new byte[6];
		next(6).readFully(bytes);
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, -6 }, bytes);
		in = next(6);
		assertArrayEquals(new char[] { 'a', 'b', 'c' }, new char[] { in.readChar(), in.readChar(), in.readChar() });
		in = next(24);
		assertArrayEquals(new double[] { 1.54, 3.2, -7.35 },
				new double[] { in.readDouble(), in.readDouble(), in.readDouble() }, 0);
		in = next(12);
		assertArrayEquals(new float[] { 1.54f, 3.2f, -7.35f }, new float[] { in.readFloat(), in.readFloat(),
				in.readFloat() }, 0);
		in = next(16);
		assertArrayEquals(new int[] { 1, 2, 3, -6 },
				new int[] { in.readInt(), in.readInt(), in.readInt(), in.readInt() });
		in = next(24);
		assertArrayEquals(new long[] { 0x100000000L, 0x200000000L, -0x300000000L },
				new long[] { in.readLong(), in.readLong(), in.readLong() });
		in = next(6);
		assertArrayEquals(new short[] { 1, 2, -6 }, new short[] { in.readShort(), in.readShort(), in.readShort() });
		in = next(3);
		// readUnsignedByte maps each byte to 0..255, so 128 is the byte whose signed value is
		// -128.
		assertArrayEquals(new int[] { 128, 129, 130 },
				new int[] { in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte() });
		in = next(6);
		assertArrayEquals(new int[] { 32768, 32769, 32770 },
				new int[] { in.readUnsignedShort(), in.readUnsignedShort(), in.readUnsignedShort() });
	}

	/*
	 * Tests
	 */

	@Test
	public void alignmentReadsEachValueAfterItsPadding() throws IOException {
		TestCNatives.testAlignment(TYPE);
		// The 48 bytes put each value at a multiple of its own size: boolean at 0, int at 4,
		// unsigned short at 8, double at 16, byte at 24, unsigned short at 26, float at 28,
		// unsigned byte at 32 and long at 40 through 47.
		DataInputStream in = next(48);
		assertTrue(in.readBoolean());
		in.skipBytes(3);
		assertEquals(42, in.readInt());
		assertEquals(101, in.readUnsignedShort());
		in.skipBytes(6);
		assertEquals(4.45, in.readDouble(), 0);
		assertEquals(1, in.readByte());
		in.skipBytes(1);
		assertEquals(0x8001, in.readUnsignedShort());
		assertEquals(5.42f, in.readFloat(), 0);
		assertEquals(0x82, in.readUnsignedByte());
		in.skipBytes(7);
		assertEquals(0x300000000L, in.readLong());
	}

	@Test
	public void notConsumeAllEventBytesLeavesTheNextEventWhole() throws IOException {
		TestCNatives.testNotConsumeAllEventBytes(TYPE);
		// Only one of the nine bytes is read, yet the next event still comes out whole with its
		// own six bytes.
		assertEquals(4, next(9).readByte());
		byte[] bytes = new byte[6];
		next(6).readFully(bytes);
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, -6 }, bytes);
	}

}
