package ad.callbacks;

/**
 * Told once an operation is done.
 */
public interface DoneCallback {

	/**
	 * Takes no result; it only says the operation has finished.
	 */
	void onDone();

}
