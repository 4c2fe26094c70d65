/*
 * resolveValue fixes the context through Checks.checkNotNull and returns the build result
 * directly.
 */
package app.request;

import base.context.ExecutionContext;
import one.core.utils.Checks;

public class ObjectResultRequest extends ObjectBaseRequest
{
  public Object resolveValue(ExecutionContext context)
  {
    this.context = Checks.checkNotNull(context);
    return build();
  }

  public ObjectResultRequest(ObjectBaseRequest r)
  {
    super(r);
  }
}
