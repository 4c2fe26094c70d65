package nx.sync.internal.syncworker;

/**
 * Marks the views that tell the worker's selector what work is waiting.
 */
public interface ProcessState {

}
