/*
 * Renders the subtree below a given node of a network as text, one line per node, each level
 * deeper prefixed with one more '>'. execute resets the shared builder, dumpNetwork writes a
 * header and a closing '/=' around a recursive walk, and appendNodeDump looks up each node's
 * value, writes it with its id, then recurses into each child id. A value that is an Exception has
 * its stack trace printed instead of a line, but its children are still visited.
 */
package nx.core.statements.v01;

import java.io.Serializable;
import java.util.List;

import nx.core.Network;
import nx.core.NetworkActions;
import nx.core.Nodes;
import nx.core.domain.Tree;
import nx.core.nodes.v01.Reference;
import nx.core.statements.HasStartNode;
import nx.core.statements.NetworkStatement;
import nx.core.statements.NodeStatement;

public class DumpStatement implements Serializable, NetworkStatement<String>, HasStartNode, NodeStatement<Object> {

	private static final long serialVersionUID = 1L;
	
	private final Object belowNode;
	/**
	 * Replaced on each execute call; the recursive helpers append to it, so they only work after
	 * execute has set it.
	 */
	private StringBuilder builder;

	private final void appendNodeDump(Tree<Reference<?>> tree, String depthIndicator) {
		Object currentObject = Nodes.lookup().valueOf(tree.getRoot()).in(tree.getNetwork());
		if(currentObject instanceof Exception) {
			((Exception) currentObject).printStackTrace();
		} else {
			builder.append(
					new StringBuilder()
						.append(depthIndicator)
						.append(" ")
						.append(currentObject)
						.append(" (")
						.append(tree.getRoot().getId())
						.append(")")
						.append("\n").toString()
					);
		}
		List<String> children = tree.getNetwork().execute(
				NetworkActions.children().of(tree.getRoot())
				);
		
		for(String child: children) {
			// Example: the root gets the prefix "", its children ">", and grandchildren ">>",
			// giving lines such as ">> value (id)".
			appendNodeDump(new Tree<Reference<?>>(tree.getNetwork(), Nodes.of(child)), new StringBuilder().append(">").append(depthIndicator).toString());
		}
	}
	
	private final void dumpNetwork(Network network, Object rootNode) {
		builder.append(new StringBuilder()
		.append("== Network ")
		.append(network)
		.append("\n").toString());
		
		appendNodeDump(
				new Tree<Reference<?>>(network, Nodes.of(rootNode).in(network)), 
				"");
		builder.append("/=");
	}

	@Override
	public String execute(Network network) {
		this.builder = new StringBuilder();
		dumpNetwork(network, this.belowNode);
		return this.builder.toString();
	}
	

	public DumpStatement(Object belowNode) {
		this.belowNode = belowNode;
	}

	@Override
	public Object getNode() {
		return this.belowNode;
	}
}
