package nx.remote.messages.v01;

import java.io.Serializable;

import nx.remote.messages.RemoteMessage;

/**
 * A message that is answered with its own payload.
 */
public class DummyMessageData implements RemoteMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Public and not final; it is returned in DummyResponseData's payload.
     */
    public Serializable payload;

    public DummyMessageData(final Serializable payload) {
        this.payload = payload;
    }

}
