/*
 * Looks up a value of a given class by matching a tree pattern against the network from a starting
 * node. execute builds a find-nodes action from the pattern and start, and hands it with the class
 * to VariableMatcher, whose match result is returned as is.
 */
package nx.core.statements.v01;

import nx.core.Network;
import nx.core.NetworkActions;
import nx.core.domain.Tree;
import nx.core.internal.matcher.VariableMatcher;
import nx.core.statements.HasStartNode;
import nx.core.statements.NetworkStatement;
import nx.core.statements.NodeStatement;

/**
 * Finds a variable of the given class by matching a tree pattern starting at a node.
 *
 * @param <GType>
 */
public class FindVariableStatement<GType> implements NetworkStatement<GType>, HasStartNode, NodeStatement<Object> {

	private static final long serialVersionUID = 1L;
	
	private Tree<?> tree;
	private Object startingAtNode;
	private Class<GType> variableClass;

	public FindVariableStatement(Tree<?> tree, Object startingAtNode, Class<GType> variableClass) {
		this.tree = tree;
		this.startingAtNode = startingAtNode;
		this.variableClass = variableClass;
	}

	@Override
	public GType execute(Network network) {
		// Nothing here checks the pattern, start or class for null; they reach the matcher as
		// given.
		return new VariableMatcher<GType>(
				NetworkActions.findNodes().of(this.tree).from(startingAtNode), this.variableClass
				).match(network);
	}

	@Override
	public Object getNode() {
		return this.startingAtNode;
	}

}
