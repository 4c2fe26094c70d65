package app.request;

import app.dsl.Dsl;
import ad.operation.OperationFactory;
import ad.operation.Unit;

public class ObjectOptionsRequest extends OptionsRequest
{
  public ObjectOptionsRequest(Object node, boolean active, Dsl dsl, OperationFactory<Unit> operationFactory)
  {
    // The argument named active is passed as enabled.
    super(node, active, dsl, operationFactory);
  }
}
