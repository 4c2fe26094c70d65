/*
 * Abstract Unit statement carrying a Handler, which subclasses such as SessionRequest set before
 * calling build; copies share the same handler.
 */
package app.request;

import app.dsl.Dsl;
import app.model.Handler;
import ad.operation.OperationFactory;
import ad.operation.Statement;
import ad.operation.Unit;

public abstract class HandleRequest extends Statement<Unit>
{
  public Handler handler;

  public HandleRequest(HandleRequest r)
  {
    super(r);
    this.handler = r.handler;
  }

  public HandleRequest(Dsl dsl, OperationFactory<Unit> operationFactory)
  {
    super(dsl, operationFactory);
  }
}
