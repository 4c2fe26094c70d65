package base.callback;

import base.event.ShutdownEvent;

/**
 * Told once a client is shut down, or why shutting it down failed.
 */
public abstract class EventCallback {

	public abstract void onShutdown(ShutdownEvent event);

	/**
	 * Told instead of onShutdown when shutting down failed.
	 */
	public abstract void onError(Throwable t);

}
