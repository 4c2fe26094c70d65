/*
 * Plain request, neither enabled nor optional: withObject stores the payload as the value and
 * wraps this request in a NamedStatement, so the index stays -1.
 */
package app.request;

import app.dsl.Dsl;
import ad.operation.NamedStatement;
import ad.operation.OperationFactory;

public class SimpleRequest extends BaseRequest
{
  public NamedStatement withObject(Object payload)
  {
    value = payload;
    return new NamedStatement(this);
  }

  public SimpleRequest(Object node, Dsl dsl, OperationFactory operationFactory)
  {
    super(false, false, node, dsl, operationFactory);
  }
}
