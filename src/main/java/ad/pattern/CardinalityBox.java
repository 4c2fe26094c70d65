/*
 * Exposes a single cardinality of any type argument through a read-only getter.
 */
package ad.pattern;

import nx.core.domain.Cardinality;

/**
 * Holds a cardinality.
 */
public class CardinalityBox {

   private Cardinality<?> cardinality;

   public Cardinality<?> getCardinality() {
      return cardinality;
   }
}
