/*
 * Adapts an AsyncMap of URIs to objects into a NodeStore. A put wraps the node with the wrapper
 * function and writes it asynchronously. A get reads the raw value, passes it through the
 * unwrapper and casts the result. Remove, stop, commit and clearCache forward to the map. Put and
 * remove failures go to the exceptionListener field through two shared callbacks, while stop and
 * commit failures reach the caller's own callback through adapters.
 */
package ad.async;

import ad.store.CommitCallback;
import ad.store.NodeStore;
import ad.store.StopCallback;

import de.mxro.async.callbacks.SimpleCallback;
import de.mxro.async.map.AsyncMap;
import de.mxro.async.map.operations.ClearCacheOperation;
import de.mxro.fn.Function;

import io.nextweb.promise.exceptions.ExceptionInterceptor;
import io.nextweb.promise.exceptions.ExceptionListener;

import nx.persistence.nodes.v01.PersistedNode;

public class AsyncNodeStore implements NodeStore, ExceptionInterceptor {

  private final AsyncMap<String, Object> map;

  /**
   * Applied to every node before it is written.
   */
  private final Function<Object, Object> wrapper;

  /**
   * Applied to every value read; its result is cast to PersistedNode, so it must return a node or
   * null.
   */
  private final Function<Object, Object> unwrapper;

  /**
   * Package-private so the failure callbacks can read it when each failure arrives, not when the
   * write was issued.
   */
  ExceptionListener exceptionListener;

  /**
   * One instance of each serves every put or remove, since neither holds per-call state.
   */
  private final SimpleCallback putCallback = new PutFailureCallback(this);
  private final SimpleCallback removeCallback = new RemoveFailureCallback(this);

  @Override
  public void put(final String uri, final PersistedNode node) {
    map.put(uri, wrapper.apply(node), putCallback);
  }

  @Override
  public PersistedNode get(final String uri) {
    // A non-PersistedNode result from the unwrapper makes this cast throw ClassCastException.
    return (PersistedNode) unwrapper.apply(map.getSync(uri));

  }

  @Override
  public final void remove(final String uri) {
    map.remove(uri, removeCallback);

  }

  @Override
  public final void stop(final StopCallback whenStopped) {
    map.stop(new StopCallbackAdapter(this, whenStopped));

  }

  @Override
  public final void commit(final CommitCallback whenCommitted) {

    map.commit(new CommitCallbackAdapter(this, whenCommitted));

  }

  @Override
  public void clearCache() {
    map.performOperation(new ClearCacheOperation());
  }

  public AsyncNodeStore(final AsyncMap<String, Object> map, final Function<Object, Object> wrapper,
      final Function<Object, Object> unwrapper) {
    super();
    this.map = map;
    this.wrapper = wrapper;
    this.unwrapper = unwrapper;
    // By default each put or remove failure is rethrown as a RuntimeException.
    this.exceptionListener = new ThrowingExceptionListener(this);
  }

  /**
   * Returns this store so the call can be chained; only failures reported after the change reach
   * the new listener.
   */
  public AsyncNodeStore withExceptionListener(final ExceptionListener exceptionListener) {
    this.exceptionListener = exceptionListener;
    return this;
  }

  @Override
  public Object catchExceptions(final ExceptionListener listener) {
    return withExceptionListener(listener);
  }
}
