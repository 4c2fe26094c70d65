/*
 * Entry of the post chain: it keeps the payload and, through withNode, the target node, then moves
 * on to ChannelPostRequest for the channel.
 */
package app.request;

import java.io.Serializable;

import app.dsl.Dsl;
import ad.operation.OperationFactory;
import ad.operation.Unit;
import one.core.nodes.OneNode;

public class NodePostRequest extends PostRequest
{
  public ChannelPostRequest withNode(OneNode node)
  {
    this.node = node;
    return new ChannelPostRequest(this);
  }

  public NodePostRequest(Serializable payload, Dsl dsl, OperationFactory<Unit> operationFactory)
  {
    super(payload, dsl, operationFactory);
  }
}
