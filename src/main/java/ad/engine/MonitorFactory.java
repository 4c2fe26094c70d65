/*
 * Turns a monitor statement into a SubscribeOperation whose result is the MonitorHandle that stops
 * the monitoring. EngineDsl.monitor pairs one with each MonitoringIntervalRequest; any statement
 * that is not a MonitoringBaseRequest throws ClassCastException at the cast.
 */
package ad.engine;

import ad.client.MonitorHandle;
import ad.operation.Operation;
import ad.operation.OperationFactory;
import ad.operation.Statement;
import app.request.MonitoringBaseRequest;

import one.engine.nx.internal.operations.SubscribeOperation;

/**
 * Creates operations that monitor a node; the statement must be a MonitoringBaseRequest.
 */
class MonitorFactory implements OperationFactory<MonitorHandle>
{
    final EngineDsl factory;

    MonitorFactory(EngineDsl factory)
    {
        this.factory = factory;
    }

    @Override
    public Operation<MonitorHandle> create(Statement<MonitorHandle> statement)
    {
        return new SubscribeOperation((MonitoringBaseRequest) statement);
    }
}
