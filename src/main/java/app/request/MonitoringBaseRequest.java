/*
 * State for building a monitor, made of an interval, a count and a ResultCallback policy; it
 * starts empty in the DSL constructor and is copied from stage to stage until build yields a
 * MonitorHandle.
 */
package app.request;

import ad.client.MonitorHandle;
import app.dsl.Dsl;
import ad.callbacks.ResultCallback;
import ad.operation.DefinedStatement;
import ad.operation.OperationFactory;
import com.ononedb.configurationshared.Interval;

public class MonitoringBaseRequest extends DefinedStatement<MonitorHandle>
{
  protected Interval  interval;
  protected int       count;
  public ResultCallback policy;

  public MonitoringBaseRequest(MonitoringBaseRequest request)
  {
    super(request);
    this.interval = request.interval;
    this.count    = request.count;
    this.policy   = request.policy;
  }

  public MonitoringBaseRequest(Dsl dsl, OperationFactory<MonitorHandle> operationFactory)
  {
    super(dsl, operationFactory);
    // Count starts at 0 and the policy at null; the interval stays null until withInterval sets
    // it.
    this.count = 0;
    this.policy = null;
  }
}
