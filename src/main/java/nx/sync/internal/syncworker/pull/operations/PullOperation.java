package nx.sync.internal.syncworker.pull.operations;

/**
 * One way of pulling the node of a synchronize request.
 */
public interface PullOperation {

	/**
	 * The request this pull serves.
	 */
	SynchronizeNodeRequest getBatch();

}
