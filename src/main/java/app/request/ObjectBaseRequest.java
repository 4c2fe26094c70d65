/*
 * Base of the object request chains; the value set by withValue in ObjectRequest or
 * ObjectBatchRequest is copied into each later stage.
 */
package app.request;

import app.dsl.Dsl;
import ad.operation.NodeStatement;
import ad.operation.OperationFactory;

public class ObjectBaseRequest extends NodeStatement<Object>
{
  protected Object value;

  public ObjectBaseRequest(ObjectBaseRequest r)
  {
    super(r);
    this.value = r.value;
  }

  public ObjectBaseRequest(boolean optional, Dsl dsl, OperationFactory<Object> operationFactory)
  {
    super(optional, dsl, operationFactory);
  }
}
