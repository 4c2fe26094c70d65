package sync.cache;

import nx.core.Addressable;
import nx.core.decorators.v01.AddressableValue;
import nx.versions.nodes.v01.ChainedVersionData;
import app.sync.statement.StatementDecorator;
import sync.store.VersionStore;

public class ServerVersionStore {

	final VersionStore store;

	public ServerVersionStore(final VersionStore store) {
		this.store = store;
	}

	public ChainedVersionData fetch(final String ref) {
		// Server versions live under their own URL prefix, keyed by the ref with its scheme
		// removed.
		final String serverUrl = toServerUrl(ref);
		if (nx.core.Nodes.exists().of(
				nx.core.Nodes.reference(serverUrl)).build()
				.execute(store)) {
			final AddressableValue server = (AddressableValue) nx.core.Nodes
					.select(
							nx.core.Nodes
									.reference(serverUrl)).execute(store);
			return (ChainedVersionData) server.getValue();
		} else {
			// Null means no version was ever saved for this ref.
			return null;
		}
	}

	private String toServerUrl(final String ref) {
		return "http://serverversions/"
				+ ref.replace("https://", "").replace("http://", "");
	}

	public void save(final String ref, final ChainedVersionData version) {
		final String serverUrl = (toServerUrl(ref));
		// Replace when present, insert otherwise, so each ref keeps a single stored version.
		if (nx.core.Nodes.exists().of(
				nx.core.Nodes.reference(serverUrl)).build()
				.execute(store)) {
			store.put(StatementDecorator.decorate(nx.core.Statements.replace()
					.node(nx.core.Nodes.reference((Addressable) nx.core.Nodes.reference(serverUrl)))
					.with(nx.core.Values.of(version).at(serverUrl))));
		} else {
			store.put(StatementDecorator.decorate(nx.core.Statements.insert()
					.with(nx.core.Values.of(version).at(serverUrl))));
		}

	}

}
