/*
 * Function returning its input unchanged, serving as a no-op wrapper.
 */
package ad.connection;

import de.mxro.fn.Function;

class IdentityFunction implements Function<Object, Object> {

  @Override
  public Object apply(final Object input) {

    return input;
  }

}
