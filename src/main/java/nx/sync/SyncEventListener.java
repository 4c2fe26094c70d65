/*
 * Receives sync events: commit success or failure per node, new versions, nodes and batches of
 * modifying statements. SyncEventBroadcaster fans these events out.
 */
package nx.sync;

import java.util.List;

import nx.core.nodes.v01.Reference;
import nx.persistence.ModifyingStatement;
import nx.versions.nodes.v01.ChainedVersionData;

public interface SyncEventListener {
	void commitSuccess(Reference<?> node);

	void onVersion(ChainedVersionData data);

	void commitFailure(Reference<?> node);

	void onNode(Reference<?> node);

	void onStatements(List<ModifyingStatement> statements);
}
