package ad.client;

import ad.callbacks.DoneCallback;

/**
 * Stops the monitoring of a node.
 */
public interface MonitorHandle {

	/**
	 * Stops monitoring; the callback is told once it has stopped.
	 */
	void stop(DoneCallback callback);

}
