import java.util.Arrays;

import ej.event.EventQueueMock;
import ej.event.EventQueueMock.Event;
import ej.event.utils.TestCNatives;

/**
 * Does the application's part: queues events through TestCNatives as the natives would, then reads
 * every event back out of EventQueueMock and prints it.
 */
public class PumpEvents {

	public static void main(String[] args) {
		// args[0] must hold a decimal int; with no argument, or a non-number, the program stops
		// with an exception before anything is queued.
		int type = Integer.parseInt(args[0]);
		System.out.println("status " + TestCNatives.offerEventCApi(type, 42));
		TestCNatives.offerExtendedInt(type);
		TestCNatives.offerExtendedChar(type);
		TestCNatives.testAlignment(type);
		Event event;
		// The loop ends on the first null, which pollEvent returns only once every queued event
		// has been read.
		while ((event = EventQueueMock.pollEvent()) != null) {
			System.out.println("type " + event.type + " data " + event.data + " bytes "
					+ (event.bytes == null ? "none" : Arrays.toString(event.bytes)));
		}
	}

}
