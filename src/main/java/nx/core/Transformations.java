package nx.core;

import java.util.ArrayList;
import java.util.List;

import nx.core.domain.Replacer;
import nx.core.domain.Tree;

/**
 * Transformations of the children of a tree.
 */
public class Transformations {

	public static Mapping mapping() {
		return new Mapping();
	}

	public static class Mapping {

		public Replacing using(Replacer replacer) {
			// Gives one result per child, in the tree's child order; the tree is not changed. The
			// replacer gets the tree as its parent.
			return tree -> {
				List<Object> children = new ArrayList<Object>();
				for (Object child : tree.getChildren()) {
					children.add(replacer.replace(tree, child));
				}
				return children;
			};
		}

	}

	/**
	 * Replaces each child of the root of a tree.
	 */
	public interface Replacing {

		List<Object> apply(Tree<?> tree);

	}

}
