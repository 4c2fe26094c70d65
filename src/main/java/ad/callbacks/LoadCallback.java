package ad.callbacks;

import ad.results.LoadedResult;

/**
 * Receives a loaded node, or why it could not be loaded.
 */
public abstract class LoadCallback {

	/**
	 * Gets the loaded node; onFailure gets the cause instead.
	 */
	public abstract void onResult(LoadedResult<Object> result);

	public abstract void onFailure(Throwable t);

}
