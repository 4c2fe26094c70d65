/*
 * Completion used by RequestWatchdog: releases the processing gate for the finished request, then
 * triggers the watchdog so it polls the next entry.
 */
package app.queue;

import app.processing.ProcessingGate;

class PendingCompletion implements Completion
{
  final RequestWatchdog watchdog;
  private final ProcessingGate done;

  PendingCompletion(RequestWatchdog watchdog, ProcessingGate done)
  {
    this.watchdog = watchdog;
    this.done = done;
  }

  @Override
  public void complete()
  {
    done.release();
    watchdog.trigger();
  }
}
