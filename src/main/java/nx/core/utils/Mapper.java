package nx.core.utils;

/**
 * Maps a node or id to the one that stands for it elsewhere.
 */
public interface Mapper {

	/**
	 * What stands for the node or id elsewhere.
	 */
	Object map(Object node);

}
