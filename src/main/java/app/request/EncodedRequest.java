/*
 * Request with enabled false and optional true whose node and value both pass through
 * Checks.checkNotNull; withValue ends the chain with a CallbackOperation.
 */
package app.request;

import app.dsl.Dsl;
import ad.operation.CallbackOperation;
import ad.operation.OperationFactory;
import one.core.utils.Checks;

public class EncodedRequest extends BaseRequest
{
  public CallbackOperation withValue(Object value)
  {
    this.value = Checks.checkNotNull(value);
    return new CallbackOperation(this);
  }

  public EncodedRequest(Object node, Dsl dsl, OperationFactory operationFactory)
  {
    super(false, true, Checks.checkNotNull(node), dsl, operationFactory);
  }
}
