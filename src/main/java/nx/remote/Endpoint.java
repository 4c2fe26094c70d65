package nx.remote;

/**
 * A node of a remote server as the engine sees it; wrappers add a session, version, filter or
 * access limit.
 */
public interface Endpoint {

}
