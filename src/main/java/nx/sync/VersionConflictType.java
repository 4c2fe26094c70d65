package nx.sync;

/**
 * How a version that a client commits conflicts with the versions on the server.
 */
public enum VersionConflictType {
	/**
	 * Code using ordinal() or order depends on this declaration order.
	 */
	NO_CONFLICT, WRONG_VERSION_ON_SERVER, TOO_OLD_VERSION_ON_SERVER
}
