package nx.core.utils.lighttree;

import java.util.List;

/**
 * A value with an ordered list of child nodes.
 */
public interface TreeNode<GType> {

	GType getValue();

	/**
	 * The child nodes, in order.
	 */
	List<TreeNode<GType>> getChildren();

	void addChild(TreeNode<GType> child);

}
