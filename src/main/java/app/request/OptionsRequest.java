/*
 * Option request configured in place: withName, enable, withTarget and withCount each return this,
 * and the request finishes when a ResultCallback reaches accept, which stores it and runs
 * buildCallback.
 */
package app.request;

import ad.callback.Callback;
import base.context.ExecutionContext;
import app.dsl.Dsl;
import app.model.Result;
import ad.callbacks.ResultCallback;
import ad.operation.OperationFactory;
import ad.operation.Unit;
import one.core.utils.Checks;

public abstract class OptionsRequest extends OptionsBaseRequest implements Callback<ResultCallback>
{
  public OptionsRequest(Object node, boolean enabled, Dsl dsl, OperationFactory<Unit> operationFactory)
  {
    super(dsl, operationFactory);

    this.node    = node;
    // The enabled flag comes from the caller; active stays false until enable is called.
    this.enabled = enabled;
  }

  public OptionsRequest withName(String name)
  {
    this.name = Checks.checkNotNull(name);
    return this;
  }

  public OptionsRequest enable()
  {
    this.active = true;
    return this;
  }

  public OptionsRequest withTarget(ExecutionContext requester)
  {
    this.context = requester;
    return this;
  }

  public OptionsRequest withCount(int count)
  {
    // Any int is stored, negative values included, since no range check is made here.
    this.count = count;
    return this;
  }

  /**
   * The load as a callback that takes the listener of the node; the load runs in the context once
   * the listener is given.
   */
  public Callback<Result<Object>> createCallback(ExecutionContext context)
  {
    this.context = context;
    // Each listener given to the returned callback is wrapped with the node in a
    // LoadedNodeCallback and sent through accept, so it ends in buildCallback.
    return listener -> accept(new LoadedNodeCallback(node, listener));
  }

  @Override
  public void accept(ResultCallback result)
  {
    this.callback = result;
    buildCallback();
  }
}
