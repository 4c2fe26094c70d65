package app.model;

import ad.model.NodeData;

/**
 * Receives the node a request has changed, or why the change failed.
 */
public interface Result<NodeType>
{

  void onSuccess(NodeData<NodeType> node);

  /**
   * Told instead of onSuccess when the change failed.
   */
  void onError(Throwable t);

}
