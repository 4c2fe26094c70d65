package engine.remote;

import nx.auth.Identity;

/**
 * An identity of this machine that nodes are used for.
 */
public class AuthorizedLocalIdentity {

    private final Identity identity;

    public AuthorizedLocalIdentity(final Identity identity) {
        // The identity is fixed at construction.
        this.identity = identity;
    }

}
