package ad.setup;

import app.dsl.Dsl;

/**
 * What a dsl starts its engine with: the url of the server its nodes are synchronized with, if any,
 * and the defaults of its requests.
 */
public class EngineSetup implements Dsl.Runtime, Dsl.Defaults {

	private final String serverUrl;

	public EngineSetup() {
		// A null url means the engine runs without a server.
		this(null);
	}

	/**
	 * The server hosts the nodes below its url and answers RPC requests at url/rpc.
	 */
	public EngineSetup(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	@Override
	public Dsl.Defaults getDefaults() {
		// The setup serves as its own defaults.
		return this;
	}

	/**
	 * Named configurations are kept for the client unless a request names another scope.
	 */
	@Override
	public String getScope() {
		// This is always "client" and does not depend on the setup.
		return "client";
	}

}
