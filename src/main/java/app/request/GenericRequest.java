/*
 * Base for the generic request chains, holding a value typed by NodeType; the value starts null
 * and the copy constructor carries it to the next stage.
 */
package app.request;

import app.dsl.Dsl;
import ad.operation.NodeStatement;
import ad.operation.OperationFactory;

public class GenericRequest<NodeType> extends NodeStatement<NodeType>
{
  protected NodeType value;

  public GenericRequest(boolean optional, Dsl dsl, OperationFactory<NodeType> operationFactory)
  {
    super(optional, dsl, operationFactory);
    this.value = null;
  }

  public GenericRequest(GenericRequest<NodeType> r)
  {
    super(r);
    this.value = r.value;
  }
}
