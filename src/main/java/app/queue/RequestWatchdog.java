/*
 * Processor that drains QueuedConnection's pending queue: each process call polls a single entry
 * and hands it to sendRequest with a PendingCompletion, which releases the gate and triggers this
 * watchdog again when the response arrives.
 */
package app.queue;

import ad.concurrent.ConcurrencyFactory;
import ad.concurrent.TaskExecutor;
import app.messaging.QueuedRequest;
import app.processing.ProcessingGate;
import app.processing.Processor;

class RequestWatchdog extends Processor
{
  final QueuedConnection owner;

  RequestWatchdog(QueuedConnection owner, TaskExecutor executor, ConcurrencyFactory context)
  {
    super(executor, context);
    this.owner = owner;
  }

  @Override
  public void process(final ProcessingGate gate)
  {
    processNext(gate);
  }

  private void processNext(final ProcessingGate gate)
  {

    final QueuedRequest pending = owner.pending.poll();

    if (pending == null)
    {
      // With an empty queue no completion will follow, so the gate is released here.
      gate.release();
      return;
    }

    owner.sendRequest(pending, new PendingCompletion(this, gate));

  }
}
