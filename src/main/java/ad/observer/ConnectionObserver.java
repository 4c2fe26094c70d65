package ad.observer;

/**
 * Told the events of a connection to a server, which may also close.
 */
public interface ConnectionObserver extends SessionObserver {

	/**
	 * ServerConnection calls this once its channel has shut down.
	 */
	void onClosed();

}
