/*
 * Hands an async batch result back to its ObjectBatchResultRequest: accept passes the result
 * through Checks.checkNotNull, stores it on the request and then runs build.
 */
package app.request;

import ad.callback.Callback;
import app.model.Result;
import one.core.utils.Checks;

class BatchCallback implements Callback<Result<Object>>
{

  final ObjectBatchResultRequest request;

  BatchCallback(ObjectBatchResultRequest request)
  {
    this.request = request;
  }

  @Override
  public void accept(Result<Object> response)
  {
    request.result = Checks.checkNotNull(response);
    request.build();
  }
}
