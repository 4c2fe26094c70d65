package one.engine.nx.internal.operations;

import ad.operation.Operation;
import ad.operation.Unit;
import app.request.HandleRequest;
import base.context.ExecutionContext;

/**
 * Runs the handler of a session request on the client of the session.
 */
public class HandleOperation  extends HandleRequest
      implements Operation<Unit> {

  public 
  HandleOperation(HandleRequest request) {
    super(request);
  }


  @Override
  public Unit apply(ExecutionContext context) {
    // The handler goes to the client's scheduler instead of being called inside apply.
    OperationRunner.schedule(context, handler);
    return Unit.INSTANCE;
  }
}
