/*
 * Unit statement carrying a Client; subclasses such as ClientShutdownRequest fill the client
 * before build, and the copy constructor shares the same reference.
 */
package app.request;

import app.dsl.Dsl;
import app.model.Client;
import ad.operation.OperationFactory;
import ad.operation.Statement;
import ad.operation.Unit;

public class ClientRequest extends Statement<Unit>
{
  public Client client;

  public ClientRequest(Dsl dsl, OperationFactory<Unit> operationFactory)
  {
    super(dsl, operationFactory);
  }

  public ClientRequest(ClientRequest r)
  {
    super(r);
    this.client = r.client;
  }
}
