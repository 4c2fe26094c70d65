package ad.remote;

/**
 * Told once a remote call has completed, or why it failed.
 */
public abstract class CompletionCallback {

	/**
	 * Called once the remote call has completed; onFailure is called otherwise.
	 */
	public abstract void onSuccess();

	public abstract void onFailure(Throwable t);

}
