/*
 * Returns an IndexedCallback after fixing the context; the item that callback receives is then run
 * through buildCallback on this request.
 */
package app.request;

import ad.callback.Callback;
import base.context.ExecutionContext;
import app.model.Item;

public class IndexedResultRequest extends IndexedBaseRequest
{
  public Callback<Item> resolveCallback(ExecutionContext context)
  {
    this.context = context;
    return new IndexedCallback(this);
  }

  public IndexedResultRequest(IndexedBaseRequest i)
  {
    super(i);
  }
}
