/*
 * Shared state of the indexed-item chain: a callback statement over Item plus the index, which the
 * copy constructor carries from IndexedRequest to IndexedResultRequest.
 */
package app.request;

import app.dsl.Dsl;
import app.model.Item;
import ad.operation.CallbackStatement;
import ad.operation.OperationFactory;
import ad.operation.Unit;

public class IndexedBaseRequest extends CallbackStatement<Item>
{
  public int index;

  public IndexedBaseRequest(Dsl dsl, OperationFactory<Unit> operationFactory)
  {
    super(dsl, operationFactory);
  }

  public IndexedBaseRequest(IndexedBaseRequest ib)
  {
    super(ib);
    this.index = ib.index;
  }
}
