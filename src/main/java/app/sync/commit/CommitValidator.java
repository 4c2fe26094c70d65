/*
 * Decides whether a single commit may go ahead. It first asks a VersionConflictChecker, built on
 * the same VersionStore, whether the version's relative data still matches the store, and then
 * validates the version's statement against that store. When a check fails, it notifies the
 * callback once and returns false. When both pass, it calls nothing and returns true, leaving
 * execution and reporting to the caller.
 */
package app.sync.commit;

import app.sync.callbacks.ChainedDataListener;
import app.sync.store.VersionStore;

import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.sync.VersionConflictType;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

public class CommitValidator {

    private final VersionStore network;
    private final VersionConflictChecker conflictChecker;

    /**
     * Checks preconditions And potentially fires callbacks for an incoming commit call.
     *
     * @param version version to commit.
     * @param relativeData data the version is related to.
     * @param callback callback
     * @return true if commit can be executed.
     */
    public boolean validateCommit(final ChainedVersionData version, final RelativeVersionData relativeData, final ChainedDataListener callback) {
        assert version != null : "Version should not be <null>.";
        assert version.getStatement() != null : "Committed version [" + version + "] must define a doStatement (and not <null>).";
        assert callback != null : "Callback must not be <null> for committing version [" + version + "].";

        // Conflicts are checked before validation, so a statement relative to a stale version is
        // never validated.
        final VersionConflictType conflictType = conflictChecker.checkConflict(version, relativeData);
        if (conflictType == VersionConflictType.WRONG_VERSION_ON_SERVER) {
            callback.onRejected();
            return false;
        } else if (conflictType == VersionConflictType.TOO_OLD_VERSION_ON_SERVER) {
            // Both conflict kinds end in the same onRejected call with no arguments, so the
            // listener cannot tell them apart.
            callback.onRejected();
            return false;
        } else {
            assert conflictType == VersionConflictType.NO_CONFLICT;

            // Validation reads the store's current state, not the state of the version the client
            // was based on.
            final ValidationMessage valMsg = version.getStatement().validate(network);
            if (ValidationMessages.isError(valMsg)) {
                callback.onValidationFailed(version, valMsg);
                return false;
            }
        }

        return true;
    }

    public CommitValidator(final VersionStore network) {
        this.network = network;
        this.conflictChecker = new VersionConflictChecker(network);
    }

}
