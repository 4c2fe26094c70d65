package ad.observer;

import ad.server.ServerDetails;
import ad.server.ServerNotice;

/**
 * Told the events of a session with a server.
 */
public interface SessionObserver {

	/**
	 * ServerConnection calls onDetails before onReady once the server echoes.
	 */
	void onDetails(ServerDetails details);

	void onReady();

	void onNotice(ServerNotice notice);

	void onError(Throwable t);

}
