package engine.model;

/**
 * The state a remote session is made from.
 */
public interface SessionState {

}
