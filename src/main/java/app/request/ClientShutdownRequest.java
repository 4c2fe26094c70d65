/*
 * Shutdown statement that waits for a client: the context is fixed at construction, and accept
 * stores the delivered client and runs build straight away.
 */
package app.request;

import ad.callback.Callback;
import base.context.ExecutionContext;
import app.dsl.Dsl;
import app.model.Client;
import ad.operation.OperationFactory;
import ad.operation.Unit;
import ad.util.Preconditions;

public class ClientShutdownRequest extends ClientRequest implements Callback<Client>
{
  public ClientShutdownRequest(ExecutionContext context, Dsl dsl, OperationFactory<Unit> operationFactory)
  {
    super(dsl, operationFactory);
    this.context = context;
  }

  @Override
  public void accept(Client client)
  {
    Preconditions.check(client != null);
    // Tests the context given to the constructor, and only when assertions are enabled.
    assert(context != null): "Client should always be preinitialized for shutdown.";

    this.client = client;
    build();
  }
}
