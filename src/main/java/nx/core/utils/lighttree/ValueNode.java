package nx.core.utils.lighttree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the LightTreeNode interface which only permits to
 * add new child to the internal children list.
 */
public class ValueNode<GType> implements Serializable, LightTreeNode<GType> {
	private static final long serialVersionUID = 1L;
	
	private GType node;
	private List<LightTreeNode<GType>> children;

	public GType getValue() {
		return node;
	}

	public List<LightTreeNode<GType>> getChildren() {
		return children;
	}

	public ValueNode(GType node) {
		this.node = node;
		children = new ArrayList<LightTreeNode<GType>>();
	}

	public void addChild(LightTreeNode<GType> child) {
		children.add(child);
	}
	
	@Deprecated
	protected ValueNode() {
		
	}

	@Override
	public String toString() {
		StringBuilder st = new StringBuilder();
		for (LightTreeNode<GType> child : children) {
			st.append(child.toString());
			st.append(", ");
		}
		// Each child is followed by ", ", so children "x" and "y" print as "children:x, y, ".
		return "node(" + "node:" + node + ", children:" + st.toString() + ")";
	}

}
