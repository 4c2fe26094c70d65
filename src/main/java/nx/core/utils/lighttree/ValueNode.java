/*
 * A serializable tree node that holds one value and a growable list of child nodes. Children can
 * only be added, never removed, through this class. toString prints the value and then each child
 * recursively.
 */
package nx.core.utils.lighttree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the TreeNode interface which only permits to
 * add new child to the internal children list.
 */
public class ValueNode<GType> implements Serializable, TreeNode<GType> {
	private static final long serialVersionUID = 1L;
	
	private GType node;
	private List<TreeNode<GType>> children;

	public GType getValue() {
		return node;
	}

	public List<TreeNode<GType>> getChildren() {
		// Returns the internal list itself, so changes made through it change this node.
		return children;
	}

	public ValueNode(GType node) {
		this.node = node;
		children = new ArrayList<TreeNode<GType>>();
	}

	public void addChild(TreeNode<GType> child) {
		children.add(child);
	}
	
	/**
	 * Leaves both value and children null, so addChild and toString need children to be set by
	 * other means.
	 */
	@Deprecated
	protected ValueNode() {
		
	}

	@Override
	public String toString() {
		StringBuilder st = new StringBuilder();
		for (TreeNode<GType> child : children) {
			st.append(child.toString());
			st.append(", ");
		}
		// Every child is followed by ", ", so a node with one child prints "node(node:v,
		// children:child, )".
		return "node(" + "node:" + node + ", children:" + st.toString() + ")";
	}

}
