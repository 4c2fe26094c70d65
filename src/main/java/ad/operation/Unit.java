/*
 * Empty result type for several operations; INSTANCE is a shared instance.
 */
package ad.operation;

public class Unit
{
    public static final Unit INSTANCE = new Unit();
}
