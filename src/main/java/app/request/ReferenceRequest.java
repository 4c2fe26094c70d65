/*
 * Statement wrapping a typed reference: resolveReference records the context and returns the
 * untyped build result; the reference is final and the copy constructor shares it.
 */
package app.request;

import base.context.ExecutionContext;
import app.dsl.Dsl;
import ad.operation.OperationFactory;
import ad.operation.Statement;
import one.core.nodes.OneTypedReference;

public class ReferenceRequest<GType> extends Statement
{
  protected final OneTypedReference reference;

  public Object resolveReference(ExecutionContext context)
  {
    this.context = context;
    return build();
  }

  public ReferenceRequest(OneTypedReference reference, Dsl dsl, OperationFactory operationFactory)
  {
    super(dsl, operationFactory);

    this.reference = reference;
  }

  public ReferenceRequest(ReferenceRequest r)
  {
    super(r);
    this.reference = r.reference;
  }
}
