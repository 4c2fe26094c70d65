package ad.listener;

import ad.model.SeedNode;

/**
 * Told the seed node once it is loaded, or why it could not be.
 */
public interface SeedListener {

	/**
	 * Called with the seed node once it has loaded.
	 */
	void onLoaded(SeedNode node);

	void onError(Throwable t);

}
