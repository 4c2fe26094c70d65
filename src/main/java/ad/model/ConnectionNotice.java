package ad.model;

/**
 * A notice about a connection of the engine, as a client sees it.
 */
public interface ConnectionNotice {

	/**
	 * Mirrors ServerNotice: a code and a readable message.
	 */
	String getCode();

	String getMessage();

}
