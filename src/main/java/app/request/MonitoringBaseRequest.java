package app.request;

import app.core.Monitor;
import app.dsl.Dsl;
import app.model.Policy;
import ad.operation.DefinedStatement;
import ad.operation.OperationFactory;
import com.ononedb.configurationshared.Interval;

public class MonitoringBaseRequest extends DefinedStatement<Monitor>
{
  protected Interval  interval;
  protected int       count;
  public Policy policy;

  public MonitoringBaseRequest(MonitoringBaseRequest request)
  {
    super(request);
    this.interval = request.interval;
    this.count    = request.count;
    this.policy   = request.policy;
  }

  /**
   * interval stays null until withInterval sets it. count defaults to 0 and policy to null.
   */
  public MonitoringBaseRequest(Dsl dsl, OperationFactory<Monitor> operationFactory)
  {
    super(dsl, operationFactory);
    this.count = 0;
    this.policy = null;
  }
}
