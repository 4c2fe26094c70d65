package app.model;

/**
 * Receives the events of a request one by one: events, or the throwable that ended it.
 */
public interface Item
{

  /**
   * Called once per event; a throwable given here is what ended the request.
   */
  void handle(Object event);

}
