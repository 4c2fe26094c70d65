package nx.sync.internal.syncworker;

import nx.core.Addressable;
import nx.core.Nodes;

/**
 * Tells whether the worker's network holds a node itself, and not only a reference to it.
 */
public class RevertHandler {

	final SyncWorker owner;

	public RevertHandler(final SyncWorker owner) {
		this.owner = owner;
	}

	public boolean isDefined(final Addressable node) {
		final String uri = node.getUri();
		// Both checks read the network at call time; a node the query finds gives false.
		return Nodes.isDefined().ofNode(Nodes.reference(uri)).in(owner.getNetworkHolder().getNetwork())
				&& !Nodes.query().uri(uri).exists().in(owner.getNetworkHolder().getNetwork());
	}

}
