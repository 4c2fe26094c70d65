/*
 * Holds a start node and a pattern tree, and when applied asks TreeMatcher.find to search the
 * context from that node; getTarget and getNode both return the start node.
 */
package nx.core.statements.v01;

import java.util.List;

import nx.core.domain.NetworkContext;
import nx.core.domain.Tree;
import nx.core.internal.matcher.TreeMatcher;
import nx.core.statements.HasStartNode;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.NodeStatement;

/**
 * The nodes bound to a pattern tree wherever it matches at or below a node.
 */
public class FindStatement implements InternalNetworkStatement<List<Object>>, HasStartNode, NodeStatement<Object> {

	private static final long serialVersionUID = 1L;

	private final Object target;
	/**
	 * Transient, so when the statement is serialized only the target is written and the pattern is
	 * not.
	 */
	private final transient Tree<?> pattern;

	public FindStatement(Object target, Tree<?> pattern) {
		this.target = target;
		this.pattern = pattern;
	}

	@Override
	public List<Object> apply(NetworkContext context) {
		return TreeMatcher.find(context, target, pattern);
	}

	public Object getTarget() {
		return target;
	}

	@Override
	public Object getNode() {
		return target;
	}

}
