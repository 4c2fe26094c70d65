/*
 * Starts the append chain: appendValue(value).build(target) yields the statement.
 */
package ad.statements;

public class AppendFactory {

  public AppendBuilder appendValue(final Object value) {

    return new AppendBuilder(value);
  }
}
