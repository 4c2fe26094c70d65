package nx.remote.messages;

/**
 * The answer to a message the server refused to carry out for its sender.
 */
public interface UnauthorizedRequestResponse extends RemoteResponse {

}
