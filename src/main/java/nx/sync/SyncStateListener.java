package nx.sync;

/**
 * Listens to the synchronization state of a network.
 */
public interface SyncStateListener {

}
