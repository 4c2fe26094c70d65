/*
 * Builds a tree from a starting node by running a node transformation through ChildTreeBuilder.
 * The constructor wraps the given transformation in an anonymous SerializableNodeTransformation
 * that forwards each call to it. apply passes ChildTreeBuilder a lambda that ignores its network
 * argument and calls that wrapper with the node alone.
 */
package nx.core.statements.v01;

import ad.treebuild.ChildTreeBuilder;

import java.io.Serializable;

import nx.core.domain.NetworkContext;
import nx.core.domain.NodeTransformation;
import nx.core.domain.Tree;
import nx.core.nodes.v01.SerializableNodeTransformation;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.NodeStatement;

public class TransformEveryNodeStatement implements Serializable, InternalNetworkStatement<Tree<?>>, NodeStatement<Object> {

	private static final long serialVersionUID = 1L;
	private final Object startingAt;
	/**
	 * Holds the wrapper, which in turn holds a reference to the transformation given to the
	 * constructor.
	 */
	private final SerializableNodeTransformation transformation;

	@Override
	public Tree<?> apply(NetworkContext context) {
		return new ChildTreeBuilder(
				this.startingAt,
				(network, node) -> transformation.transform(node)
				).apply(context);
	}
	
	public TransformEveryNodeStatement(Object startingAt, final NodeTransformation transformation) {
		this.startingAt = startingAt;
		// wraps the given transformation so that it can be stored in this serializable statement
		this.transformation = new SerializableNodeTransformation() {

			private static final long serialVersionUID = 1L;

			@Override
			public Object transform(Object node) {
				// Forwards each call, so the wrapper returns exactly what the captured
				// transformation returns.
				return transformation.transform(node);
			}
		};
	}

	@Override
	public Object getNode() {
		return this.startingAt;
	}

}
