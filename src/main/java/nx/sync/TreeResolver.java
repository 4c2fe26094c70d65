/*
 * Resolves an addressable node into a tree of addressables using a version store.
 */
package nx.sync;

import app.sync.store.VersionStore;
import nx.core.Addressable;
import nx.core.domain.Tree;

public interface TreeResolver {

	public Tree<Addressable> resolve(Addressable node,
			VersionStore store);

}
