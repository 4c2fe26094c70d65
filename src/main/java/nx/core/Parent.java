package nx.core;

/**
 * The node whose children are handed to a replacer.
 */
public interface Parent {

}
