package engine.util;

/**
 * The configuration of a session.
 */
public interface Config {

}
