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
     * Shared placeholder put into the built map. Only its presence is checked, never its value.
     */
    private static final TreeNode<VersionedNode> EMPTY_NODE = new ValueNode<VersionedNode>(null);

    /**
     * Stores the version of each node in the tree, stopping at nodes whose
     * value already exists.
     */
    public static final void storeNode(TreeNode<VersionedNode> node,
            VersionStore context) {

        // A node whose value already exists keeps its stored version, and its children are not
        // visited.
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
            // Every statement must evaluate to a non-null result on the store; the first one that
            // does not fails the check.
            Preconditions.check(
                    context.execute(statement) != null,
                    "Statement [%s] cannot be processed on versioned network",
                    statement);
        }

    }

    @SuppressWarnings("unchecked")
    private static final <T> TreeNode<VersionedNode> build(
            final Tree<T> tree, final VersionStore context,
            final boolean initial,
            final Map<String, TreeNode<VersionedNode>> built) {

        final Addressable a;

        // A non-addressable root is wrapped at the tree's network so that it has a uri.
        if (!(tree.getRoot() instanceof Addressable)) {
            a = Addressables.of(tree.getRoot()).at(tree.getNetwork());
        } else {
            a = (Addressable) tree.getRoot();
        }
        built.put(a.getUri(), (TreeNode<VersionedNode>) EMPTY_NODE);

        ChainedVersionData v = null;

        // Initial builds always use InitialVersionData. Otherwise the stored version is used, or
        // UndefinedVersionData when none is stored.
        if (!initial) {

            v = context.get(a);

            if (v == null) {

                v = new UndefinedVersionData(Nodes.reference(a));

            }
        } else {
            v = new InitialVersionData(Nodes.reference(a));
        }

        // Undefined nodes get UndefinedVersionData in both modes, overriding the choice above.
        if (Addressables.isUndefined(a)) {
            v = new UndefinedVersionData(Nodes.reference(a));
        }

        final TreeNode<VersionedNode> c = new ValueNode<>(new VersionedNode(
                a, ReferenceChecks.wrap(v)));

        for (final Object n : tree.getChildren()) {

            final Addressable adr;

            if (!(n instanceof Addressable)) {
                adr = Addressables.of(n).at(tree.getNetwork());
            } else {
                adr = (Addressable) n;
            }

            // A node seen before becomes a link leaf with an undefined version. This stops
            // repeated expansion and cycles.
            if (built.containsKey(adr.getUri())) {

                c.addChild(new ValueNode<VersionedNode>(new VersionedNode(Nodes
                        .reference(adr.getUri()), ReferenceChecks.wrap(
                        new UndefinedVersionData(Nodes.reference(adr))))));

                continue;

            } else {
                // Recorded before recursing, so a path back to this child is cut to a link leaf.
                built.put(adr.getUri(), (TreeNode<VersionedNode>) EMPTY_NODE);

                c.addChild(build(Nodes.subtree().of(adr).in(tree.getNetwork()), context, initial,
                        built));
            }

        }

        return c;

    }

    public final static <T> TreeNode<VersionedNode> build(
            final Tree<T> tree, final VersionStore context,
            final boolean initial) {
        // Each public call starts with an empty map, so duplicate detection holds within a single
        // build only.
        return build(tree, context, initial,
                new HashMap<String, TreeNode<VersionedNode>>());
    }

    public final static <T> TreeNode<VersionedNode> build(
            final Tree<T> tree, final VersionStore context) {
        // Defaults to a non-initial build, which reads versions from the store.
        return build(tree, context, false);
    }

}
