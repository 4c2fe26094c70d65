/*
 * Concrete OptionsRequest that adds nothing; it passes the node, enabled flag, DSL and factory
 * straight to the parent.
 */
package app.request;

import app.dsl.Dsl;
import ad.operation.OperationFactory;
import ad.operation.Unit;

public class ObjectOptionsRequest extends OptionsRequest
{
  public ObjectOptionsRequest(Object node, boolean enabled, Dsl dsl, OperationFactory<Unit> operationFactory)
  {
    super(node, enabled, dsl, operationFactory);
  }
}
