/*
 * Unit statement fixed to a context at construction that waits for a Handler; accept guards
 * against null with Preconditions.check, stores the handler and runs build.
 */
package app.request;

import ad.callback.Callback;
import base.context.ExecutionContext;
import app.dsl.Dsl;
import app.model.Handler;
import ad.operation.OperationFactory;
import ad.operation.Unit;
import ad.util.Preconditions;

public class SessionRequest extends HandleRequest implements Callback<Handler>
{
  public SessionRequest(ExecutionContext context, Dsl dsl, OperationFactory<Unit> operationFactory)
  {
    super(dsl, operationFactory);
    this.context = context;
  }

  @Override
  public void accept(Handler handler)
  {
    Preconditions.check(handler != null, "Callback must not be <null>");
    this.handler = handler;
    build();
  }
}
