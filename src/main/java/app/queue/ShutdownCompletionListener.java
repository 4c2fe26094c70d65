/*
 * Final shutdown step: turns the executor's shutdown outcome into the caller's ShutdownCallback.
 * That callback may be a DeferredFailure, which reports an earlier watchdog failure even on
 * success.
 */
package app.queue;

import de.mxro.service.callbacks.ShutdownCallback;

import ad.concurrent.ShutdownListener;

class ShutdownCompletionListener implements ShutdownListener
{
  final QueuedConnection owner;
  private final ShutdownCallback callback;

  ShutdownCompletionListener(QueuedConnection owner, ShutdownCallback callback)
  {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onShutdown()
  {
    callback.onSuccess();
  }

  @Override
  public void onError(final Throwable cause)
  {
    callback.onFailure(cause);
  }
}
