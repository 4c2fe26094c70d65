package app.sync.commit;

import java.util.List;

import app.sync.store.ReferenceChecks;
import app.sync.store.VersionReferences;
import app.sync.store.VersionStore;

import nx.core.Nodes;
import nx.core.nodes.v01.Reference;
import nx.sync.VersionConflictType;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

public class VersionConflictChecker {

    private final VersionStore network;

    /**
     * Compares the version the target is related to with the version found on the network.
     */
    public VersionConflictType checkConflict(final ChainedVersion target, final RelativeVersionData relativeData) {
        // No version on the network means the node was never committed, so any relative data is
        // accepted.
        final ChainedVersionData versionNode = getVersionData(Nodes.reference(target.getNode()));
        if (versionNode == null) {
            return VersionConflictType.NO_CONFLICT;
        }

        if (relativeData == null) {
            // no conflict
            return VersionConflictType.NO_CONFLICT;
        }

        final int delta = relativeData.getDelta();
        final Reference relativeTo = relativeData.getRelativeTo();

        // Special references carry no concrete version and are measured from the root reference
        // instead.
        if (!ReferenceChecks.isSpecial(relativeTo)) {
            if (delta == 0) {
                // the referenced version must be the current version on the network.
                return compareVersions(relativeTo, Nodes.reference(versionNode));
            } else {
                // the referenced version must be found at the delta within the chain.
                final ChainedVersionData referencedVersionNode = getVersionAtDelta(Nodes.reference(target.getNode()), Nodes.reference(versionNode), delta);
                if (referencedVersionNode == null) {
                    // A delta past the end of the chain means the network does not hold that far
                    // back.
                    return VersionConflictType.TOO_OLD_VERSION_ON_SERVER;
                } else {
                    return compareVersions(relativeTo, Nodes.reference(referencedVersionNode));
                }

            }

        } else {
            // special references are resolved against the root version.
            final Reference versionEntry = Nodes.reference(VersionReferences.rootReference(target.getNode()));

            final ChainedVersionData referencedVersionNode = getVersionAtDelta(Nodes.reference(target.getNode()), versionEntry, delta);
            if (referencedVersionNode == null) {
                return VersionConflictType.TOO_OLD_VERSION_ON_SERVER;
            } else {
                return compareVersions(versionEntry, Nodes.reference(referencedVersionNode));
            }

        }
    }


    private VersionConflictType compareVersions(
            final Reference<ChainedVersionData> versionOnClient,
            final Reference<ChainedVersionData> versionOnServer
    ) {
        // Conflict is decided purely by reference equality between what the client based on and
        // what the network holds.
        if (!versionOnClient.equals(versionOnServer))
            return VersionConflictType.WRONG_VERSION_ON_SERVER;
        else
            return VersionConflictType.NO_CONFLICT;
    }


    private ChainedVersionData getVersionData(final Reference versionReference) {
        ChainedVersionData versionNode = null;
        if (network.has(versionReference)) {
            versionNode = network.get(versionReference);
        }
        return versionNode;
    }


    /**
     * Gets chained version node from defined version reference + delta.
     *
     * The method first retrieves the chain and then picks the element at the delta.
     *
     * Null is returned iff an index out of bound exception would have been thrown.
     *
     * @param target reference of the versioned node
     * @param to version reference the chain leads to
     * @param delta index within the chain
     * @return the version at the delta, or null
     */
    private final ChainedVersionData getVersionAtDelta(
            final Reference target,
            final Reference<ChainedVersionData> to,
            final int delta
    ) {
        assert delta >= 0 : "Delta must be greater or equal 0.";

        final List<ChainedVersionData> chain = network.getChain(target, to, Nodes.reference(VersionReferences.rootVersion(target)));
        // Index 0 is the first chain entry, so a delta of 2 picks the third entry.
        final int index = 0 + delta;

        assert index >= 0;

        // For a chain of 3 entries any delta above 2 yields null instead of an exception.
        if (index > chain.size() - 1) {
            return null;
        }

        return chain.get(index);
    }

    public VersionConflictChecker(final VersionStore network) {
        this.network = network;
    }

}
