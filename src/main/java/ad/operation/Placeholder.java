/*
 * Empty class: it declares no fields, constructors or methods.
 */
package ad.operation;

public class Placeholder
{
}
