/*
 * Wraps another NodeStore and hides every URI for which the filter returns true. Puts and removes
 * of such URIs are dropped silently, and gets return null as if the node were absent. Other URIs,
 * and all of stop, commit and clearCache, pass straight to the delegate.
 */
package ad.async;

import ad.store.CommitCallback;
import ad.store.NodeStore;
import ad.store.StopCallback;

import de.mxro.fn.Function;

import nx.persistence.nodes.v01.PersistedNode;

public class FilteringNodeStore implements NodeStore {

  private final NodeStore delegate;
  private final Function<String, Boolean> filter;

  @Override
  public void put(final String uri, final PersistedNode node) {

    // True means excluded; a null Boolean from the filter throws NullPointerException on unboxing.
    if (filter.apply(uri)) {
      return;
    }

    delegate.put(uri, node);

  }

  @Override
  public PersistedNode get(final String uri) {

    if (filter.apply(uri)) {
      return null;
    }

    return delegate.get(uri);

  }

  @Override
  public void remove(final String uri) {

    if (filter.apply(uri)) {
      return;
    }

    delegate.remove(uri);

  }

  @Override
  public void stop(final StopCallback whenStopped) {
    delegate.stop(whenStopped);

  }

  @Override
  public void commit(final CommitCallback whenCommitted) {
    delegate.commit(whenCommitted);

  }

  @Override
  public void clearCache() {
    delegate.clearCache();

  }

  public FilteringNodeStore(final Function<String, Boolean> filter, final NodeStore delegate) {
    super();
    this.filter = filter;
    this.delegate = delegate;
  }

}
