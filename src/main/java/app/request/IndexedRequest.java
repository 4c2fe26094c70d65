/*
 * Entry of the indexed-item chain: the constructor keeps the node, and withIndex stores the index
 * and returns an IndexedResultRequest built from this state.
 */
package app.request;

import app.dsl.Dsl;
import ad.operation.OperationFactory;
import ad.operation.Unit;

public class IndexedRequest extends IndexedBaseRequest
{
  public IndexedRequest(Object node, Dsl dsl, OperationFactory<Unit> operationFactory)
  {
    super(dsl, operationFactory);
    this.node = node;
  }

  public IndexedResultRequest withIndex(int index)
  {
    assert this.index >= 0;

    this.index = index;
    return new IndexedResultRequest(this);
  }
}
