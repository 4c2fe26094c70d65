/*
 * Final stage of the active-request chain: withIndex records the index and wraps this request in a
 * CallbackOperation.
 */
package app.request;

import ad.operation.CallbackOperation;

public class ActiveIndexedRequest extends BaseRequest
{
  public CallbackOperation withIndex(Integer index)
  {
    // Unboxing into the int field means a null index throws NullPointerException here.
    this.index = index;
    return new CallbackOperation(this);
  }

  public ActiveIndexedRequest(BaseRequest request)
  {
    super(request);
  }
}
