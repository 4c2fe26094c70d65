package sync.cache;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NotificationQueue {
	private final List<QueuedItem> pending = new LinkedList<QueuedItem>();
	private final List<QueuedItem> sent = new LinkedList<QueuedItem>();
	private boolean sending;
	public boolean getSending() {
		return sending;
	}

	public void setSending(final boolean sending) {
		this.sending = sending;
	}

	public static boolean debugLog = false;

	public boolean hasPending() {
		if (pending.size() > 0) {
			return true;
		}
		return false;
	}

	public boolean isSending() {
		return sending;
	}

	public void enqueue(final QueuedItem item) {
		pending.add(item);
	}

	public void notifySent() {
		// Snapshot and clear before calling back, so a callback that adds to the sent queue is not
		// iterated or cleared in this pass.
		final List<QueuedItem> copy = new ArrayList<>(sent);
		sent.clear();
		for (final QueuedItem q : copy) {
			q.callback.onComplete();
		}
	}

	/**
	 * Removes the next pending item and adds it to the sent queue.
	 */
	public void moveToSent() {
		// Precondition: at least one pending item; pending is first in, first out, so index 0 is
		// the oldest.
		assert pending.size() > 0;
		final QueuedItem item = pending.get(0);
		pending.remove(0);
		sent.add(item);
	}

	/**
	 * Acknowledges that the first sent item has completed successfully
	 */
	public void acknowledgeSent() {
		// Items are acknowledged in the order they were moved to sent.
		assert sent.size() > 0;
		final QueuedItem item = sent.get(0);
		// The item must no longer be pending.
		assert !pending.contains(item);
		sent.remove(0);
		if (debugLog) {
			System.out.println(this + " Notify send complete "
					+ item.callback);
		}
		// The callback runs after removal, so the item is gone from both queues when it fires.
		item.callback.onComplete();
	}
}
