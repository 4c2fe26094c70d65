package app.model;

/**
 * Told the events of a connection or channel, which may also close.
 */
public interface State extends Settings
{

  /**
   * Told once the connection or channel has closed.
   */
  void onClosed();

}
