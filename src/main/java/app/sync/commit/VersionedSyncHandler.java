/*
 * Answers sync requests against one VersionStore and reports outcomes through the callback passed
 * in rather than through return values. Statement chains go to a StatementChainApplier, and a
 * single commit must pass a CommitValidator before its statement is executed. Fetches send the
 * versions between a client version and the latest one, together with the nodes those versions
 * added. Subscriptions return either the reference or a freshly built node. Fetched and subscribed
 * nodes are resolved with the TreeResolver and wrapped by VersionNodeFactory.
 */
package app.sync.commit;

import app.sync.callbacks.ChainCallback;
import app.sync.callbacks.ChainStep;
import app.sync.callbacks.ChainedDataListener;
import app.sync.callbacks.FetchCallback;
import app.sync.callbacks.NodeCallback;
import app.sync.callbacks.ReferenceListener;
import app.sync.callbacks.SyncHandler;
import app.sync.versions.VersionNodeFactory;
import app.sync.store.ReferenceChecks;
import app.sync.store.VersionReferences;
import app.sync.store.VersionStore;
import app.util.TreeListConverter;

import java.util.ArrayList;
import java.util.List;

import nx.core.Addressable;
import nx.core.NodeIndex;
import nx.core.Nodes;
import nx.core.domain.Element;
import nx.core.nodes.v01.Reference;
import nx.core.statements.IsModifying.Modification;
import nx.core.utils.lighttree.TreeNode;
import nx.persistence.validationmessages.ValidationMessages;
import nx.sync.TreeResolver;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

public class VersionedSyncHandler implements SyncHandler {

    private final VersionStore network;
    private final TreeResolver resolver;
    private final CommitValidator commitValidator;

    @Override
    public void publish(final List<ChainStep> statementChain, final ChainCallback callback) {
        // create new chain processor.
        new StatementChainApplier(statementChain, callback, network).start();
    }

    @Override
    public void publishChained(final ChainedVersionData version, final RelativeVersionData relativeData, final ChainedDataListener callback) {
        // When this returns false, the validator has already notified the callback, so nothing
        // more is reported here.
        if (!commitValidator.validateCommit(version, relativeData, callback)) {
            return;
        }

        // Unlike the chain applier, this runs the statement undecorated and takes its result as
        // the newly stored version.
        final ChainedVersionData appliedVersion = (ChainedVersionData) network.execute(version.getStatement());
        if (appliedVersion == null) {
            // A null result is reported through the validation-failure path with a synthetic error
            // message.
            callback.onValidationFailed(version, ValidationMessages.error("Processing statement on server network returns <null>"));
            return;
        }

        callback.onCommitted(Nodes.reference(appliedVersion), appliedVersion.getVersionNumber(), appliedVersion.getPreviousVersion());
    }

    @Override
    public void publishReference(
            final Addressable addressable,
            final Reference<ChainedVersionData> toVersion,
            final FetchCallback callback
    ) {
        // This is null when the addressable has no stored version yet.
        final ChainedVersionData networkLatestVersion = network.get(addressable);
        ChainedVersionData latestVersion = networkLatestVersion;

        if (networkLatestVersion == null) {
            // defaults to root (for uncommitted addressables).
            latestVersion = VersionReferences.rootVersion(Nodes.reference(addressable));
        }
        if (ReferenceChecks.isSpecial(Nodes.reference(latestVersion))) {
            // defaults to root (for special version references).
            latestVersion = VersionReferences.rootVersion(Nodes.reference(addressable));
        }

        assert latestVersion != null : "No latest version could be obtained for node [" + addressable + "]";

        // Versions are compared by URI, so a client already at the latest version gets onEmpty and
        // no chain is built.
        if (!toVersion.getUri().equals(latestVersion.getUri())) {
            // The chain runs from the client's version to the latest one. After conversion its
            // first entry is dropped, so a chain of three entries sends two versions.
            final List fromFetchStatements = network.getChain(addressable, toVersion, Nodes.reference(latestVersion));
            final List<ChainedVersionData> chainedVersions = (List) TreeListConverter.convert(fromFetchStatements);
            // drops the first entry of the chain.
            chainedVersions.remove(0);

            callback.onSuccess(
                    chainedVersions,
                    collectModifiedNodes(chainedVersions)
            );
        } else {
            // done, no further updates available
            callback.onEmpty();
        }
    }

