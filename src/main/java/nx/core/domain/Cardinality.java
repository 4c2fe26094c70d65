package nx.core.domain;

/**
 * How many nodes a pattern node stands for.
 */
public interface Cardinality<GPNode> {

}
