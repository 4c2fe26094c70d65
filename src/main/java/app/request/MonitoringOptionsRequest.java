package app.request;

import app.core.Monitor;
import app.core.Target;
import app.model.Policy;
import app.util.Preconditions;

public class MonitoringOptionsRequest extends MonitoringBaseRequest
{
  public MonitoringOptionsRequest(MonitoringBaseRequest request)
  {
    super(request);
  }

  public MonitoringOptionsRequest withTarget(Target context)
  {
    Preconditions.check(context != null);

    this.context = context;
    return this;
  }

  public MonitoringOptionsRequest withCount(int count)
  {
    // Zero is allowed. Negative values are rejected.
    Preconditions.check(count >= 0);
    this.count = count;
    return this;
  }

  /**
   * Terminal step. It rejects a null policy and builds synchronously.
   */
  public Monitor withPolicy(Policy policy)
  {
    Preconditions.check(policy != null);

    this.policy = policy;
    return build();
  }
}
