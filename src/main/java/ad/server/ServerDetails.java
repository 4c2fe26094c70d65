package ad.server;

/**
 * What a server tells about itself.
 */
public interface ServerDetails {

	String getAddress();

	String getName();

	String getDescription();

	/**
	 * ServerConnection answers with the RPC url, its address plus "/rpc".
	 */
	String getId();

}
