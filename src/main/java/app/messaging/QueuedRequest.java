package app.messaging;

import de.mxro.async.callbacks.ListCallback;

import java.util.List;

import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

/**
 * A batch of messages waiting in a queue, with the callback for its responses.
 */
public class QueuedRequest
{

  /**
   * The batch and its callback stay together, so responses go back to the sender of this batch.
   */
  public final List<RemoteMessage> messages;

  public final ListCallback<RemoteResponse> callback;

  public QueuedRequest(final List<RemoteMessage> messages, final ListCallback<RemoteResponse> callback)
  {
    this.messages = messages;
    this.callback = callback;
  }

  @Override
  public String toString()
  {
    // Shows the messages only, not the callback.
    return "QueuedRequest " + messages;
  }

}
