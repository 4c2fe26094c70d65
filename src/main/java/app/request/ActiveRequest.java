/*
 * Starts the active-request chain with enabled and optional both true; withValue stores the value
 * unchecked and moves on to ActiveIndexedRequest, which takes the index.
 */
package app.request;

import app.dsl.Dsl;
import ad.operation.OperationFactory;

public class ActiveRequest extends BaseRequest
{
  public ActiveIndexedRequest withValue(Object value)
  {
    this.value = value;
    return new ActiveIndexedRequest(this);
  }

  public ActiveRequest(Object node, Dsl dsl, OperationFactory operationFactory)
  {
    super(true, true, node, dsl, operationFactory);
  }
}
