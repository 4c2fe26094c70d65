package app.model;

/**
 * What a client runs once it is shut down, and where a refused shutdown is reported.
 */
public interface Client
{

  /**
   * Runs once the client has shut down.
   */
  void run();

  /**
   * Told the exception when a shutdown is refused.
   */
  void onError(Exception e);

}
