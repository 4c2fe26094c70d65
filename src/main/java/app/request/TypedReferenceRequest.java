/*
 * Resolves a stored value into a OneTypedReference: resolveReference records the context and casts
 * the build result, which throws ClassCastException for any other type.
 */
package app.request;

import base.context.ExecutionContext;
import app.dsl.Dsl;
import ad.operation.OperationFactory;
import ad.operation.Statement;
import one.core.nodes.OneTypedReference;

public class TypedReferenceRequest<GType> extends Statement
{
  protected final Object value;

  public OneTypedReference resolveReference(ExecutionContext context)
  {
    this.context = context;
    return (OneTypedReference) build();
  }

  public TypedReferenceRequest(Object value, Dsl dsl, OperationFactory operationFactory)
  {
    super(dsl, operationFactory);

    this.value = value;
  }

  public TypedReferenceRequest(TypedReferenceRequest r)
  {
    super(r.dsl, r.operationFactory);

    this.value = r.value;
  }
}
