/*
 * Marks a Holder of GType as a listener, adding no members.
 */
package app.sync.listener;

import nx.core.utils.Holder;

public interface Listener<GType> extends Holder<GType> {
}
