/*
 * Statement that resolves a stored value to a Boolean: resolveBoolean records the context, then
 * runs build and casts its result.
 */
package app.request;

import base.context.ExecutionContext;
import app.dsl.Dsl;
import ad.operation.OperationFactory;
import ad.operation.Statement;

public class BooleanRequest extends Statement
{
  protected final Object value;

  public Boolean resolveBoolean(ExecutionContext context)
  {
    this.context = context;
    // A build result that is not a Boolean makes this cast throw ClassCastException; null passes
    // through as null.
    return (Boolean) build();
  }

  public BooleanRequest(Object value, Dsl dsl, OperationFactory<Boolean> operationFactory)
  {
    super(dsl, operationFactory);

    this.value = value;
  }

  public BooleanRequest(BooleanRequest r)
  {
    super(r);
    this.value = r.value;
  }
}
