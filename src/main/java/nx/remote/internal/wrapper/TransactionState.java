package nx.remote.internal.wrapper;

/**
 * Where a connection is in a transaction.
 */
public enum TransactionState {
    /**
     * Declaration order fixes the ordinals, so reordering changes any comparison or switch that
     * relies on them.
     */
    NO_TRANSACTION, TRANSACTION_STARTED, TRANSACTION_FINISHING
}
