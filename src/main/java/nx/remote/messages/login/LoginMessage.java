package nx.remote.messages.login;

import nx.remote.messages.RemoteMessage;

/**
 * A message about a user account, sent to the login service.
 */
public interface LoginMessage extends RemoteMessage {

}
