package nx.sync;

/**
 * Told once all local changes are sent and answered.
 */
public interface FlushCallback {

	/**
	 * Called once all local changes have been sent and answered.
	 */
	void onFlushed();

}
