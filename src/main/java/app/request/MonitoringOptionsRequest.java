/*
 * Last monitoring stage, configured in place: withTarget and withCount return this, so they chain
 * in any order, while withPolicy sets the policy and builds the MonitorHandle, so it must come
 * last.
 */
package app.request;

import ad.client.MonitorHandle;
import base.context.ExecutionContext;
import ad.callbacks.ResultCallback;
import ad.util.Preconditions;

public class MonitoringOptionsRequest extends MonitoringBaseRequest
{
  public MonitoringOptionsRequest(MonitoringBaseRequest request)
  {
    super(request);
  }

  public MonitoringOptionsRequest withTarget(ExecutionContext context)
  {
    Preconditions.check(context != null);

    this.context = context;
    return this;
  }

  public MonitoringOptionsRequest withCount(int count)
  {
    // Zero is allowed; only a negative count fails this check.
    Preconditions.check(count >= 0);
    this.count = count;
    return this;
  }

  public MonitorHandle withPolicy(ResultCallback policy)
  {
    Preconditions.check(policy != null);

    this.policy = policy;
    return build();
  }
}
