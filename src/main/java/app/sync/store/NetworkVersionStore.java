/*
 * Keeps in memory, beside a network, a list of versions for each node. Modifying statements run
 * through execute change the network and add a new version to their node's chain, which begins
 * with the node's root version. Chains are keyed by normalized uri. undo runs the latest version's
 * second statement and drops that version; revert and setVersion edit chains without touching the
 * network.
 */
package app.sync.store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.TreeListConverter;
import nx.core.Addressable;
import nx.core.Network;
import nx.core.Nodes;
import nx.core.domain.Element;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.statements.IsModifying;
import nx.core.statements.v01.CommitNoVersionStatement;
import nx.persistence.ModifyingStatement;
import nx.persistence.ModifyingStatementPair;
import nx.persistence.StatementUtils;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * A version store over a network: the chain of each node starts with its root version, and every
 * change made through the store adds the next version.
 */
class NetworkVersionStore implements VersionStore {

	private final Network network;
	/**
	 * For each node key, the versions from oldest to newest; the last entry is the latest version.
	 */
	private final Map<String, List<ChainedVersionData>> chains = new HashMap<String, List<ChainedVersionData>>();
	/**
	 * Counts the versions this store has made across all nodes, so each version uri gets its own
	 * suffix.
	 */
	private int created;

	NetworkVersionStore(Network network) {
		this.network = network;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <GPResult, GPNetwork extends Network> GPResult execute(AbstractNetworkStatement<GPResult, GPNetwork> statement) {
		// A wrapped commit runs its inner statement directly, so no version is recorded.
		if (statement instanceof CommitNoVersionStatement) {
			return (GPResult) network.execute(((CommitNoVersionStatement) statement).getStatement());
		}
		if (statement instanceof ModifyingStatement) {
			return (GPResult) version((ModifyingStatement) statement);
		}
		// Other modifying statements are first turned into a ModifyingStatement against this
		// network, then versioned.
		if (statement instanceof IsModifying) {
			return (GPResult) version(StatementUtils.toModifyingStatement(statement, network));
		}
		return network.execute(statement);
	}

	/**
	 * Makes the change and records it as the next version of the statement's node.
	 */
	private ChainedVersionData version(ModifyingStatement statement) {
		Addressable node = statement.getHook();
		// The change runs before the chain is touched, so a statement that throws leaves no
		// version behind.
		ModifyingStatementPair change = network.execute(statement);
		List<ChainedVersionData> chain = chains.get(key(node));
		if (chain == null) {
			chain = new ArrayList<ChainedVersionData>();
			chain.add(VersionReferences.rootVersion(node));
			chains.put(key(node), chain);
		}
		ChainedVersionData previous = chain.get(chain.size() - 1);
		// Example: if the previous version has number 4 and five versions were made before, the
		// new one has number 5 and uri key#v5.6.
		int number = previous.getVersionNumber() + 1;
		ChainedVersionData version = new ChainedVersionData(change.getFirst(), change.getSecond(), number,
				Nodes.<ChainedVersionData>reference(previous), key(node) + "#v" + number + "." + (++created));
		chain.add(version);
		return version;
	}

	/**
	 * Normalized, so uris that normalize alike share one chain.
	 */
	private static String key(Addressable node) {
		return TreeListConverter.normalizeUri(node.getUri());
	}

	@Override
	public boolean has(Addressable node) {
		return chains.containsKey(key(node));
	}

	@Override
	public ChainedVersionData get(Addressable node) {
		List<ChainedVersionData> chain = chains.get(key(node));
		return chain == null ? null : chain.get(chain.size() - 1);
	}

	@Override
	public List<ChainedVersionData> getChain(Addressable node, Addressable from, Addressable to) {
		List<ChainedVersionData> chain = chains.get(key(node));
		if (chain == null) {
			return new ArrayList<ChainedVersionData>();
		}
		// An unknown from falls back to the first entry, and an unknown to falls back to the last.
		// Example: in a chain of four, from at index 3 and to at index 1 gives subList(1, 4)
		// reversed, which is entries 3, 2 and 1.
		int start = Math.max(0, indexOf(chain, node, from));
		int end = indexOf(chain, node, to);
		if (end < 0) {
			end = chain.size() - 1;
		}
		List<ChainedVersionData> part = new ArrayList<ChainedVersionData>(
				chain.subList(Math.min(start, end), Math.max(start, end) + 1));
		if (start > end) {
			Collections.reverse(part);
		}
		return part;
	}

	private static int indexOf(List<ChainedVersionData> chain, Addressable node, Addressable version) {
		// The node's own uri stands for its latest version; otherwise the search runs from the
		// end, so the latest match wins.
		if (key(version).equals(key(node))) {
			return chain.size() - 1;
		}
		for (int i = chain.size() - 1; i >= 0; i--) {
			if (chain.get(i).getUri().equals(version.getUri())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void undo(Element version) {
		ChainedVersionData undone = (ChainedVersionData) version;
		List<ChainedVersionData> chain = chains.get(key(undone.getNode()));
		// A missing chain, or any version other than the last, is refused before the network is
		// touched.
		if (chain == null || !chain.get(chain.size() - 1).equals(undone)) {
			throw new IllegalArgumentException("Only the latest version of a node can be undone: [" + version + "]");
		}
		network.execute(undone.getSecond());
		chain.remove(chain.size() - 1);
		// With its root version taken back too, the node has no versions, as before its first
		// change.
		if (chain.isEmpty()) {
			chains.remove(key(undone.getNode()));
		}
	}

	@Override
	public boolean revert(ChainedVersion version) {
		List<ChainedVersionData> chain = chains.get(key(version.getNode()));
		// Removes the version by equals from anywhere in the chain; the network keeps its change.
		return chain != null && chain.remove(version);
	}

	@Override
	public void setVersion(Addressable node, ChainedVersion version) {
		List<ChainedVersionData> chain = chains.get(key(node));
		// A chain started here holds no root version, unlike one started by a change.
		if (chain == null) {
			chain = new ArrayList<ChainedVersionData>();
			chains.put(key(node), chain);
		}
		chain.add((ChainedVersionData) version);
	}

}
