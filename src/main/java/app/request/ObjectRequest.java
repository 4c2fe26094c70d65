/*
 * Non-optional object request: it keeps the node, and withValue stores the value after
 * Checks.checkNotNull and moves on to ObjectResultRequest, which builds synchronously.
 */
package app.request;

import app.dsl.Dsl;
import ad.operation.OperationFactory;
import one.core.utils.Checks;

public class ObjectRequest extends ObjectBaseRequest
{
  public ObjectResultRequest withValue(Object value)
  {
    this.value = Checks.checkNotNull(value);
    return new ObjectResultRequest(this);
  }

  public ObjectRequest(Object node, Dsl dsl, OperationFactory<Object> operationFactory)
  {
    super(false, dsl, operationFactory);
    this.node = node;
  }
}
