package app.processing;

/**
 * Told once a processor has stopped, or why it could not.
 */
public interface StopListener
{
  void onStopped();

  /**
   * Told instead of onStopped when the executor failed to shut down.
   */
  void onFailure(Throwable cause);
}
