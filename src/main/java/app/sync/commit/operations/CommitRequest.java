/*
 * One version to commit, paired with the sync callback that later receives its outcome through
 * whichever response is made for it.
 */
package app.sync.commit.operations;

import nx.sync.grammars.SyncCallback;
import nx.versions.nodes.v01.ChainedVersionData;

public final class CommitRequest extends CommitOperation {

	private final SyncCallback grammar;

	public final SyncCallback getGrammar() {
		return grammar;
	}

	public CommitRequest(ChainedVersionData data,
			final SyncCallback grammar) {
		super(data);
		this.grammar = grammar;
	}

	@Override
	public String toString() {
		return "Commit.Request(" + "new:"
				+ getData().getStatement() + ")";
	}
}
