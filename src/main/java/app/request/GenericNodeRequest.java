/*
 * Non-optional counterpart of GenericAsyncRequest: withValue stores the value after
 * Checks.checkNotNullAs and moves on to GenericResultRequest, which builds synchronously.
 */
package app.request;

import app.dsl.Dsl;
import ad.operation.OperationFactory;
import one.core.utils.Checks;

public class GenericNodeRequest<NodeType> extends GenericRequest<NodeType>
{
  public <GNodeType> GenericResultRequest withValue(GNodeType value)
  {
    this.value = Checks.checkNotNullAs(value);
    return new GenericResultRequest(this);
  }

  public GenericNodeRequest(Object node, Dsl dsl, OperationFactory<NodeType> operationFactory)
  {
    super(false, dsl, operationFactory);
    this.node = node;
  }
}
