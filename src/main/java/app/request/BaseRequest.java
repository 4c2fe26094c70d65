/*
 * Shared state for the value and index request chains; each stage is built from the previous one
 * by the copy constructor, so the flags, value, label and index carry down the chain.
 */
package app.request;

import app.dsl.Dsl;
import ad.operation.NodeStatement;
import ad.operation.OperationFactory;

public class BaseRequest<NodeType> extends NodeStatement<NodeType>
{
  protected boolean        enabled;
  public Object value;
  protected String         label;
  public boolean active;
  protected int            index;

  public BaseRequest(boolean enabled, boolean optional, Object node, Dsl dsl,
      OperationFactory<NodeType> operationFactory)
  {
    super(optional, dsl, operationFactory);
    this.enabled = enabled;
    this.node = node;
    // -1 marks that no index has been given yet; withIndex on the indexed stages replaces it.
    this.index = -1;
    this.active = true;
  }

  public BaseRequest(BaseRequest<NodeType> bf)
  {
    super(bf);
    this.enabled = bf.enabled;
    this.value   = bf.value;
    this.label   = bf.label;
    this.active  = bf.active;
    this.index   = bf.index;
  }
}
