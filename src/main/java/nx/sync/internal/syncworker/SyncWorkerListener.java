package nx.sync.internal.syncworker;

import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.Authorization;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * Callbacks to client
 */
public interface SyncWorkerListener {

	/**
	 * New version received from remote network
	 * 
	 * @param parent
	 *            Parent version
	 */
	public abstract void onVersionReceived(ChainedVersionData parent,
			Reference<ChainedVersionData> ref , int versionNumber, 
			Reference<ChainedVersionData> lastVersionOnServer);
	


	/**
	 * Called when a version has been applied to the local network
	 */
	public abstract void onVersionApplied(ChainedVersion version);
	
	/**
	 * When a version has been confirmed to the local network
	 */
	public abstract void onVersionSynced(ChainedVersion version);

	/**
	 * Generic failure
	 */
	public abstract void onFailure(final Throwable t);

	/**
	 * Local network cannot accept a version
	 */
	public abstract void onValidationFailed(final ChainedVersionData parent,
			final ValidationMessage failure);
	
	/**
	 * Reports that a single node could not be synchronized, together with a message describing
	 * why.
	 */
	public abstract void onNodeFailed(final Authorization reason, final String message);

}
