/*
 * Last post stage: withTarget fixes the context after Checks.checkNotNull, then the request waits
 * for an Item listener, and accept stores it and runs build with all post fields set.
 */
package app.request;

import ad.callback.Callback;
import base.context.ExecutionContext;
import app.model.Item;
import one.core.utils.Checks;

public class TargetPostRequest extends PostRequest implements Callback<Item>
{

  public TargetPostRequest(PostRequest prev)
  {
    super(prev);
  }

  public TargetPostRequest withTarget(ExecutionContext targetOrScope)
  {
    this.context = Checks.checkNotNull(targetOrScope);
    return this;
  }

  @Override
  public void accept(Item listener) {
    this.listener = Checks.checkNotNull(listener);
    build();
  }
}
