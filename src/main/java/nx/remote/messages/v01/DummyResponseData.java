package nx.remote.messages.v01;

import java.io.Serializable;

import nx.remote.messages.RemoteResponse;

/**
 * The payload of a dummy message, sent back.
 */
public class DummyResponseData implements RemoteResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Null until assigned, because no constructor sets it.
     */
    public Serializable payload;

}
