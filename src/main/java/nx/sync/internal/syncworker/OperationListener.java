package nx.sync.internal.syncworker;

/**
 * Told after the worker has run an operation it was registered for.
 */
public interface OperationListener {

	/**
	 * Runs after the registered operation has completed.
	 */
	void onOperation();

}
