/*
 * Async end of the generic chain: resolveCallback fixes the context and returns a GenericCallback,
 * which builds this request once a result arrives.
 */
package app.request;

import ad.callback.Callback;
import base.context.ExecutionContext;
import one.core.utils.Checks;

public class GenericCallbackRequest extends GenericRequest
{
  public Callback resolveCallback(ExecutionContext context)
  {
    this.context = Checks.checkNotNull(context);
    return new GenericCallback(this);
  }

  public GenericCallbackRequest(GenericRequest r)
  {
    super(r);
  }
}
