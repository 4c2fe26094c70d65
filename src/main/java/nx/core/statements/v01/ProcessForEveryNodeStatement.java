/*
 * Runs an operation over the nodes visited from a starting node by handing both to NodeVisitor and
 * returning its Void result. The statement only holds the start and the operation; which nodes are
 * visited, and in what order, is left to NodeVisitor.
 */
package nx.core.statements.v01;

import ad.treebuild.NodeVisitor;

import nx.core.Network;
import nx.core.domain.Operation;
import nx.core.statements.HasStartNode;
import nx.core.statements.NetworkStatement;
import nx.core.statements.NodeStatement;

/**
 * Runs the action for the nodes visited from the starting node.
 */
public class ProcessForEveryNodeStatement implements NetworkStatement<Void>, HasStartNode, NodeStatement<Object> {

	private static final long serialVersionUID = 1L;
	
	private Object startingAt;
	private Operation<Void, Object> action;

	public ProcessForEveryNodeStatement(Object startingAt, Operation<Void, Object> action) {
		this.startingAt = startingAt;
		this.action = action;
	}

	@Override
	public Void execute(Network network) {
		return new NodeVisitor(this.startingAt, this.action).apply(network);
	}

	@Override
	public Object getNode() {
		return this.startingAt;
	}

}
