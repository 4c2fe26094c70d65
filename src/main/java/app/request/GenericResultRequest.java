/*
 * Synchronous end of the generic chain: resolveValue fixes the context and returns whatever build
 * produces.
 */
package app.request;

import base.context.ExecutionContext;
import one.core.utils.Checks;

public class GenericResultRequest extends GenericRequest
{
  public Object resolveValue(ExecutionContext context)
  {
    this.context = Checks.checkNotNull(context);
    return build();
  }

  public GenericResultRequest(GenericRequest r)
  {
    super(r);
  }
}
