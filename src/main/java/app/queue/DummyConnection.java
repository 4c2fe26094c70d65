/*
 * Echo connection that answers every message in the batch with a response carrying the same
 * payload, in the same order, and calls the callback's onSuccess before send returns.
 */
package app.queue;

import de.mxro.async.callbacks.ListCallback;

import java.util.ArrayList;
import java.util.List;

import nx.remote.RemoteConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.v01.DummyMessageData;
import nx.remote.messages.v01.DummyResponseData;

public class DummyConnection implements RemoteConnection
{

  @Override
  public void send(List<RemoteMessage> messages,
                ListCallback<RemoteResponse> callback)
  {

    final List<RemoteResponse> responses = new ArrayList<RemoteResponse>(messages.size());

    for (final RemoteMessage message : messages)
    {
      // A message of any other type makes this cast throw ClassCastException out of send before
      // the callback is invoked.
      final DummyMessageData msg = (DummyMessageData) message;
      final DummyResponseData response = new DummyResponseData();
      response.payload = msg.payload;
      responses.add(response);
    }

    // An empty batch gives an empty response list.
    callback.onSuccess(responses);

  }

}
