package ad.observer;

/**
 * Told the id and secret of a seed node the server created, or why it could not.
 */
public interface SeedCreationListener {

	/**
	 * Called with the id of the new node and the secret it was created with.
	 */
	void onCreated(String serverNodeId, String secret);

	void onError(Throwable t);

}
