/*
 * Applies versions received from the server to the local version store, one at a time in list
 * order. Each version is validated first, and the first invalid one stops the loop. For a REMOVE
 * statement the failure path reloads the batch node's children and then synchronizes the node
 * again through ChildLoadLatch, ChildLoadCallback and ChildNodeCallback. Any other invalid version
 * fails the operation outright. A valid version is executed, stored, mirrored in the release state
 * and loaded from the revert state, and child trees newer than the local copy are rebuilt with
 * ResolveResponseOperation.buildStatements.
 */
package nx.sync.internal.syncworker.pull.operations;

import de.mxro.async.flow.CallbackLatch;

import java.util.List;

import sync.cache.NodeLoader;
import sync.cache.NodeVersionCache;
import app.sync.commit2.CommitUtils;
import syncengine.pull.PullContext;
import syncengine.pull.PullOperationEvents;
import app.sync.statement.StatementDecorator;
import app.sync.store.ReferenceChecks;
import app.sync.store.VersionStore;
import nx.core.Nodes;
import nx.core.nodes.v01.Reference;
import nx.core.statements.IsModifying.Modification;
import nx.core.utils.lighttree.TreeNode;
import nx.core.utils.lighttree.ValueNode;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.sync.grammars.SynchronizationResult;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;

public class ApplyNewVersionsOperation extends
		AbstractPullOperation<RequestNewVersionOperation> {

	/**
	 * Applied in this order, and listed in full by id in the failInvalidVersion message.
	 */
	private final List<ChainedVersionData> versions;

	/**
	 * Child trees delivered with the versions; each one is checked again for every version in the
	 * loop.
	 */
	private final List<TreeNode<VersionedNode>> childTrees;

	@Override
	public final void execute(final PullContext context) {

		final VersionStore versionStore = context.getSyncWorker()
				.getNetworkHolder().getNetwork();

			
		
		for (final ChainedVersionData version : versions) {
			final ValidationMessage validation = version.getStatement().validate(versionStore);
			if (ValidationMessages.isError(validation)) {

				if (version.getStatement().getModification() == Modification.REMOVE) {
					failWithMessage(context,
							validation.getMessage(version.getStatement()));
				} else {
					failInvalidVersion(context,
							version, validation);
				}

				// Returning skips the success events and the completion at the end, because each
				// failure path completes the operation itself, either directly or after the
				// children load.
				return;
			}

			assert !ReferenceChecks
					.isUndefined(Nodes
							.reference(version)) : "New version should never be undefined version.";

			// Read before the new statement is executed, so publishVersion gets the value that is
			// being replaced, not the new one.
			ChainedVersionData oldVersion = versionStore.get(version.getNode());

			// Applied without a version of its own: the received version becomes the latest.
			versionStore.execute(StatementDecorator.decorate(version.getStatement()));
			versionStore.setVersion(version.getNode(), version);

		
			// The release state is given the same version that was just written to the store.
			context.getSyncWorker().getReleaseState()
					.setVersion(version.getNode(), version);
		
			NodeLoader
							.loadNode(version, context.getSyncWorker()
								.getRevertState(), versionStore);

				
			for(TreeNode<VersionedNode> tree : childTrees) {
				
				final TreeNode<VersionedNode> child = findChangedChild(context, tree); 
				
				if (child != null) {				
					applyTree(context, child, versionStore);
				}
				
			}
			
			PullOperationEvents.publishVersion(oldVersion, context);
		}
		
		// Reached only when every version validated; an empty versions list also ends up here and
		// reports CHANGED without touching the store.
		PullOperationEvents.batchListener(this).onSynchronized(getBatch().getReference(),
				SynchronizationResult.CHANGED);

		PullOperationEvents.operationListener(this).onSynchronized(getBatch().getReference(),
				SynchronizationResult.CHANGED);

		// Completion comes only after both listeners have been notified.
		PullOperationEvents.completeOperation(this, context);


	}
	
	/**
	 * Returns null when the child is already resolved or pending, or when the remote version
	 * number is not higher than the local one; for example, remote 3 against local 3 is skipped.
	 * Otherwise, also for a child without a local version, it returns a copy of the root with the
	 * same children.
	 */
	private final TreeNode<VersionedNode> findChangedChild(final PullContext context, final TreeNode<VersionedNode> tree) {
		
		final VersionStore versionStore = context.getSyncWorker().getNetworkHolder().getNetwork();
		
		final Reference<?> ref = Nodes.reference(tree.getValue().getNode());
		
		// Nodes that are resolved or pending in the release state are skipped before any version
		// numbers are compared.
		if (isDefined(context, ref)) {
			return null;
		}
		
		final ChainedVersionData localVersion = versionStore.get(ref);

		if (localVersion != null && tree.getValue().getVersion().getVersionNumber() <= localVersion.getVersionNumber()) {
			return null;
		}
		
		ValueNode<VersionedNode> root = new ValueNode<VersionedNode>(tree.getValue());
		
		for(TreeNode<VersionedNode> child : tree.getChildren()) {
			root.addChild(child);			
		}
		
		return root;

		
	}
	
	

	private void applyTree(final PullContext context, 
			TreeNode<VersionedNode> tree, final VersionStore versionStore) {
		// Builds and checks the statements and records the tree's versions in the release state;
		// the returned statement list is dropped here, while ResolveResponseOperation.execute
		// publishes it.
		ResolveResponseOperation.buildStatements(tree, context.getSyncWorker(), versionStore);		
	}

	private final boolean isDefined(PullContext context,
			Reference<?> node) {
		final NodeVersionCache releases = context.getSyncWorker()
				.getReleaseState();

		if (releases.isResolved(node) || releases.isPending(node)) {
			return true;
		}
		return false;
	}

	private final void failInvalidVersion(final PullContext context,
			final ChainedVersionData version, final ValidationMessage message) {

		// The text combines the failing version number, the validation message for its statement
		// and the ids of every version in the list, not only the ones already applied.
		final Exception ex = new Exception(
				"Received invalid new version from server with number ["
						+ version.getVersionNumber() + "].\n"
						+ "  Error while applying to local network ["
						+ message.getMessage(version.getStatement()) + "]\n"
						+ "  Versions to be applied: ["
						+ CommitUtils.getVersionIds(versions) + "]");
		PullOperationEvents.batchListener(this).onFailure(ex);
		PullOperationEvents.operationListener(this).onFailure(ex);

		// Abort comes before completion, the same order the other failure paths in this package
		// use.
		PullOperationEvents.abortOperation(this, context);
		PullOperationEvents.completeOperation(this, context);
	}

	private final void failWithMessage(final PullContext context, final String message) {

		final VersionStore versionStore = context.getSyncWorker()
				.getNetworkHolder().getNetwork();

		
		// Children are looked up for the batch node in the local store, not for the node of the
		// failed version.
		final List<String> children = Nodes.children()
				.of(getBatch().getReference()).in(versionStore);

		// With no children there is nothing to reload, so failure is reported right away and the
		// operation is aborted and completed.
		if (children.size() == 0) {

			final Exception ex = new Exception("Received invalid version from server."
					+ "\n  Failure message: [" + message + "]");
			PullOperationEvents.batchListener(this).onFailure(ex);
			PullOperationEvents.operationListener(this).onFailure(ex);	
			PullOperationEvents.abortOperation(this, context);
			PullOperationEvents.completeOperation(this, context);
			return;
		} 

		// The latch waits for one result per child; with three children, three registered results
		// must arrive before onCompleted starts a new synchronization of the batch node.
		final CallbackLatch latch = new ChildLoadLatch(this, children.size(), context);

		for (final String child : children) {						
			requestChild(child, context, latch);
		}

	}

	private final void requestChild(final String child,
			final PullContext context, final CallbackLatch latch) {

			// Each child is wrapped in a SynchronizeNodeRequest, the same request type
			// NodeSyncCoordinator uses, with a ChildLoadCallback feeding the shared latch.
			context.getSyncWorker().handlePullRequest(
					new SynchronizeNodeRequest(Nodes.reference(child),
							new ChildLoadCallback(this, latch)));
	}

	/**
	 * Called by ChildLoadLatch once every child has reported; ChildNodeCallback forwards the
	 * outcome of this new synchronization and completes the operation.
	 */
	final void onChildrenLoaded(final PullContext context) {

		context.getSyncWorker().handlePullRequest(
				new SynchronizeNodeRequest(this.getBatch().getReference(),
						new ChildNodeCallback(this, context)));
	}

	public ApplyNewVersionsOperation(
			final PullOperationBatch<RequestNewVersionOperation> operationBatch,
			final List<ChainedVersionData> newVersions, final List<TreeNode<VersionedNode>> childTrees) {
		super(operationBatch);

		this.versions = newVersions;
		this.childTrees = childTrees;
	}

}
