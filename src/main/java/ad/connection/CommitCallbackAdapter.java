/*
 * Translates the store's CommitCallback into the engine's WhenCommitted. Success calls thenDo and
 * failure passes the Throwable on, so a connection commit completes once the underlying store
 * commit has.
 */
package ad.connection;

import ad.store.CommitCallback;

import io.nextweb.engine.persistence.WhenCommitted;

class CommitCallbackAdapter implements CommitCallback {

  final StoreConnection connection;

  CommitCallbackAdapter(final StoreConnection connection, final WhenCommitted committed) {

    this.connection = connection;
    this.whenCommitted = committed;
  }

  private final WhenCommitted whenCommitted;

  @Override
  public void onSuccess() {
    whenCommitted.thenDo();

  }

  @Override
  public void onFailure(final Throwable t) {
    whenCommitted.onFailure(t);
  }

}
