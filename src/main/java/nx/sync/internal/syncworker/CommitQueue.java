/*
 * Holds commit requests waiting to be scheduled, in insertion order. SyncWorker.synchronizeNode
 * enqueues them, and the SCHEDULE_COMMITS step drains them all at once into the commit state.
 */
package nx.sync.internal.syncworker;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.sync.commit.operations.CommitRequest;

public final class CommitQueue {
	
	private final List<CommitRequest> queue = new LinkedList<CommitRequest>();
	
	public boolean hasItems() {
		if (queue.size() > 0) {
			return true;
		}
		return false;
	}
	
	public List<CommitRequest> drain() {
		// Copies before clearing, so the returned list does not change when requests are enqueued
		// later.
		final List<CommitRequest> result = new ArrayList<CommitRequest>(this.queue);
		queue.clear();
		return result;
	}
	
	public void enqueue(final CommitRequest request) {
		this.queue.add(request);
	}

}
