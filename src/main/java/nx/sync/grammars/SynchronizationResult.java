package nx.sync.grammars;

/**
 * Whether synchronizing a node changed it.
 */
public enum SynchronizationResult {
	/**
	 * Only these two outcomes of a synchronization.
	 */
	CHANGED, UNCHANGED
}
