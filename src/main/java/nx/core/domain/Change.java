package nx.core.domain;

/**
 * Marks a change to a network that is run later.
 */
public interface Change {

}
