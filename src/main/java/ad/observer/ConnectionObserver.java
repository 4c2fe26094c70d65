package ad.observer;

import ad.server.ServerDetails;
import ad.server.ServerNotice;

/**
 * Told the events of a connection to a server.
 */
public interface ConnectionObserver {

	void onDetails(ServerDetails details);

	void onReady();

	void onClosed();

	void onNotice(ServerNotice notice);

	void onError(Throwable t);

}
