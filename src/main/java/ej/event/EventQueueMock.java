package ej.event;

import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * The event queue that the natives feed and that the application side reads, first in, first out.
 */
public class EventQueueMock {

	/** Number of events the queue holds. */
	public static final int QUEUE_SIZE = 100;

	/** Answer of an offer when the event is queued. */
	public static final int OK = 0;

	/** Answer of an offer when the queue is full; the event is not queued. */
	public static final int ERROR_QUEUE_FULL = -1;

	/**
	 * The queue is static, so one queue is shared across the whole JVM. It holds at most 100
	 * events, and no offer ever waits for room.
	 */
	private static final ArrayBlockingQueue<Event> QUEUE = new ArrayBlockingQueue<>(QUEUE_SIZE);

	private EventQueueMock() {
	}

	/*
	 * Natives side
	 */

	public static int offerEvent(int type, int data) {
		return offer(new Event(type, data, null));
	}

	/**
	 * Queues its own copy of the first dataLength bytes of data.
	 */
	public static int offerExtendedEvent(int type, byte[] data, int dataLength) {
		// The copy keeps later writes to the caller's array out of the queued event. dataLength
		// must not be negative; if it is larger than data, the extra bytes are zero.
		return offer(new Event(type, dataLength, Arrays.copyOf(data, dataLength)));
	}

	private static int offer(Event event) {
		// The offer never blocks: when the queue is full, the event is dropped and the caller gets
		// ERROR_QUEUE_FULL.
		return QUEUE.offer(event) ? OK : ERROR_QUEUE_FULL;
	}

	/*
	 * Application side
	 */

	/**
	 * Takes the oldest event out of the queue.
	 *
	 * @return the event, or null when the queue is empty.
	 */
	public static Event pollEvent() {
		// Never waits: returns null at once on an empty queue.
		return QUEUE.poll();
	}

	/**
	 * A queued event: its type, its int data (for an extended event, its data length) and its bytes
	 * (null for a plain event).
	 */
	public static class Event {

		public final int type;
		public final int data;
		public final byte[] bytes;

		Event(int type, int data, byte[] bytes) {
			this.type = type;
			this.data = data;
			this.bytes = bytes;
		}

	}

}
