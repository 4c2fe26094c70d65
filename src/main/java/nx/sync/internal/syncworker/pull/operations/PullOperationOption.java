package nx.sync.internal.syncworker.pull.operations;

/**
 * Whether a pull asks for the versions after the local one or for the whole node.
 */
public enum PullOperationOption {
	/**
	 * Chooses between pulling newer versions and resolving the whole node.
	 */
	REQUEST_NEW_VERSION, RESOLVE_NODE
}
