/*
 * Carries the clearing code to the client side, where apply passes it on to the callback's
 * onIndex.
 */
package nx.remote.messages.v01;

import app.sync.callbacks.ReferenceListener;
import app.sync.statement.StatementCallback;

/**
 * The code the server answered a clearing of versions with.
 */
public class ClearVersionsResponseData extends SucceededResponseData {

    private static final long serialVersionUID = 1L;

    private final int code;

    public ClearVersionsResponseData(final int code) {
        this.code = code;
    }

    /**
     * The callback must be a ReferenceListener, otherwise the cast in apply throws
     * ClassCastException.
     */
    @Override
    public void apply(final StatementCallback callback) {
        ((ReferenceListener) callback).onIndex(code);
    }

}
