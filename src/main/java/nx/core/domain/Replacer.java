package nx.core.domain;

import nx.core.Parent;

/**
 * Puts another node in the place of a child of a parent.
 */
public interface Replacer {

	/**
	 * The returned object takes the place of the child; Transformations passes the tree as the
	 * parent.
	 */
	Object replace(Parent parent, Object child);

}
