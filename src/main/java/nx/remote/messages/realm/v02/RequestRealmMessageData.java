package nx.remote.messages.realm.v02;

import nx.remote.messages.realm.RealmManagementMessage;

/**
 * Asks for the root node of a realm, to be created at realmUrl if the realm is new; the security
 * info guards the realm.
 */
public class RequestRealmMessageData implements RealmManagementMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Only used when the realm named by realmId has to be created.
     */
    public final String realmUrl;

    public final String realmId;

    public final String securityInfo;

    public RequestRealmMessageData(final String realmUrl, final String realmId,
            final String securityInfo) {
        this.realmUrl = realmUrl;
        this.realmId = realmId;
        this.securityInfo = securityInfo;
    }

    /**
     * The realm is identified by realmId, not realmUrl.
     */
    @Override
    public String getRealmId() {
        return realmId;
    }

}
