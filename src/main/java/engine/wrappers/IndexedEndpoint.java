package engine.wrappers;

import ad.remote.CompletionCallback;
import nx.remote.Endpoint;

/**
 * An endpoint at a given index among the children it is read with.
 */
public class IndexedEndpoint implements Endpoint {

    /**
     * Any int is accepted; no range is checked here.
     */
    private final int index;

    private final Endpoint node;

    public IndexedEndpoint(final int index, final Endpoint node) {
        this.index = index;
        this.node = node;
    }

    @Override
    public void execute(final CompletionCallback callback) {
        node.execute(callback);
    }

}
