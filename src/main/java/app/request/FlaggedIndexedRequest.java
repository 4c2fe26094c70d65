/*
 * Final flagged stage: withIndex stores the index and wraps this request in a NamedStatement.
 */
package app.request;

import ad.operation.NamedStatement;

public class FlaggedIndexedRequest extends BaseRequest
{
  public NamedStatement withIndex(Integer index)
  {
    // A null Integer throws NullPointerException when unboxed into the int field.
    this.index = index;
    return new NamedStatement(this);
  }

  public FlaggedIndexedRequest(BaseRequest request)
  {
    super(request);
  }
}
