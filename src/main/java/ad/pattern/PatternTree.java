/*
 * Keeps a pattern tree for reading, and its text form appends the pattern's root node.
 */
package ad.pattern;

import nx.core.domain.Tree;

public class PatternTree {

   private Tree<?> pattern;

   public Tree<?> getPattern() {
      return pattern;
   }

   @Override
   public String toString() {
      return super.toString() +
      		" with Pattern-Root: " + pattern.getRoot().toString();
   }
}
