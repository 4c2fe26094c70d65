package nx.core.statements.v01;

import ad.treebuild.ReferenceTreeBuilder;
import ad.util.Preconditions;

import java.io.Serializable;

import nx.core.Network;
import nx.core.domain.Tree;
import nx.core.statements.HasStartNode;
import nx.core.statements.NetworkStatement;
import nx.core.statements.NodeStatement;

/**
 * Extracts the sub-tree below a node from the network.
 * 
 * @param <GType>
 */
public class ExtractStatement<GType>
	implements Serializable, NetworkStatement<Tree<GType>>, HasStartNode, NodeStatement<GType> {

	private static final long serialVersionUID = 1L;
	
	private final GType fromNode;
	private final Tree<?> untilPattern;

	/**
	 * Constructs a new ExtractStatement that extracts nodes from the passed
	 * node reference, limited by the given pattern.
	 * 
	 * @param fromNode
	 * @param untilPattern
	 */
	public ExtractStatement(GType fromNode, Tree<?> untilPattern) {
		// Only fromNode is checked. untilPattern may be null and is passed to the builder as
		// given.
		Preconditions.checkNotNull(fromNode, "fromNode must not be <null> for ExtractStatements.");
		this.fromNode = fromNode;
		this.untilPattern = untilPattern;
	}

	@Override
	public Tree<GType> execute(Network network) {
		// A new builder is made on every call, so repeated executions do not share any
		// tree-building state.
		return new ReferenceTreeBuilder<GType>(
				this.fromNode, this.untilPattern).apply(network);
	}

	@Override
	public GType getNode() {
		return this.fromNode;
	}
}
