/*
 * Processes messages in-process against a SyncHandler instead of sending them anywhere. A
 * CallbackMap built over the batch hands out one callback per message and reports to a
 * ResponseAggregator, which forwards the result to the caller. Network messages are processed
 * directly against the target, and every other message fails with an unsupported-type error.
 */
package app.validation;

import de.mxro.async.callbacks.ListCallback;
import de.mxro.async.callbacks.ValueCallback;
import de.mxro.async.flow.CallbackMap;

import java.util.List;

import app.messaging.MessageTypes;
import app.sync.callbacks.SyncHandler;
import nx.remote.RemoteConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteNetworkMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.realm.RealmManagementMessage;

public class DirectConnection implements RemoteConnection
{

  private final SyncHandler target;

  @Override
  public void send(final List<RemoteMessage> messages,
                final ListCallback<RemoteResponse> callback)
  {

    final CallbackMap<RemoteMessage, RemoteResponse> delayedResponses = new CallbackMap<RemoteMessage, RemoteResponse>(
        messages, new ResponseAggregator(this, callback));

    for (final RemoteMessage message : messages)
    {

      // Each message gets its callback before any check, so the rejected messages below also
      // report through it.
      final ValueCallback<RemoteResponse> delayedResponse = delayedResponses.createCallback(message);

      assert !(message instanceof RealmManagementMessage) : "LocalConnectionWrapper cannot handle RealmManagementMessages. Wrap the connection in a RealmManagement handling connection.";

      if (message instanceof RemoteNetworkMessage)
      {

        assert !MessageTypes
            .isCommit(message);

        try
        {
          ((RemoteNetworkMessage) message)
              .process(target,
                 delayedResponse);
        }
        catch (final Throwable e)
        {
          // An exception thrown while processing becomes that message's failure instead of
          // escaping send and skipping the remaining messages.
          delayedResponse.onFailure(e);
        }

      }
      else
      {
        // The error names the message, so the caller can see which entry was not handled.
        delayedResponse.onFailure(new Exception("Unsupported message type [" + message + "]"));
      }

    }
  }

  public DirectConnection(final SyncHandler target)
  {
    this.target = target;
  }

}
