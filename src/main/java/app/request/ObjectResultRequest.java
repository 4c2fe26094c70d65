package app.request;

import app.core.Target;
import one.core.utils.Checks;

public class ObjectResultRequest extends ObjectBaseRequest
{
  /**
   * Context must be non-null. build runs synchronously and its result is returned.
   */
  public Object resolveValue(Target context)
  {
    this.context = Checks.checkNotNull(context);
    return build();
  }

  public ObjectResultRequest(ObjectBaseRequest r)
  {
    super(r);
  }
}
