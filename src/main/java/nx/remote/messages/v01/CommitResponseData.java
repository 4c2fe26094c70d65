/*
 * Records one commit outcome in serializable form and replays it on the client through apply,
 * which calls the ChainedDataListener method that matches the outcome. Instances come only from
 * the static factories, and each factory fills just the fields its outcome uses, leaving the
 * others null or 0.
 */
package nx.remote.messages.v01;

import app.sync.callbacks.ChainedDataListener;
import app.sync.statement.StatementCallback;
import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.remote.messages.AuthorizedRemoteResponse;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * What became of one commit: committed, refused as a conflict, invalid, or not executed because an
 * earlier commit of its batch was refused.
 */
public class CommitResponseData implements AuthorizedRemoteResponse {

    private static final long serialVersionUID = 1L;

    /**
     * COMMITTED and SUCCEEDED are the only outcomes hasFailed treats as success; CONFLICT, INVALID
     * and NOT_EXECUTED count as failed.
     */
    public enum Outcome {
        COMMITTED, SUCCEEDED, CONFLICT, INVALID, NOT_EXECUTED
    }

    public final Outcome outcome;

    private final Reference<ChainedVersionData> key;

    private final int code;

    private final Reference<ChainedVersionData> version;

    /**
     * Set only by invalid, together with message; kept apart from version, which holds the
     * reference that committed sets.
     */
    private final ChainedVersionData invalidVersion;

    private final ValidationMessage message;

    private CommitResponseData(final Outcome outcome, final Reference<ChainedVersionData> key,
            final int code, final Reference<ChainedVersionData> version,
            final ChainedVersionData invalidVersion, final ValidationMessage message) {
        this.outcome = outcome;
        this.key = key;
        this.code = code;
        this.version = version;
        this.invalidVersion = invalidVersion;
        this.message = message;
    }

    public static CommitResponseData committed(final Reference<ChainedVersionData> key,
            final int code, final Reference<ChainedVersionData> version) {
        return new CommitResponseData(Outcome.COMMITTED, key, code, version, null, null);
    }

    public static CommitResponseData succeeded() {
        return new CommitResponseData(Outcome.SUCCEEDED, null, 0, null, null, null);
    }

    public static CommitResponseData conflict() {
        return new CommitResponseData(Outcome.CONFLICT, null, 0, null, null, null);
    }

    public static CommitResponseData invalid(final ChainedVersionData version,
            final ValidationMessage message) {
        return new CommitResponseData(Outcome.INVALID, null, 0, null, version, message);
    }

    public static CommitResponseData notExecuted() {
        return new CommitResponseData(Outcome.NOT_EXECUTED, null, 0, null, null, null);
    }

    @Override
    public boolean hasFailed() {
        return outcome != Outcome.COMMITTED && outcome != Outcome.SUCCEEDED;
    }

    @Override
    public Throwable getError() {
        // A fresh exception is built on each call, its text taken from toString, for example
        // "Commit not carried out: CommitResponse [CONFLICT]".
        return hasFailed() ? new Exception("Commit not carried out: " + this) : null;
    }

    @Override
    public void apply(final StatementCallback callback) {
        // The callback must be a ChainedDataListener; any other StatementCallback makes this cast
        // throw ClassCastException.
        final ChainedDataListener listener = (ChainedDataListener) callback;
        switch (outcome) {
        case COMMITTED:
            listener.onCommitted(key, code, version);
            break;
        case SUCCEEDED:
            listener.onSuccess();
            break;
        case CONFLICT:
            listener.onRejected();
            break;
        case INVALID:
            listener.onValidationFailed(invalidVersion, message);
            break;
        // Only NOT_EXECUTED reaches here, so a commit its batch skipped arrives at the listener as
        // onError with the exception from getError.
        default:
            listener.onError(getError());
        }
    }

    @Override
    public String toString() {
        // Only an invalid outcome can carry a message, so other outcomes print just their name.
        return "CommitResponse [" + outcome + (message == null ? "" : ": " + message) + "]";
    }

}
