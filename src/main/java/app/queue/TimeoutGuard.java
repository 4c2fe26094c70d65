package app.queue;

import app.messaging.QueuedRequest;

/**
 * Debug-only timeout for one request. The cancelled flag is volatile because the timer thread
 * reads it.
 */
class TimeoutGuard
{
  final QueuedConnection owner;
  volatile boolean cancelled;

  TimeoutGuard(QueuedConnection owner)
  {
    this.owner = owner;
    cancelled = false;
  }

  /**
   * Arms a timeout after which the execution of the request will fail.<br>
   *
   * @param entry the current request.
   *
   * @return A Runnable which can be executed to cancel the timeout.<br>
   *         More precisely the Runnable will just not execute when Timeout occurs. So if the
   *         Runnable is executed very late, the Timeout can still occur.
   */
  public Runnable armTimeout(final QueuedRequest entry)
  {
    // Built when the timeout is armed, so its stack trace shows where the request was sent, with
    // the last requested batch as its cause.
    final Throwable timeout = new Exception(
      "Server took longer than 15 s to answer request.\n" + "  Request: [" +
      entry + "].\n" +
      "\n" +
      " --- Appended in stack trace most recently requested message ---\n", owner.requestTrace);
    // 15000 ms matches the 15 s in the message text; change both together.
    owner.context.newTimers().schedule(15000,
                                            new TimeoutTask(this, entry, timeout));

    return new CancelTask(this);
  }
}
