package ad.setup;

import app.dsl.Dsl;
import app.sync.callbacks.SyncHandler;

/**
 * What a dsl starts its engine with: the handler that synchronizes with a server, if any, and the
 * defaults of its requests.
 */
public class EngineSetup implements Dsl.Runtime, Dsl.Defaults {

	private final SyncHandler syncHandler;

	public EngineSetup() {
		this(null);
	}

	public EngineSetup(SyncHandler syncHandler) {
		this.syncHandler = syncHandler;
	}

	public SyncHandler getSyncHandler() {
		return syncHandler;
	}

	@Override
	public Dsl.Defaults getDefaults() {
		return this;
	}

	/**
	 * Named configurations are kept for the client unless a request names another scope.
	 */
	@Override
	public String getScope() {
		return "client";
	}

}
