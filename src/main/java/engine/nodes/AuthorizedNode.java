package engine.nodes;

/**
 * A node bound to the identity it is used for.
 */
public interface AuthorizedNode {

}
