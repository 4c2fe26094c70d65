package nx.remote.messages.realm;

import nx.remote.messages.RemoteMessage;

/**
 * A message about a realm; an id "name@url" is sent to url.
 */
public interface RealmManagementMessage extends RemoteMessage {

    /**
     * RequestRealmMessageData returns its realmId field unchanged.
     */
    String getRealmId();

}
