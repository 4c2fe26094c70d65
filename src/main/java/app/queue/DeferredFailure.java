/*
 * Shutdown callback that reports a stored watchdog stop failure to the caller even when the
 * executor then shuts down successfully.
 */
package app.queue;

import de.mxro.service.callbacks.ShutdownCallback;

class DeferredFailure implements ShutdownCallback
{
  final WatchdogListener listener;
  private final ShutdownCallback callback;
  private final Throwable cause;

  DeferredFailure(WatchdogListener listener, ShutdownCallback callback, Throwable cause)
  {
    this.listener = listener;
    this.callback = callback;
    this.cause = cause;
  }

  @Override
  public void onSuccess()
  {
    callback.onFailure(cause);
  }

  @Override
  public void onFailure(Throwable cause)
  {
    // The parameter shadows the field, so the executor's own cause is passed on, not the stored
    // one.
    callback.onFailure(cause);
  }
}
