package engine.callbacks;

import engine.connection.Connection;

/**
 * The account callbacks of a connection.
 */
public class AccountCallbacks {

    /**
     * The connection these callbacks belong to, fixed when they are made.
     */
    private final Connection connection;

    public AccountCallbacks(final Connection connection) {
        this.connection = connection;
    }

}
