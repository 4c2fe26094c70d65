/*
 * Splits each batch between two connections by a predicate and shuts both down in sequence. send
 * tags every message with its position in the batch, sends the ones the predicate accepts to the
 * second connection and the rest to the first, then hands both lists to
 * ConnectionUtils.sendPartitioned with the single caller callback. shutdown stops the first
 * connection and, only once that succeeds, the second through PartitionShutdownCallback; a
 * connection that is not stoppable counts as already stopped.
 */
package app.queue;

import de.mxro.async.callbacks.ListCallback;
import de.mxro.service.callbacks.ShutdownCallback;

import java.util.ArrayList;
import java.util.List;

import util.predicate.Predicate;
import nx.remote.RemoteConnection;
import nx.remote.StoppableConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.server.utils.ConnectionUtils;
import nx.server.utils.Indexed;

public class PartitionedConnection implements StoppableConnection
{

  private final RemoteConnection first;

  private final RemoteConnection  second;

  /**
   * Returns true for messages that belong to the second connection.
   */
  private final Predicate<RemoteMessage> partitioner;

  public PartitionedConnection(final RemoteConnection first, final RemoteConnection second,
                                      final Predicate<RemoteMessage> partitioner)
  {
    this.first = first;
    this.second = second;
    this.partitioner = partitioner;
  }

  @Override
  public void send(final List<RemoteMessage> messages,
                final ListCallback<RemoteResponse> callback)
  {
    assert messages != null : "Passed messages should never be <null>.";

    final List<Indexed<RemoteMessage>> first = new ArrayList<Indexed<RemoteMessage>>(messages.size());
    final List<Indexed<RemoteMessage>> second = new ArrayList<Indexed<RemoteMessage>>(messages.size());

    // n is the last index, so for an empty batch n is -1, the loop is skipped and both lists stay
    // empty.
    for (int i = 0, n = messages.size() - 1; i <= n; i++)
    {
      final RemoteMessage message = messages.get(i);
      // The index keeps the original position: for messages [a, b, c] with only b accepted, first
      // gets (0, a) and (2, c) and second gets (1, b).
      final Indexed<RemoteMessage> indexed = new Indexed<RemoteMessage>(i, message);
      // messages accepted by the partitioner go to the second connection
      if (partitioner.test(message))
      {
        second.add(indexed);
      }
      else
      {
        first.add(indexed);
      }
    }

    // The local lists shadow the fields, so this.first and this.second name the connections here.
    ConnectionUtils.sendPartitioned(first, this.first, second, this.second, callback);

  }

  @Override
  public void shutdown(final ShutdownCallback callback)
  {

    if (first instanceof StoppableConnection)
    {
      ((StoppableConnection) first).shutdown(new PartitionShutdownCallback(this, callback));
    }
    else
    {
      shutdownSecond(callback);
    }

  }

  /**
   * Reached directly or from PartitionShutdownCallback after the first connection stopped; reports
   * success at once when the second cannot be stopped.
   */
  protected void shutdownSecond(final ShutdownCallback callback)
  {
    if (second instanceof StoppableConnection)
    {
      ((StoppableConnection) second).shutdown(callback);
    }
    else
    {
      callback.onSuccess();
    }
  }

}
