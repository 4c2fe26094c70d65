package ad.server;

/**
 * A notice a server sends.
 */
public interface ServerNotice {

	/**
	 * ServerConnection uses the code remoteoperationfailed when a remote operation fails.
	 */
	String getCode();

	String getMessage();

}
