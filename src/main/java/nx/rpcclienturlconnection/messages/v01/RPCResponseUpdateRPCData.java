package nx.rpcclienturlconnection.messages.v01;

import nx.remote.messages.RemoteResponse;

/**
 * Tells the client new urls; the message it answers is sent again with them.
 */
public class RPCResponseUpdateRPCData implements RemoteResponse {

	private static final long serialVersionUID = 1L;

	private final RPCUrlLookupData lookup;

	public RPCResponseUpdateRPCData(final RPCUrlLookupData lookup) {
		// The urls the client should use when sending again.
		this.lookup = lookup;
	}

	public RPCUrlLookupData getLookup() {
		return lookup;
	}

}
