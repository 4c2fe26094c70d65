package engine.nodes;

/**
 * Where the engine gets nodes from.
 */
public interface NodeSource {

}
