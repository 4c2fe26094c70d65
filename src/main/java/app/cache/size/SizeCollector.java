/*
 * Builds a tree of nodes reachable from a root by following child references in a version store,
 * and stops descending once a running size estimate would pass a limit. collect seeds the estimate
 * with the root's own size and runs a depth-first walk. Each visited node has all its child
 * references linked into a new network. Only references under the root's URI whose values fit the
 * budget are replaced by their values and descended into. The visited set keeps its entries after
 * collect returns, so a second call on the same instance returns the tree unchanged.
 */
package app.cache.size;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nx.core.Addressable;
import nx.core.Addressables;
import nx.core.Network;
import nx.core.Nodes;
import nx.core.domain.Tree;
import nx.server.utils.Sizer;
import app.sync.store.VersionStore;

public class SizeCollector {
    
    /**
     * Budget compared with the running size estimate; an addressable child is skipped once
     * including it would reach or pass this value.
     */
    private final int limit;
    private final Sizer sizer;
    
    private final Addressable root;
    private final VersionStore context;
    private final String prefix;
        
    /**
     * URIs already walked; this guards against cycles and repeated references, and a repeat
     * contributes zero size.
     */
    private final Set<String> visited;
        
    final Network network;
    final Tree<Addressable> tree; 
    
    public Tree<Addressable> collect() {
        
        collectSize(sizer.size(root), root);
        
        return tree;
    }
    
    
    /**
     * Returns the size added beneath this node: the lengths of all its reference strings, plus,
     * for each included child under the prefix, the child's value size and the size its own call
     * returns. sizeEstimate is the total counted before reaching this node.
     */
    private int collectSize(int sizeEstimate, Addressable addressable) {
        
        // avoid recursions
        
        if (visited.contains(addressable.getUri())) return 0;
        
        visited.add(addressable.getUri());
                        
        // check if value node exists
        if (!Nodes.isDefined().ofNode(addressable).in(context)) return 0;
                
        int localSize = 0;
        
        final List<String> references = Nodes.children().of(Nodes.reference(addressable)).in(context);
        
        for (final String r : references) {
            localSize += r.length();
            
            Nodes.connect(Nodes.reference(r)).to(addressable).in(network);                                // mark that addressable references value is to be cached                
        }
        
        for (final String r : references) {
            // References outside the root's URI are linked into the network but are never looked
            // up or descended into.
            if (!r.startsWith(prefix)) continue;
                
            final Object value = Nodes.lookup().valueOf(Nodes.reference(r)).in(context);
            
            // Only addressable values are checked against the limit; any other value is always
            // counted and wrapped. Example: limit 100, estimate 40, two 6-character references
            // give localSize 12; a child of size 30 passes because 40+12+30=82 is below 100, and
            // localSize becomes 42.
            if (value instanceof Addressable) {
                if (sizeEstimate+localSize > limit) continue; 
            }
            
            final int localSizeContribution = sizer.size(value);
                
            if (value instanceof Addressable) {
                if (sizeEstimate+localSize+localSizeContribution >= limit) continue; 
            }
                
            localSize += localSizeContribution;
    
            final Addressable child = Addressables.of(value).at(r);
    
            // Swaps the bare reference linked above for the resolved child in the result network.
            Nodes.replace(Nodes.reference(r)).with(child).in(network);
            
            // The child's estimate is the running total with this child's contribution; the
            // child's returned size is then added on top.
            localSize += collectSize(sizeEstimate+localSize, child);
                
        }
        
        return localSize;
    }
    
    
    public SizeCollector(int limit, Sizer sizer, Addressable root, VersionStore context) {
        super();
        this.limit = limit;
        this.sizer = sizer;
        this.root = root;
        this.context = context;
        network = Nodes.newNetwork();
        tree = new Tree<>(network, root);
        prefix = root.getUri();
        visited = new HashSet<>();
    }
    
}
