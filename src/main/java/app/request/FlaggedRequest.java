/*
 * Starts the flagged chain with enabled true and optional false; withValue stores the value
 * unchecked and moves on to FlaggedIndexedRequest.
 */
package app.request;

import app.dsl.Dsl;
import ad.operation.OperationFactory;

public class FlaggedRequest extends BaseRequest
{
  public FlaggedIndexedRequest withValue(Object value)
  {
    this.value = value;
    return new FlaggedIndexedRequest(this);
  }

  public FlaggedRequest(Object node, Dsl dsl, OperationFactory operationFactory)
  {
    super(true, false, node, dsl, operationFactory);
  }
}
