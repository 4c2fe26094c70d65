package engine.handlers;

/**
 * Added to a session to take part in it.
 */
public interface SessionHandler {

}
