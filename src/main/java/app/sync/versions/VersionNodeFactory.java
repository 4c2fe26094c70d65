package app.sync.versions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nx.core.Addressable;
import nx.core.Addressables;
import nx.core.Nodes;
import nx.core.domain.NetworkContext;
import nx.core.domain.Tree;
import nx.core.statements.IsModifiying;
import nx.core.utils.lighttree.LightTreeNode;
import nx.core.utils.lighttree.ValueNode;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.InitialVersionData;
import nx.versions.nodes.v01.UndefinedVersionData;
import app.store.ReferenceChecks;
import app.store.VersionStore;
import app.util.Preconditions;

public class VersionNodeFactory {

    /**
     * Shared placeholder put into the built map. Only its presence is checked, never its value.
     */
    private static final LightTreeNode<VersionedNode> EMPTY_NODE = new ValueNode<VersionedNode>(null);

    /**
     * Stores the version of each node in the tree, stopping at nodes whose
     * value already exists.
     */
    public static final void storeNode(LightTreeNode<VersionedNode> node,
            VersionStore context) {

        // A node whose value already exists keeps its stored version, and its children are not
        // visited.
        if (Nodes.valueExists().of(node.getValue().getNode()).build()
                .in(context)) {
            return;
        }

        context.setVersion(node.getValue().getNode(), node.getValue().getVersion());

        for (LightTreeNode<VersionedNode> n : node.getChildren()) {
            storeNode(n, context);
        }

    }

    public final static void checkStatements(final VersionStore context,
            final List<IsModifiying<NetworkContext>> statements)

    {

        for (final IsModifiying<NetworkContext> statement : statements) {
            // Every statement must evaluate to a non-null result on the store; the first one that
            // does not fails the check.
            Preconditions.check(
                    context.evaluate(statement) != null,
                    "Statement [%s] cannot be processed on versioned network",
                    statement);
        }

    }

    @SuppressWarnings("unchecked")
    private static final <T> LightTreeNode<VersionedNode> build(
            final Tree<T> tree, final VersionStore context,
            final boolean initial,
            final Map<String, LightTreeNode<VersionedNode>> built) {

        final Addressable a;

        // A non-addressable root is wrapped at the tree's network so that it has a uri.
        if (!(tree.root() instanceof Addressable)) {
            a = Addressables.of(tree.root()).at(tree.network());
        } else {
            a = (Addressable) tree.root();
        }

        ChainedVersionData v = null;

        // Initial builds always use InitialVersionData. Otherwise the stored version is used, or
        // UndefinedVersionData when none is stored.
        if (!initial) {

            v = context.getVersion(a);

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

        final LightTreeNode<VersionedNode> c = new ValueNode<>(new VersionedNode(
                a, ReferenceChecks.wrap(v)));

        for (final Object n : Nodes.children().of(tree)) {

            final Addressable adr;

            if (!(n instanceof Addressable)) {
                adr = Addressables.of(n).at(tree.network());
            } else {
                adr = (Addressable) n;
            }

            // A node seen before becomes a link leaf with an undefined version. This stops
            // repeated expansion and cycles.
            if (built.containsKey(adr.uri())) {

                c.addChild(new ValueNode<VersionedNode>(new VersionedNode(Nodes
                        .link(adr.uri()), ReferenceChecks.wrap(
                        new UndefinedVersionData(Nodes.reference(adr))))));

                continue;

            } else {
                // Recorded before recursing, so a path back to this child is cut to a link leaf.
                built.put(adr.uri(), (LightTreeNode<VersionedNode>) EMPTY_NODE);

                c.addChild(build(Nodes.subtree().of(adr).in(tree.network()), context, initial,
                        built));
            }

        }

        return c;

    }

    public final static <T> LightTreeNode<VersionedNode> build(
            final Tree<T> tree, final VersionStore context,
            final boolean initial) {
        // Each public call starts with an empty map, so duplicate detection holds within a single
        // build only.
        return build(tree, context, initial,
                new HashMap<String, LightTreeNode<VersionedNode>>());
    }

    public final static <T> LightTreeNode<VersionedNode> build(
            final Tree<T> tree, final VersionStore context) {
        // Defaults to a non-initial build, which reads versions from the store.
        return build(tree, context, false);
    }

}
