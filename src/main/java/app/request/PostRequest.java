/*
 * State of the post chain: payload, target node, channel, an API key and the Item listener, passed
 * by copy constructor from NodePostRequest through ChannelPostRequest to TargetPostRequest.
 */
package app.request;

import java.io.Serializable;

import app.dsl.Dsl;
import app.model.Item;
import ad.operation.OperationFactory;
import ad.operation.Statement;
import ad.operation.Unit;
import one.core.nodes.OneNode;
import one.core.utils.Checks;

public class PostRequest extends Statement<Unit>
{

  protected Serializable payload;
  public OneNode         node;
  protected String       channel;
  protected String       apiKey;
  public Item        listener;

  public PostRequest(Serializable payload, Dsl dsl, OperationFactory<Unit> operationFactory)
  {
    super(dsl, operationFactory);
    // The payload passes through Checks.checkNotNull; node, channel and listener stay null until
    // later stages set them.
    this.payload = Checks.checkNotNull(payload);
    // apiKey starts as fixed placeholder text, and none of the post stage classes assign it.
    this.apiKey  = "<no api key for post message>";
  }

  public PostRequest(PostRequest r)
  {
    super(r);
    this.payload = r.payload;
    this.node    = r.node;
    this.channel = r.channel;
    this.apiKey  = r.apiKey;
    this.listener = r.listener;
  }
}
