package ad.callbacks;

/**
 * Receives the result of an operation, or why it failed.
 */
public interface ResultCallback<GType> {

	/**
	 * Gets the result on success; onFailure gets the cause instead.
	 */
	void onResult(GType result);

	void onFailure(Throwable t);

}
