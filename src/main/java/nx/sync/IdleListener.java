package nx.sync;

/**
 * Told when synchronization has nothing left to do.
 */
public interface IdleListener {

	/**
	 * Called when synchronization has nothing left to do.
	 */
	void onIdle();

}
