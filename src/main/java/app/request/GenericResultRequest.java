package app.request;

import app.core.Target;
import one.core.utils.Checks;

public class GenericResultRequest extends GenericRequest
{
  /**
   * Context must be non-null. build runs synchronously.
   */
  public Object resolveValue(Target context)
  {
    this.context = Checks.checkNotNull(context);
    return build();
  }

  public GenericResultRequest(GenericRequest r)
  {
    super(r);
  }
}
