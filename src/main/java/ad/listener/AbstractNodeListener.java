package ad.listener;

import app.model.Result;

/**
 * A listener of a node that a statement delivers.
 */
public abstract class AbstractNodeListener implements Result<Object> {

}
