package nx.core.domain;

/**
 * Marks an entry that a store keeps and can take back.
 */
public interface Element {

}
