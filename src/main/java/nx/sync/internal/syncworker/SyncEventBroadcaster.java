package nx.sync.internal.syncworker;

import java.util.LinkedList;
import java.util.List;

import nx.core.nodes.v01.Reference;
import nx.persistence.ModifyingStatement;
import nx.sync.SyncEventListener;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * Forwards each sync event to every registered listener, in registration order.
 */
public class SyncEventBroadcaster implements SyncEventListener {

	private final List<SyncEventListener> listeners = new LinkedList<SyncEventListener>();

	public void addListener(final SyncEventListener listener) {
		listeners.add(listener);
	}

	@Override
	public void commitSuccess(Reference<?> node) {

		for (SyncEventListener listener : listeners) {

			listener.commitSuccess(node);
		}
	}

	@Override
	public void onVersion(ChainedVersionData version) {
		for (SyncEventListener listener : listeners) {

			listener.onVersion(version);
		}
	}

	@Override
	public void commitFailure(Reference<?> node) {
		for (SyncEventListener listener : listeners) {

			listener.commitFailure(node);
		}
	}

	@Override
	public void onNode(Reference<?> node) {
		for (SyncEventListener listener : listeners) {

			listener.onNode(node);
		}
	}

	@Override
	public void onStatements(List<ModifyingStatement> statements) {
		for (SyncEventListener listener : listeners) {

			listener.onStatements(statements);
		}
	}

}
