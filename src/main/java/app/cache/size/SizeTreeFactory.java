package app.cache.size;

import nx.core.Addressable;
import nx.core.domain.Tree;
import nx.server.utils.Sizer;
import nx.sync.TreeResolver;
import app.sync.store.VersionStore;

/**
 * A treefactory that traverses the tree and stops when the cache size has reached a certain limit.
 * 
 *
 */
public class SizeTreeFactory implements TreeResolver {

    private final int limit;
    private final Sizer sizer;
    
    @Override
    public Tree<Addressable> resolve(Addressable root, VersionStore context) {
        // Each call builds a new collector, so the visited set and the network are never shared
        // between resolutions.
        return new SizeCollector(limit, sizer, root, context).collect();
    }

    public SizeTreeFactory(int limit, Sizer sizer) {
        super();
        this.limit = limit;
        this.sizer = sizer;
    }

}
