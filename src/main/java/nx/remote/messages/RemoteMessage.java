package nx.remote.messages;

import java.io.Serializable;

/**
 * A message to the server.
 */
public interface RemoteMessage extends Serializable {

}
