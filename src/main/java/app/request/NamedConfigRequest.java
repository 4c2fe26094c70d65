/*
 * Named config request: built with a name, it takes optional visibility and scope overrides, then
 * either receives a config through accept or, via resolveConfig, fixes the context and hands a
 * copy to ConfigCallbackRequest.
 */
package app.request;

import ad.callback.Callback;
import base.context.ExecutionContext;
import app.dsl.Dsl;
import app.model.Config;
import ad.operation.OperationFactory;
import ad.operation.Unit;
import one.core.utils.Checks;

public class NamedConfigRequest extends NamedRequest implements Callback<Config>
{
  public NamedConfigRequest(String name, Dsl dsl, OperationFactory<Unit> operationFactory)
  {
    super(dsl, operationFactory);

    this.name = name;
  }

  public NamedConfigRequest withVisibility(String visibility)
  {
    // Passes through Checks.checkNotEmpty before replacing the "private" default.
    this.visibility = Checks.checkNotEmpty(visibility);
    return this;
  }

  public NamedConfigRequest withScope(String scope)
  {
    // Replaces the scope taken from the runtime defaults in NamedRequest.
    this.scope = Checks.checkNotEmpty(scope);
    return this;
  }

  public ConfigCallbackRequest resolveConfig(ExecutionContext context)
  {
    this.context = Checks.checkNotNull(context);
    return new ConfigCallbackRequest(this);
  }

  @Override
  public void accept(Config config)
  {
    this.config = config;
    build();
  }
}
