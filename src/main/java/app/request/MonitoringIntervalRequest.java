/*
 * First monitoring stage: the constructor requires a node and withInterval requires an interval,
 * then copies everything into a MonitoringOptionsRequest for the remaining options.
 */
package app.request;

import ad.client.MonitorHandle;
import app.dsl.Dsl;
import ad.operation.OperationFactory;
import ad.util.Preconditions;
import com.ononedb.configurationshared.Interval;

public class MonitoringIntervalRequest extends MonitoringBaseRequest
{
  public MonitoringIntervalRequest(Object node, Dsl dsl, OperationFactory<MonitorHandle> operationFactory)
  {
    super(dsl, operationFactory);

    Preconditions.check(node != null);
    this.node = node;
  }

  public MonitoringOptionsRequest withInterval(Interval interval)
  {
    Preconditions.check(interval != null, "Monitoring interval should not be <null>.");

    this.interval = interval;
    return new MonitoringOptionsRequest(this);
  }
}
