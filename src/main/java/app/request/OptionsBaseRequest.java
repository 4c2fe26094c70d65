/*
 * State for option requests that end in a ResultCallback: enabled and active flags, the options
 * and a count, all carried over by the copy constructor.
 */
package app.request;

import app.core.Options;
import app.dsl.Dsl;
import ad.callbacks.ResultCallback;
import ad.operation.CallbackStatement;
import ad.operation.OperationFactory;
import ad.operation.Unit;

public class OptionsBaseRequest<Type> extends CallbackStatement<ResultCallback<Type>>
{
  public boolean enabled;
  public boolean active;
  protected Options<Type>         options;
  protected int            count;

  public OptionsBaseRequest(Dsl dsl, OperationFactory<Unit> operationFactory)
  {
    super(dsl, operationFactory);

    // Starts disabled, inactive and with a count of 0; options stays null here.
    this.count   = 0;
    this.enabled = false;
    this.active  = false;
  }

  public OptionsBaseRequest(OptionsBaseRequest<Type> or)
  {
    super(or);
    this.enabled = or.enabled;
    this.active  = or.active;
    this.options = or.options;
    this.count   = or.count;
  }
}
