/*
 * Callback from IndexedResultRequest.resolveCallback; accept puts the delivered item into the
 * request's callback field and runs buildCallback.
 */
package app.request;

import ad.callback.Callback;
import app.model.Item;

class IndexedCallback implements Callback<Item>
{
  final IndexedResultRequest request;

  IndexedCallback(IndexedResultRequest request)
  {
    this.request = request;
  }

  @Override
  public void accept(Item item)
  {
    request.callback = item;
    request.buildCallback();
  }
}
