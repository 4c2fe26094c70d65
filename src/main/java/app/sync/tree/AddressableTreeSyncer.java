package app.sync.tree;

import app.sync.store.VersionStore;

import nx.core.Addressable;
import nx.core.Transformations;
import nx.core.domain.Tree;
import nx.persistence.StatementUtils;
import nx.sync.TreeResolver;

public class AddressableTreeSyncer implements TreeResolver {

    /**
     * Loads the tree of the given addressable and replaces every nested addressable,
     * other than the addressable itself, by a reference.
     */
    @Override
    public Tree<Addressable> resolve(final Addressable addressable, final VersionStore versionStore) {
        // The loaded tree keeps its root as is; only its children pass through the replacer, which
        // also leaves the addressable itself unreplaced.
        final Tree<Addressable> ogTree = StatementUtils.toTree(addressable, versionStore);
        return ogTree
            .withChildren(
                Transformations.mapping()
                    .using(new AddressableReplacer(this, addressable))
                    .apply(ogTree)
            );
    }

}
