/*
 * Optional, batch form of ObjectRequest: it keeps the node, then withValue stores the value after
 * Checks.checkNotNull and moves on to ObjectBatchResultRequest.
 */
package app.request;

import app.dsl.Dsl;
import ad.operation.OperationFactory;
import one.core.utils.Checks;

public class ObjectBatchRequest extends ObjectBaseRequest
{
  public ObjectBatchResultRequest withValue(Object value)
  {
    this.value = Checks.checkNotNull(value);
    return new ObjectBatchResultRequest(this);
  }

  public ObjectBatchRequest(Object node, Dsl dsl, OperationFactory<Object> operationFactory)
  {
    super(true, dsl, operationFactory);
    this.node = node;
  }
}
