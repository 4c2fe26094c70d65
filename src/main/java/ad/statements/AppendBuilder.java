/*
 * Holds a value and builds, for each target Addressable passed to build, a managed append
 * statement. That statement wraps the network action appending the value as a node to the target.
 * The same builder can produce statements for several targets.
 */
package ad.statements;

import nx.core.Addressable;
import nx.core.NetworkActions;
import nx.persistence.ModifyingStatement;
import nx.persistence.statements.v01.ManagedAppendStatement;

public class AppendBuilder {

  private final Object value;

  public AppendBuilder(final Object value) {
    super();
    this.value = value;
  }

  /**
   * Append {@link #value} to the given {@link Addressable}.
   */
  public ModifyingStatement build(final Addressable addressable) {

    return new ManagedAppendStatement(NetworkActions.append().node(value).to(addressable));

  }

}
