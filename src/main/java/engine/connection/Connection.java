package engine.connection;

/**
 * A connection of the engine to a server.
 */
public interface Connection {

}
