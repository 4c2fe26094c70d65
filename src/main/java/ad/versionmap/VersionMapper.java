package ad.versionmap;

import app.sync.callbacks.SyncHandler;
import ad.versionlisten.CallbackWrappingListener;
import ad.versionlisten.MappingVersionListener;

import nx.core.Addressable;
import nx.core.Nodes;
import nx.core.NetworkActions;
import nx.core.utils.Mapper;
import nx.core.utils.lighttree.TreeNode;
import nx.core.utils.lighttree.ValueNode;
import nx.persistence.ModifyingStatement;
import nx.persistence.statements.v01.ManagedAppendStatement;
import nx.persistence.statements.v01.ManagedInsertStatement;
import nx.persistence.statements.v01.ManagedLeaveUnchangedStatement;
import nx.persistence.statements.v01.ManagedPutStatement;
import nx.persistence.statements.v01.ManagedRemoveConnectionStatement;
import nx.persistence.statements.v01.ManagedRemoveFromNetworkStatement;
import nx.persistence.statements.v01.ManagedReplaceStatement;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * Maps trees, version data and statements with a {@link Mapper}, and wraps
 * {@link SyncHandler}s so that the data they handle gets mapped.
 */
public class VersionMapper {

	/**
	 * Maps a full tree of versioned nodes with the provided {@link Mapper mapper}.
	 *
	 * @param toMap The tree that shall be mapped.
	 * @param mapper The mapper that provides the ability to map the nodes.
	 * @return The mapped tree.
	 */
	public static TreeNode<VersionedNode> mapTree(TreeNode<VersionedNode> toMap, Mapper mapper) {

		//Map the root node, and start a new result tree with the mapped root
		final TreeNode<VersionedNode> mappedRoot = new ValueNode<>(
				new VersionedNode((Addressable) mapper.map(toMap.getValue().getNode()),
						mapVersionData(toMap.getValue().getVersion(), mapper)));

		//Map and add every sub-tree
		for (TreeNode<VersionedNode> child : toMap.getChildren()) {
			// Children are mapped recursively and added in source order, so the mapped tree has
			// the same shape.
			mappedRoot.addChild(mapTree(child, mapper));
		}

		return mappedRoot;
	}

	/**
	 * Wraps the handler so that the results of its asynchronous calls are mapped.
	 *
	 * @param callback The handler to wrap.
	 * @param mapper The mapper used for the results.
	 * @return The wrapping handler.
	 */
	public static SyncHandler wrapCallbacks(SyncHandler callback, Mapper mapper) {
		return new CallbackWrappingListener(callback, mapper);
	}

	/**
	 * Wraps the handler so that version data is mapped before it is passed on.
	 *
	 * @param callback The handler to wrap.
	 * @param mapper The mapper used for the version data.
	 * @return The wrapping handler.
	 */
	public static SyncHandler wrapMapping(SyncHandler callback, Mapper mapper) {
		return new MappingVersionListener(callback, mapper);
	}

	/**
	 * Maps the statements of <code>ChainedVersionData</code>.
	 *
	 * @param toMap The data that shall be mapped.
	 * @param mapper The mapper that provides the ability to map the nodes.
	 * @return Returns the mapped data.
	 */
	public static ChainedVersionData mapVersionData(ChainedVersionData toMap, Mapper mapper) {
		// Both statements are mapped; the number, the previous version and the uri are carried
		// over as they are.
		return new ChainedVersionData(mapStatement(toMap.getStatement(), mapper),
				mapStatement(toMap.getSecond(), mapper), toMap.getVersionNumber(), toMap.getPreviousVersion(), toMap.getUri());
	}

	/**
	 * Maps the nodes of a single statement.
	 *
	 * @param statement The statement to map.
	 * @param mapper The mapper that shall be used for the nodes.
	 * @return The new statement.
	 * @throws IllegalStateException If the statement type is not supported.
	 */
	public static ModifyingStatement mapStatement(ModifyingStatement statement, Mapper mapper) {

		// Each supported statement type is rebuilt from mapped nodes; the branch order only
		// matters for types that extend one another.
		if (statement instanceof ManagedAppendStatement) {

			// For an append, the data node is the parent and the data value is the appended child.
			final Object globalAdditionId = mapper.map(((ManagedAppendStatement) statement).getCoreStatement().getToNode());
			final Object globalValueId = mapper.map(((ManagedAppendStatement) statement).getCoreStatement().getWhichNode());

			return new ManagedAppendStatement(NetworkActions.append().node(globalValueId).to(globalAdditionId));

		} else if (statement instanceof ManagedInsertStatement) {

			final Object globalAdditionId = mapper.map(((ManagedInsertStatement) statement).getCoreStatement().getToNode());
			final Object globalValueId = mapper.map(((ManagedInsertStatement) statement).getCoreStatement().getWhichNode());

			// The insert position is kept unmapped, as it is an index and not a node.
			return new ManagedInsertStatement(NetworkActions.insert()
					.node(globalValueId).to(globalAdditionId)
					.atIndex(((ManagedInsertStatement) statement).getCoreStatement().getAtIndex()));

		} else if (statement instanceof ManagedPutStatement) {

			final Object globalValueId = mapper.map(((ManagedPutStatement) statement).getCoreStatement().getNode());

			return new ManagedPutStatement(NetworkActions.put().node(globalValueId));

		} else if (statement instanceof ManagedRemoveFromNetworkStatement) {

			final Object globalValueId = mapper.map(((ManagedRemoveFromNetworkStatement) statement).getCoreStatement().getNode());

			return new ManagedRemoveFromNetworkStatement(NetworkActions.remove()
					.node((Addressable) globalValueId).fromNetwork());

		} else if (statement instanceof ManagedRemoveConnectionStatement) {

			final Object globalAdditionId = mapper.map(((ManagedRemoveConnectionStatement) statement).getCoreStatement().getFromObject());
			final Object globalValueId = mapper.map(((ManagedRemoveConnectionStatement) statement).getCoreStatement().getWhichObject());

			// The mapped parent is turned into a reference for the removal; it must be Addressable
			// or the cast fails.
			return new ManagedRemoveConnectionStatement(NetworkActions.remove()
					.node((Addressable) globalValueId).from(Nodes.reference((Addressable) globalAdditionId)));

		} else if (statement instanceof ManagedReplaceStatement) {

			final Object globalTargetId = mapper.map(((ManagedReplaceStatement) statement).getCoreStatement().getToReplace());
			final Object globalValue = mapper.map(((ManagedReplaceStatement) statement).getCoreStatement().getReplaceWith());

			return new ManagedReplaceStatement(NetworkActions.replace()
					.node(globalTargetId).with(globalValue));

		} else if (statement instanceof ManagedLeaveUnchangedStatement) {

			// A leave-unchanged statement holds no nodes to map, so the same instance is returned.
			return statement;

		} else {
			// Any other statement type fails at once instead of passing through unmapped.
			throw new IllegalStateException("Statement type <"
					+ statement.getClass() + "> not supported for filterStatement.");
		}
	}

}
