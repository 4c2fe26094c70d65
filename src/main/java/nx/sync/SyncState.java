package nx.sync;

/**
 * The synchronization state of a network: whether it is synchronizing, and when its changes are
 * flushed.
 */
public interface SyncState {

	void addListener(SyncStateListener listener);

	void removeListener(SyncStateListener listener);

	boolean isSynchronizing();

	/**
	 * Takes a callback because flushing waits for server answers.
	 */
	void whenFlushed(FlushCallback callback);

	void synchronize(boolean all);

}
