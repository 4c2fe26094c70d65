package nx.remote.messages.seed;

import nx.remote.messages.RemoteMessage;

/**
 * A message to the seed service.
 */
public interface SeedMessage extends RemoteMessage {

}
