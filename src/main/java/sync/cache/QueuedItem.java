/*
 * Wraps the callback to run when a queued send is completed.
 */
package sync.cache;

public class QueuedItem {
	public final SendCallback callback;

	public QueuedItem(final SendCallback callback) {
		super();
		this.callback = callback;
	}

}
