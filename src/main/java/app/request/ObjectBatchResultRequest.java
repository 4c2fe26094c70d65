/*
 * resolveCallback fixes the context and returns a BatchCallback, which stores the arriving batch
 * result on this request and builds it.
 */
package app.request;

import ad.callback.Callback;
import base.context.ExecutionContext;
import app.model.Result;
import one.core.utils.Checks;

public class ObjectBatchResultRequest extends ObjectBaseRequest
{
  public Callback<Result<Object>> resolveCallback(ExecutionContext context)
  {
    this.context = Checks.checkNotNull(context);
    return new BatchCallback(this);
  }

  public ObjectBatchResultRequest(ObjectBaseRequest r)
  {
    super(r);
  }
}
