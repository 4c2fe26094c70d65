package app.request;

import ad.callback.Callback;
import app.core.Target;
import app.model.Item;

public class IndexedResultRequest extends IndexedBaseRequest
{
  /**
   * Context is not null-checked. The callback runs buildCallback when an item arrives.
   */
  public Callback<Item> resolveCallback(Target context)
  {
    this.context = context;
    return new IndexedCallback(this);
  }

  public IndexedResultRequest(IndexedBaseRequest i)
  {
    super(i);
  }
}
