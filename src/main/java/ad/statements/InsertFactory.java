/*
 * Starts the insert chain: insertValue(value).at(target).atPosition(index).
 */
package ad.statements;

public class InsertFactory {

  public InsertValueBuilder insertValue(final Object value) {

    return new InsertValueBuilder(value);

  }
}
