/*
 * Base for commit requests and responses; each carries the version data that the commit state
 * later matches on by object identity.
 */
package app.sync.commit.operations;

import nx.versions.nodes.v01.ChainedVersionData;

public abstract class CommitOperation {

	private final ChainedVersionData data;

	public ChainedVersionData getData() {
		return data;
	}

	public CommitOperation(final ChainedVersionData data) {
		super();
		this.data = data;
	}

}
