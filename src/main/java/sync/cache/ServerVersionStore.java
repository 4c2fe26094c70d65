/*
 * Keeps the last server version of each node in a VersionStore under a derived key and reads it
 * back as null when the entry is absent. save replaces an existing entry and puts a new one
 * otherwise.
 */
package sync.cache;

import nx.core.decorators.v01.AddressableValue;
import nx.versions.nodes.v01.ChainedVersionData;
import app.sync.statement.StatementDecorator;
import app.sync.store.VersionStore;

public class ServerVersionStore {

	final VersionStore store;

	public ServerVersionStore(final VersionStore store) {
		this.store = store;
	}

	public ChainedVersionData fetch(final String ref) {
		final String serverUrl = toServerUrl(ref);
		if (nx.core.Nodes.isDefined().ofNode(
				nx.core.Nodes.reference(serverUrl))
				.in(store)) {
			final AddressableValue server = (AddressableValue) nx.core.Nodes.lookup()
					.valueOf(
							nx.core.Nodes
									.reference(serverUrl)).in(store);
			// The stored value is assumed to be ChainedVersionData; any other value throws
			// ClassCastException.
			return (ChainedVersionData) server.getValue();
		} else {
			return null;
		}
	}

	private String toServerUrl(final String ref) {
		return "http://serverversions/"
				+ ref.replace("https://", "").replace("http://", "");
	}

	public void save(final String ref, final ChainedVersionData version) {
		final String serverUrl = toServerUrl(ref);
		if (nx.core.Nodes.isDefined().ofNode(
				nx.core.Nodes.reference(serverUrl))
				.in(store)) {
			store.execute(StatementDecorator.decorate(nx.core.NetworkActions.replace()
					.node(nx.core.Nodes.reference(nx.core.Nodes.reference(serverUrl)))
					.with(nx.core.Addressables.of(version).at(serverUrl))));
		} else {
			store.execute(StatementDecorator.decorate(nx.core.NetworkActions.put()
					.node(nx.core.Addressables.of(version).at(serverUrl))));
		}

	}

}
