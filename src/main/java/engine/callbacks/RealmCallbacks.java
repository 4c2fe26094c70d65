package engine.callbacks;

import engine.connection.Connection;

/**
 * The realm callbacks of a connection.
 */
public class RealmCallbacks {

    /**
     * The connection these callbacks belong to, fixed at construction.
     */
    private final Connection connection;

    public RealmCallbacks(final Connection connection) {
        this.connection = connection;
    }

}
