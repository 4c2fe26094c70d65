/*
 * Runnable that passes a queued request's responses to the caller's callback;
 * QueuedConnection.deliverResponses runs it on the connection's executor.
 */
package app.queue;

import java.util.List;

import app.messaging.QueuedRequest;

class SuccessNotifier implements Runnable
{
  final QueuedConnection owner;
  private final QueuedRequest entry;
  private final List responses;

  SuccessNotifier(QueuedConnection owner, QueuedRequest entry, List responses)
  {
    this.owner = owner;
    this.entry = entry;
    this.responses = responses;
  }

  @Override
  public void run()
  {
    entry.callback.onSuccess(responses);
  }
}
