/*
 * Handles a resolved node tree from the server. The tree goes into the revert state, and unless
 * the node is already resolved, statements are built from it, checked against the version store
 * and published after the tree's versions are recorded in the release state. buildStatements is
 * public and static so ApplyNewVersionsOperation reuses the same build, store, check and record
 * steps for child trees. Recording walks the tree depth first, parents before children, with a map
 * keyed by URI so that a node appearing twice is recorded once.
 */
package nx.sync.internal.syncworker.pull.operations;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.sync.versions.VersionNodeFactory;
import app.sync.statement.StatementDecorator;
import syncengine.pull.PullContext;
import syncengine.pull.PullOperationEvents;
import app.sync.store.ReferenceChecks;
import app.sync.store.VersionStore;
import nx.core.Addressable;
import nx.core.Nodes;
import nx.core.utils.lighttree.TreeNode;
import nx.persistence.ModifyingStatement;
import nx.sync.grammars.SynchronizationResult;
import nx.sync.internal.syncworker.SyncWorker;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.UndefinedVersionData;

public final class ResolveResponseOperation extends
		AbstractPullOperation<ResolveNodeOperation> {

	private final TreeNode<VersionedNode> tree;

	/**
	 * Records the received tree in the revert state first. A node already resolved is reported
	 * UNCHANGED, and the operation is completed there too.
	 */
	@Override
	public final void execute(final PullContext context) {

		final SyncWorker worker = context.getSyncWorker();
		final VersionStore versionStore = worker.getNetworkHolder()
				.getNetwork();
		final Addressable node = tree.getValue().getNode();

		worker.getRevertState().storeAll(
				tree);


		if (worker.getReleaseState().isResolved(
				node)) {

			assert Nodes.isDefined().ofNode(node).in(versionStore);

			PullOperationEvents.batchListener(this).onSynchronized(node,
					SynchronizationResult.UNCHANGED);
			PullOperationEvents.operationListener(this).onSynchronized(node,
					SynchronizationResult.UNCHANGED);

			PullOperationEvents.completeOperation(this, context);
			return;
		}

		assert !worker.getReverts().isDefined(node) : "Resolve response is triggered for node already defined in network."
				+ "\n  Node: [" + node + "]";

		assert !(tree.getValue().getVersion() instanceof UndefinedVersionData);

		
		// Statements are built and the versions recorded before listeners hear of the change, so
		// the store already holds the node when CHANGED is reported.
		final List<ModifyingStatement> statements = buildStatements(tree,
				context.getSyncWorker(), versionStore);

		PullOperationEvents.batchListener(this).onSynchronized(node,
				SynchronizationResult.CHANGED);
		PullOperationEvents.operationListener(this).onSynchronized(node,
				SynchronizationResult.UNCHANGED);

		// Published after the listeners are told and before completion.
		PullOperationEvents.publishStatements(statements, context);

		PullOperationEvents.completeOperation(this, context);

		assert worker.getReverts().isDefined(node) : "Node is not resolved in network after resolve response processed."
				+ "\n  Node: [" + node + "]";

	}

	
	public static List<ModifyingStatement> buildStatements(TreeNode<VersionedNode> tree,
			final SyncWorker worker, final VersionStore versionStore) {

		// Statements come from the whole tree; their commit form is used only for the check
		// against the store.
		final List<ModifyingStatement> statements = StatementDecorator
				.buildStatements(tree, versionStore);

		final List commitStatements = StatementDecorator
				.toCommitStatements(statements);

		// storeNode runs before checkStatements, and the release state is updated only after both
		// return.
		VersionNodeFactory.storeNode(tree, versionStore);
		VersionNodeFactory.checkStatements(versionStore, commitStatements);

		recordTree(worker, tree);
		return statements;
	}
	
	private static final void recordTree(final SyncWorker worker,
			final TreeNode<VersionedNode> tree) {
		// A new map is made for each call, so duplicates are detected only within one tree.
		final Map<String, ChainedVersionData> recordedVersions = new HashMap<String, ChainedVersionData>();
		recordTreeNodes(worker, tree, recordedVersions, false);
	}

	private static final void recordTreeNodes(final SyncWorker worker,
			final TreeNode<VersionedNode> tree,
			final Map<String, ChainedVersionData> recordedVersions,
			final boolean isChild) {

		final Addressable node = tree.getValue().getNode();
		final ChainedVersionData version = tree.getValue().getVersion();

		// A URI that appears again is not recorded twice; the assert accepts either the same
		// version or an undefined one for the repeat.
		if (recordedVersions.containsKey(node.getUri())) {
			assert recordedVersions.get(node.getUri()).equals(version)
					|| ReferenceChecks.isUndefined(Nodes
							.reference(version));
		} else {

			// An undefined version marks the node unresolved only when the store does not define
			// it; a node the store defines keeps its release entry.
			if (ReferenceChecks.isUndefined(Nodes
					.reference(version))) {
				if (!Nodes.isDefined().ofNode(node)
						.in(worker.getNetworkHolder().getNetwork())) {

					worker.getReleaseState().markUnresolved(node);
				}
			} else {
				// The root is recorded even when already resolved, because isChild is false only
				// for the root.
				if (isChild && worker.getReleaseState().isResolved(node)) {
					// don't record children which are already resolved
				} else {
					worker.getReleaseState().setVersion(node, version);
				}
			}

			// Undefined versions are stored in the map too, so a later duplicate is compared
			// against them.
			recordedVersions.put(node.getUri(), version);
		}

		assert (!(tree.getValue().getVersion() instanceof UndefinedVersionData))
				|| (!worker.getReverts().isDefined(node));

		// Children are visited after their parent: for a root A with child B and grandchild A, A
		// is recorded from the root and the grandchild is only checked against that entry.
		for (final TreeNode<VersionedNode> child : tree.getChildren()) {
			recordTreeNodes(worker, child, recordedVersions, true);
		}

	}

	public ResolveResponseOperation(
			final PullOperationBatch<ResolveNodeOperation> batch,
			final TreeNode<VersionedNode> tree) {
		super(batch);
		this.tree = tree;
	}

}
