/*
 * Outcome interface for loading one node, used both by the top-level load and by each child loaded
 * within a depth.
 */
package one.engine.nx.internal.operations;

import nx.sync.Authorization;

import one.core.nodes.OneTypedReference;

interface LoadListener<GType> {
	
	
	void onLoaded(OneTypedReference<GType> ref, boolean synchronizedRead);

	void onMissing();
	
	void onSyncRequired(Authorization syncRequest, String reason);
	
	void onFailure(Throwable e);

}
