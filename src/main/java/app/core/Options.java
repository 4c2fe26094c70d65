package app.core;

/**
 * Accepts the values a load may deliver.
 */
public interface Options<Type>
{

  /**
   * True when the value is one this load may deliver.
   */
  boolean accepts(Object value);

}
