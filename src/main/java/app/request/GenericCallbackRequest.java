package app.request;

import ad.callback.Callback;
import app.core.Target;
import one.core.utils.Checks;

public class GenericCallbackRequest extends GenericRequest
{
  /**
   * Returns a callback. build runs only when that callback receives a result.
   */
  public Callback resolveCallback(Target context)
  {
    this.context = Checks.checkNotNull(context);
    return new GenericCallback(this);
  }

  public GenericCallbackRequest(GenericRequest r)
  {
    super(r);
  }
}
