/*
 * Hears when the watchdog has stopped and moves shutdown on to its last step, the executor
 * shutdown. A stop failure does not halt shutdown: the executor is still shut down, and
 * DeferredFailure reports the stop failure afterwards.
 */
package app.queue;

import de.mxro.service.callbacks.ShutdownCallback;

import app.processing.StopListener;

class WatchdogListener implements StopListener
{
  final QueuedConnection owner;
  private final ShutdownCallback callback;

  WatchdogListener(QueuedConnection owner, ShutdownCallback callback)
  {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onStopped()
  {
    owner.completeShutdown(callback);
  }

  @Override
  public void onFailure(final Throwable cause)
  {

    owner.completeShutdown(new DeferredFailure(this, callback, cause));
  }
}
