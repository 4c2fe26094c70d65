/*
 * Puts requests to a downstream connection through a queue. send appends each request to the
 * shared pending queue and triggers a RequestWatchdog, which polls an entry and passes it to
 * sendRequest; ResponseCallback then schedules delivery to the caller on the executor and
 * completes the gate so the watchdog takes the next entry. With debug enabled, send records a
 * trace exception and each dispatched request gets a 15-second timeout. shutdown runs in a fixed
 * order, downstream, then watchdog, then executor, each step started from the previous step's
 * callback.
 */
package app.queue;

import de.mxro.async.callbacks.ListCallback;
import de.mxro.service.callbacks.ShutdownCallback;

import java.util.List;
import java.util.Queue;

import ad.concurrent.ConcurrencyFactory;
import ad.concurrent.TaskExecutor;
import app.messaging.QueuedRequest;
import app.processing.Processor;
import nx.core.Addressables;
import nx.remote.RemoteConnection;
import nx.remote.StoppableConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

public class QueuedConnection implements StoppableConnection
{

  /**
   * Filled only by send and drained by RequestWatchdog.
   */
  final Queue<QueuedRequest> pending;

  private final TaskExecutor executor;

  private final Processor watchdog;

  @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
  private final boolean tracing = false;

  /**
   * Latest debug trace from send, overwritten on every call; TimeoutGuard attaches it as the cause
   * of its timeout exception, so it shows the most recent request, not necessarily the one that
   * timed out.
   */
  Throwable requestTrace;

  /**
   * Read by TimeoutGuard to reach its timers.
   */
  ConcurrencyFactory context;

  private final RemoteConnection downstream;

  /**
   * volatile so a flag set by shutdown is seen by send on other threads; once set, new requests
   * are rejected while entries already in pending stay there.
   */
  private volatile boolean shuttingDown;

  void sendRequest(final QueuedRequest entry, final Completion completion)
  {

    final Runnable cancelTimeout;

    // Without debug mode no timeout is armed and cancelTimeout stays null, which ResponseCallback
    // checks before running it.
    if (Addressables.isDebugEnabled())
    {
      cancelTimeout = new TimeoutGuard(this).armTimeout(entry);
    }
    else
    {
      cancelTimeout = null;
    }

    downstream.send(entry.messages,
                 new ResponseCallback(this, entry, cancelTimeout, completion));
  }

  @Override
  public void send(final List<RemoteMessage> messages,
                final ListCallback<RemoteResponse> callback)
  {
    if (shuttingDown)
    {
      // Once shutdown has begun, requests fail right away instead of being queued.
      callback.onFailure(new Exception("Please try again later."));
    }
    else
    {
      if (Addressables.isDebugEnabled())
      {
        requestTrace = new Exception(messages.toString());
      }
      final QueuedRequest entry = new QueuedRequest(messages,
                                                            callback);
      // The entry is queued before the trigger, so the watchdog finds it when it polls.
      pending.offer(entry);
      watchdog.trigger();
    }
  }

  void deliverResponses(final QueuedRequest entry, final List<RemoteResponse> responses)
  {
    // The caller's callback runs on the executor, not on the thread that delivered the responses.
    executor.execute(new SuccessNotifier(this, entry, responses));
  }

  void deliverFailure(final QueuedRequest entry, final Throwable cause)
  {
    executor.execute(new FailureNotifier(this, entry, cause));
  }

  @Override
  public void shutdown(final ShutdownCallback callback)
  {
    // Set before the downstream stops, so no new requests enter the queue during shutdown.
    shuttingDown = true;
    if (downstream instanceof StoppableConnection)
    {
      ((StoppableConnection) downstream).shutdown(new QueueShutdownCallback(this, callback));
    }
    else
    {
      finishShutdown(callback);
    }

  }

  final void finishShutdown(final ShutdownCallback callback)
  {

    stopWatchdog(callback);

  }

  private void stopWatchdog(final ShutdownCallback callback)
  {
    watchdog.stop(new WatchdogListener(this, callback));
  }

  final void completeShutdown(final ShutdownCallback callback)
  {
    // Last shutdown step: ShutdownCompletionListener turns the executor's outcome into the
    // caller's result.
    executor.shutdown(new ShutdownCompletionListener(this, callback));
  }

  public QueuedConnection(final RemoteConnection downstream, final ConcurrencyFactory context)
  {
    this.downstream = downstream;
    this.pending = context.newCollections().newQueue(QueuedRequest.class);
    executor = context.newExecutors().newExecutor(6, this);
    this.context = context;
    shuttingDown = false;
    // The watchdog gets its own executor, separate from the one that delivers results to callers.
    watchdog = new RequestWatchdog(this, context.newExecutors().newExecutor(this), context);
    watchdog.start(60000L);
  }

}
