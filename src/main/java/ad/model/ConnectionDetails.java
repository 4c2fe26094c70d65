package ad.model;

/**
 * What a client is told about a connection of the engine.
 */
public interface ConnectionDetails {

	/**
	 * Mirrors ServerDetails member for member, as a client sees it.
	 */
	String getAddress();

	String getName();

	String getDescription();

	String getId();

}
