/*
 * Builds the responses a commit batch gives for commits it did not carry out, through one shared
 * instance; every method but failure delegates to a CommitResponseData factory, while failure
 * wraps the cause in a FailureResponseData.
 */
package nx.remote.messages;

import nx.persistence.validationmessages.ValidationMessage;
import nx.remote.messages.v01.CommitResponseData;
import nx.remote.messages.v01.FailureResponseData;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * Creates the responses to commits that a batch refused or could not carry out.
 */
public class Responses {

    private static final Responses FACTORY = new Responses();

    public static Responses factory() {
        return FACTORY;
    }

    public RemoteResponse notExecuted() {
        return CommitResponseData.notExecuted();
    }

    public RemoteResponse conflict() {
        return CommitResponseData.conflict();
    }

    public RemoteResponse invalid(final ChainedVersionData version, final ValidationMessage message) {
        return CommitResponseData.invalid(version, message);
    }

    public RemoteResponse failure(final ChainedVersionData version, final Throwable cause) {
        // The cause stays the wrapped exception's cause, so the operation's onError sees both the
        // version and the original error.
        return new FailureResponseData(new Exception("Commit of [" + version + "] failed.", cause));
    }

}
