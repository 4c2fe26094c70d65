/*
 * Builds a new tree by passing a start node and all its descendants through a node mapping,
 * keeping their parent-child shape. apply maps the start node into the new root. buildChildren
 * then walks the source network depth first.
 */
package ad.treebuild;

import java.util.List;

import nx.core.Engine;
import nx.core.Network;
import nx.core.NetworkActions;
import nx.core.domain.NodeMapping;
import nx.core.domain.Operation;
import nx.core.domain.Tree;

public class ChildTreeBuilder implements Operation<Tree<?>, Network> {

   private final Object node;
   private final NodeMapping pattern;

   public ChildTreeBuilder(Object node, NodeMapping pattern) {
      this.node = node;
      this.pattern = pattern;
   }

   @Override
   public Tree<?> apply(Network context) {
      final Object root = this.pattern.map(context, this.node);
      final Tree<Object> tree = Engine.newTree(root);

      buildChildren(context, root, this.node, this.pattern, tree);

      return tree;
   }

   private static final void buildChildren(Network context, Object parent, Object child,
                                     NodeMapping pattern, Tree<?> toTree) {

      // Children come from the source context, not the result tree, so the walk follows the
      // original network's shape.
      final List<Object> children = context.execute(NetworkActions.getChildren().of(child));

      for (Object nextChild : children) {
         Object nextParent = pattern.map(context, nextChild);
         // The mapped child is attached under its mapped parent before recursing, so its own
         // children have a parent to attach to.
         toTree.getNetwork().execute(NetworkActions.append().node(nextParent).to(parent));
         buildChildren(context, nextParent, nextChild, pattern, toTree);
      }
   }
}
