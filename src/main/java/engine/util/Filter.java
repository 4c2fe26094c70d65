package engine.util;

/**
 * Limits what an endpoint shows of its nodes.
 */
public interface Filter {

}
