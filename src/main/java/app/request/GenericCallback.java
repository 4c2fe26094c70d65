/*
 * Callback returned by GenericCallbackRequest.resolveCallback; accept passes the result through
 * Checks.checkNotNull, stores it on the request, then builds the request.
 */
package app.request;

import ad.callback.Callback;
import app.model.Result;
import one.core.utils.Checks;

class GenericCallback implements Callback<Result<?>>
{
  final GenericCallbackRequest request;

  GenericCallback(GenericCallbackRequest request)
  {
    this.request = request;
  }

  @Override
  public void accept(Result<?> result)
  {
    request.result = Checks.checkNotNull(result);
    request.build();
  }
}
