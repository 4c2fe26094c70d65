package ad.statements;

import nx.core.Addressable;

public class ReplaceFactory {

  /**
   * Replaces the content of the given {@link Addressable} with the given value.
   */
  public ReplaceBuilder replacing(final Addressable addressable) {
    // The new value is supplied afterwards through ReplaceBuilder.with.
    return new ReplaceBuilder(addressable);
  }

}
