/*
 * Optional generic request for async resolution: withValue stores the value after
 * Checks.checkNotNullAs and hands the state to GenericCallbackRequest, which produces the
 * callback.
 */
package app.request;

import app.dsl.Dsl;
import ad.operation.OperationFactory;
import one.core.utils.Checks;

public class GenericAsyncRequest<NodeType> extends GenericRequest<NodeType>
{
  public <GNodeType> GenericCallbackRequest withValue(GNodeType value)
  {
    this.value = Checks.checkNotNullAs(value);
    return new GenericCallbackRequest(this);
  }

  public GenericAsyncRequest(Object node, Dsl dsl, OperationFactory<NodeType> operationFactory)
  {
    super(true, dsl, operationFactory);
    this.node = node;
  }
}
