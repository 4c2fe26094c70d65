/*
 * Fixes the node to replace, and with builds a managed replace statement setting that node's
 * content to the new value.
 */
package ad.statements;

import nx.core.Addressable;
import nx.persistence.statements.v01.ManagedReplaceStatement;

public class ReplaceBuilder {

  private final Addressable target;

  public ManagedReplaceStatement with(final Object newValue) {
    return new ManagedReplaceStatement(target, newValue);
  }

  public ReplaceBuilder(final Addressable target) {
    super();
    this.target = target;
  }

}
