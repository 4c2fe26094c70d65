/*
 * Reports whether a post reached its node as SUCCESS, DOESNOTEXIST or FAIL, with an optional
 * throwable; toString prints the throwable only when it is not null.
 */
package nx.remote.messages.v01;

import nx.remote.messages.RemoteResponse;

/**
 * Whether a post reached its node.
 */
public class PostResponseData implements RemoteResponse {

    private static final long serialVersionUID = 1L;

    public enum ResponseType {
        SUCCESS, DOESNOTEXIST, FAIL
    }

    public final ResponseType type;

    public final Throwable failMessage;

    public PostResponseData(final ResponseType type, final Throwable failMessage) {
        this.type = type;
        this.failMessage = failMessage;
    }

    @Override
    public String toString() {
        return "PostResponse [" + type + (failMessage == null ? "" : ": " + failMessage) + "]";
    }

}
