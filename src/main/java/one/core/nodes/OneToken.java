package one.core.nodes;

/**
 * A token that grants access to a node.
 */
public interface OneToken {

}
