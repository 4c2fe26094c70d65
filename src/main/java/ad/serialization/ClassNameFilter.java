/*
 * Accepts an object only when its exact runtime class name is in the set; null input throws
 * NullPointerException.
 */
package ad.serialization;

import ad.filter.ObjectFilter;

import java.util.Set;

class ClassNameFilter implements ObjectFilter
{
    private final Set<String> names;

    ClassNameFilter(Set<String> names)
    {
        this.names = names;
    }

    @Override
    public boolean accepts(Object instance)
    {
        return names.contains(instance.getClass().getName());
    }
}
