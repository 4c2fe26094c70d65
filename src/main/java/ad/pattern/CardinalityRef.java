/*
 * Exposes one cardinality of any type argument through a getter, with no setter.
 */
package ad.pattern;

import nx.core.domain.Cardinality;

/**
 * References a cardinality.
 */
public class CardinalityRef {

    private Cardinality<?> cardinality;

    public Cardinality<?> getCardinality() {
        return cardinality;
    }
}
