/*
 * Turns a tree of nodes into a tree of VersionedNode values, each pairing a node with a chained
 * version, and writes such trees back into a VersionStore. build walks the tree from its root and
 * takes each version from the store, or marks it initial or undefined. storeNode walks a versioned
 * tree and records versions for nodes the store does not yet define. checkStatements runs
 * statements against the store and fails on the first one with no result.
 */
package app.sync.versions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nx.core.Addressable;
import nx.core.Addressables;
import nx.core.Nodes;
import nx.core.domain.NetworkContext;
import nx.core.domain.Tree;
import nx.core.statements.IsModifying;
import nx.core.utils.lighttree.TreeNode;
import nx.core.utils.lighttree.ValueNode;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.InitialVersionData;
import nx.versions.nodes.v01.UndefinedVersionData;
import app.sync.store.ReferenceChecks;
import app.sync.store.VersionStore;
import ad.util.Preconditions;

public class VersionNodeFactory {

    /**
     * Shared placeholder with a null value; build stores it in its map only to mark a URI as seen
     * and never returns it.
     */
    private static final TreeNode<VersionedNode> EMPTY_NODE = new ValueNode<VersionedNode>(null);

    /**
     * Stores the version of each node in the tree, stopping at nodes whose
     * value already exists.
     */
    public static final void storeNode(TreeNode<VersionedNode> node,
            VersionStore context) {

        // A node the store already defines ends the walk for its whole subtree, so its children
        // are not stored either.
        if (Nodes.isDefined().ofNode(node.getValue().getNode())
                .in(context)) {
            return;
        }

        context.setVersion(node.getValue().getNode(), node.getValue().getVersion());

        for (TreeNode<VersionedNode> n : node.getChildren()) {
            storeNode(n, context);
        }

    }

    public final static void checkStatements(final VersionStore context,
            final List<IsModifying<NetworkContext>> statements)

    {

        for (final IsModifying<NetworkContext> statement : statements) {
            // Evaluating the check executes the statement, so when one fails, the statements
            // before it have already been applied to the store.
            Preconditions.check(
                    context.execute(statement) != null,
                    "Statement [%s] cannot be processed on versioned network",
                    statement);
        }

    }

    /**
     * Converts a tree into a VersionedNode tree depth-first. built records every URI already
     * placed, so a node reached again, as through a cycle or a shared child, becomes a leaf with
     * an undefined version instead of being expanded twice.
     */
    @SuppressWarnings("unchecked")
    private static final <T> TreeNode<VersionedNode> build(
            final Tree<T> tree, final VersionStore context,
            final boolean initial,
            final Map<String, TreeNode<VersionedNode>> built) {

        final Addressable node;

        // A root that is not addressable is wrapped as an addressable at the tree's network.
        if (!(tree.getRoot() instanceof Addressable)) {
            node = Addressables.of(tree.getRoot()).at(tree.getNetwork());
        } else {
            node = (Addressable) tree.getRoot();
        }
        // The root is marked before its children are visited, so a child that points back to it
        // becomes a leaf.
        built.put(node.getUri(), (TreeNode<VersionedNode>) EMPTY_NODE);

        ChainedVersionData version = null;

        // For an initial tree every node gets an initial version; otherwise the stored version is
        // used, or an undefined version when the store has none. Example: with initial false and
        // nothing stored for a node, it gets UndefinedVersionData.
        if (!initial) {

            version = context.get(node);

            if (version == null) {

                version = new UndefinedVersionData(Nodes.reference(node));

            }
        } else {
            version = new InitialVersionData(Nodes.reference(node));
        }

        // An undefined node overrides either choice above with an undefined version.
        if (Addressables.isUndefined(node)) {
            version = new UndefinedVersionData(Nodes.reference(node));
        }

        final TreeNode<VersionedNode> treeNode = new ValueNode<>(new VersionedNode(
                node, ReferenceChecks.wrap(version)));

        for (final Object childValue : tree.getChildren()) {

            final Addressable child;

            if (!(childValue instanceof Addressable)) {
                child = Addressables.of(childValue).at(tree.getNetwork());
            } else {
                child = (Addressable) childValue;
            }

            // Example: if A lists B twice, the first B is fully built and recorded; the second B
            // finds B in built and becomes a childless node with an undefined version.
            if (built.containsKey(child.getUri())) {

                // The leaf refers to the child by URI alone and carries no value.
                treeNode.addChild(new ValueNode<VersionedNode>(new VersionedNode(Nodes
                        .reference(child.getUri()), ReferenceChecks.wrap(
                        new UndefinedVersionData(Nodes.reference(child))))));

                continue;

            } else {
                built.put(child.getUri(), (TreeNode<VersionedNode>) EMPTY_NODE);

                // Each child is rebuilt from the subtree the network holds for it, using the same
                // built map and initial flag.
                treeNode.addChild(build(Nodes.subtree().of(child).in(tree.getNetwork()), context, initial,
                        built));
            }

        }

        return treeNode;

    }

    /**
     * Starts each walk with an empty map, so separate calls never share seen nodes.
     */
    public final static <T> TreeNode<VersionedNode> build(
            final Tree<T> tree, final VersionStore context,
            final boolean initial) {
        return build(tree, context, initial,
                new HashMap<String, TreeNode<VersionedNode>>());
    }

    /**
     * Defaults to a non-initial build, so versions are read from the store.
     */
    public final static <T> TreeNode<VersionedNode> build(
            final Tree<T> tree, final VersionStore context) {
        return build(tree, context, false);
    }

}