    /**
     * Collects, in version order, a tree node for each addressable value of an APPEND or INSERT
     * statement whose own current statement still keeps it in the network. A node absent from the
     * store counts as APPEND and is kept. Nodes are not deduplicated, so a node added in two
     * versions appears twice.
     */
    private final List<TreeNode<VersionedNode>> collectModifiedNodes(final List<ChainedVersionData> chainedVersions) {
        // only addressables of versions with append/insert relevance are retrieved.
        final List<TreeNode<VersionedNode>> modifiedNodes = new ArrayList<>(chainedVersions.size());

        for (ChainedVersion chv : chainedVersions) {
            // checks if version is relevant(append/insert).
            if (chv.getStatement().getModification() != Modification.APPEND
                    && chv.getStatement().getModification() != Modification.INSERT) continue;

            for (Object o: chv.getStatement().getValues()) {
                if (!(o instanceof Addressable)) continue;
                final Addressable node = (Addressable) o;

                final Modification stmModification = network.has(node) ? network.get(node).getStatement().getModification() : Modification.APPEND;
                if (
                        stmModification == Modification.NONE
                            // checks if modification removes addressable
                            || stmModification == Modification.REMOVE
                            || stmModification == Modification.REMOVEFROMNETWORK
                ) continue;

                // Each kept node is resolved through the resolver against the store and wrapped as
                // a tree node.
                modifiedNodes.add(VersionNodeFactory.build(
                        resolver.resolve(node, network),
                        network
                ));
            }
        }

        return modifiedNodes;
    }

    @Override
    public <GPType extends Addressable> void subscribe(final Reference<GPType> ref, final NodeCallback<Addressable> callback) {
        // A reference unknown to the store is handed back unchanged.
        if (!Nodes.isDefined().ofNode(ref).in(network)) {
            callback.onReference(ref);
            return;
        }

        // A node added with the change of another node has no version of its own; it is resolved
        // from its root version, as fetches are.
        ChainedVersion version = network.get(ref);
        if (version == null) {
            version = VersionReferences.rootVersion(ref);
        }

        // If the stored version equals the version the reference carries, the client is current
        // and gets only the reference. Otherwise the node is loaded from the reference's subtree
        // and rebuilt.
        if (version.getUri().equals(ReferenceChecks.versionOf(ref).getUri())) {
            callback.onReference(ref);
            return;
        }
        // loads the tree of the reference and picks the node by its id.
        final Addressable node = NodeIndex
                .of(Nodes.subtree().of(ref).evaluate(network))
                .find(ref.getId());
        callback.onNode(VersionNodeFactory.build(
                this.resolver.resolve(node, network),
                network
        ));
    }

    /**
     * Undoes the leading entries of the chain from the root reference to the root version, as far
     * as index i allows, and reports how many were undone.
     */
    @Override
    public void publishAt(Addressable addressable, int i, ReferenceListener callback) {
        assert addressable != null;
        assert i > -1;

        final List statements = network.getChain(addressable, VersionReferences.rootReference(addressable), VersionReferences.rootVersion(addressable));
        final List chainedStatements = TreeListConverter.convert(statements);

        // A chain no longer than i leaves nothing to undo, which is reported as 0.
        if (chainedStatements.size() <= i) {
            callback.onIndex(0);
            return;
        }

        // For a chain of 5 entries and i = 2, diff is 3: entries 0, 1 and 2 are undone in list
        // order and onIndex(3) is called. With i = 0 the whole chain is undone.
        final int diff = (chainedStatements.size() - i);
        // undoes the first (size - i) entries of the chain.
        for (int ii = 0; ii <= diff - 1; ii++) {
            network.undo((Element) chainedStatements.get(ii));
        }

        callback.onIndex(diff);
    }

    /**
     * The validator shares this store, so its checks see the same data that publishChained
     * executes against.
     */
    public VersionedSyncHandler(final VersionStore network, final TreeResolver resolver) {
        this.network = network;
        this.resolver = resolver;
        this.commitValidator = new CommitValidator(network);
    }

}
