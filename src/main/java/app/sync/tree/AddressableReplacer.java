/*
 * Replacement rule that AddressableTreeSyncer applies while mapping a tree. Each Addressable child
 * becomes a reference, while references, temporary decorators, other values and the tree's own
 * root stay as they are.
 */
package app.sync.tree;

import nx.core.Addressable;
import nx.core.Nodes;
import nx.core.Parent;
import nx.core.decorators.v01.TemporaryAddressableDecorator;
import nx.core.domain.Replacer;
import nx.core.nodes.v01.Reference;

class AddressableReplacer implements Replacer {

    final AddressableTreeSyncer owner;
    private final Addressable root;

    AddressableReplacer(AddressableTreeSyncer owner, Addressable root) {
        this.owner = owner;
        this.root = root;
    }

    @Override
    final public Object replace(final Parent parent, final Object child) {
        // The root is matched by identity, not by equality.
        if (child instanceof Addressable && !(child instanceof Reference) && !(child instanceof TemporaryAddressableDecorator) &&  child != root)
            return Nodes.reference((Addressable) child);
        else
            return child;
    }

}
