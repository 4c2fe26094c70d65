package nx.auth;

import java.io.Serializable;

/**
 * Whom a message is sent for; it travels with every authorized message.
 */
public class Identity implements Serializable {

    /**
     * Change this when the fields change, or stored identities will no longer read back.
     */
    private static final long serialVersionUID = 1L;

    private final String name;

    public Identity(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // A null name shows as "null".
        return "Identity [" + name + "]";
    }

}
