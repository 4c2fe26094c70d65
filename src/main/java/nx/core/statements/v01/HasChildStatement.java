package nx.core.statements.v01;

import ad.util.Preconditions;

import java.util.List;

import nx.core.Network;
import nx.core.NetworkActions;
import nx.core.Nodes;
import nx.core.statements.HasStartNode;
import nx.core.statements.NetworkStatement;
import nx.core.statements.NodeStatement;

public class HasChildStatement implements NetworkStatement<Boolean>, HasStartNode, NodeStatement<Object>{

	private static final long serialVersionUID = 1L;
	
	private final Object node;
	private final Object child;

	public HasChildStatement(Object node, Object child) {
		Preconditions.checkNotNull(child, "Child must be defined and not <null>.");
		this.child = child;
		this.node = node;
	}

	@Override
	public Boolean execute(Network network) {
		// The id of the node in the network.
		String nodeName = Nodes.lookup().uriOf(this.node).in(network);
		List<String> children = network.execute(NetworkActions.children().of(Nodes.of(nodeName)));
		String childName = Nodes.lookup().uriOf(this.child).in(network);
		// A direct child answers true; otherwise each direct child is asked in turn, stopping at
		// the first true. With no children the answer is false.
		for(String curChild: children) {
			if (curChild.equals(childName)) {
				return true;
			}
			Boolean hasCurChild = network.execute(NetworkActions.hasChild().of(Nodes.of(curChild)).child(child));
			if(hasCurChild) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Object getNode() {
		return this.node;
	}

}
