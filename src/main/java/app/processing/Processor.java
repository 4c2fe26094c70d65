package app.processing;

import java.util.concurrent.atomic.AtomicBoolean;

import ad.concurrent.ConcurrencyFactory;
import ad.concurrent.ShutdownListener;
import ad.concurrent.TaskExecutor;
import ad.concurrent.TimerHandle;

/**
 * Runs process on its executor when triggered, one run at a time: a run holds the gate until it
 * releases it. A trigger during a run starts another run once the gate is released; within a run,
 * on the executor's own thread, the next run follows in the same task. Once started, a timer also
 * triggers it at the given interval.
 */
public abstract class Processor
{

  private final TaskExecutor executor;

  private final ConcurrencyFactory context;

  /**
   * True from a run's start until its gate is released; only the thread that flips it from false
   * starts the next run.
   */
  private final AtomicBoolean running = new AtomicBoolean(false);

  /**
   * Set by every trigger and cleared at the start of each run, so a trigger during a run is not
   * lost.
   */
  private final AtomicBoolean triggered = new AtomicBoolean(false);

  /**
   * The thread inside run; a trigger from it leaves the next run to the loop instead of queueing a
   * task.
   */
  private volatile Thread runner;

  private final ProcessingGate gate = new ProcessingGate()
  {
    @Override
    public void release()
    {
      // Cleared before triggered is read: a concurrent trigger either starts the run itself or is
      // seen here.
      running.set(false);
      if (triggered.get())
      {
        trigger();
      }
    }
  };

  private final Runnable run = new Runnable()
  {
    @Override
    public void run()
    {
      runner = Thread.currentThread();
      try
      {
        // Repeats only while started, triggered again during process, and the gate was already
        // released.
        do
        {
          // Cleared before process, so a trigger during this run causes one more.
          triggered.set(false);
          process(gate);
        }
        while (started && triggered.get() && running.compareAndSet(false, true));
      }
      finally
      {
        runner = null;
      }
    }
  };

  private volatile boolean started;

  private TimerHandle timer;

  public Processor(final TaskExecutor executor, final ConcurrencyFactory context)
  {
    this.executor = executor;
    this.context = context;
  }

  public abstract void process(ProcessingGate gate);

  public void trigger()
  {
    triggered.set(true);
    // No run before start or after stop, and none from the runner thread, whose loop takes the
    // trigger up; otherwise only the caller that wins running queues a task.
    if (!started || Thread.currentThread() == runner || !running.compareAndSet(false, true))
    {
      return;
    }
    executor.execute(run);
  }

  public void start(final long interval)
  {
    started = true;
    // The interval is narrowed to int and used both as the first delay and as the period.
    timer = context.newTimers().scheduleAtFixedRate((int) interval, (int) interval, new Runnable()
    {
      @Override
      public void run()
      {
        trigger();
      }
    });
    // Runs once now rather than waiting for the first tick.
    trigger();
  }

  /**
   * Runs already started finish; the listener is told once the executor has shut down.
   */
  public void stop(final StopListener listener)
  {
    // Cleared first, so triggers from here on start no run.
    started = false;
    timer.cancel();
    executor.shutdown(new ShutdownListener()
    {
      @Override
      public void onShutdown()
      {
        listener.onStopped();
      }

      @Override
      public void onError(final Throwable t)
      {
        listener.onFailure(t);
      }
    });
  }

}
