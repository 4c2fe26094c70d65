package nx.remote.messages;

import java.io.Serializable;

/**
 * The server's answer to one message.
 */
public interface RemoteResponse extends Serializable {

}
