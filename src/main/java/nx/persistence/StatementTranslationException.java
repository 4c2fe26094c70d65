package nx.persistence;

/**
 * A statement cannot be turned into a managed statement.
 */
public class StatementTranslationException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The message says why the statement could not be turned into a managed one.
	 */
	public StatementTranslationException(String message) {
		super(message);
	}

}
