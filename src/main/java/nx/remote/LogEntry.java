package nx.remote;

/**
 * What was logged about a failed action.
 */
public interface LogEntry {

}
