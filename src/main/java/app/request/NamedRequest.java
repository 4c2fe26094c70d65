/*
 * Base for config requests keyed by name; it holds the visibility, the scope and the config that a
 * callback fills in before build.
 */
package app.request;

import app.dsl.Dsl;
import app.model.Config;
import ad.operation.OperationFactory;
import ad.operation.Statement;
import ad.operation.Unit;

public abstract class NamedRequest extends Statement<Unit>
{
  protected String name;
  protected String visibility;
  protected String scope;
  public Config config;

  public NamedRequest(Dsl dsl, OperationFactory<Unit> operationFactory)
  {
    super(dsl, operationFactory);
    name = null;
    // Defaults are visibility "private" and the scope from the DSL runtime defaults, so dsl must
    // not be null here.
    visibility = "private";
    scope = dsl.getRuntime().getDefaults().getScope();
    config = null;
  }

  public NamedRequest(NamedRequest request)
  {
    super(request);
    this.name = request.name;
    this.visibility = request.visibility;
    this.scope = request.scope;
    this.config = request.config;
  }
}
