/*
 * Immutable pair of read and write permissions, with a factory method for each of the four
 * combinations and a shared constant for each.
 */
package app.sync.access;

public abstract class AccessMode {

    public abstract boolean canRead();
    
    public abstract boolean canWrite();
    
    public static AccessMode readOnly() {
        return new AccessModeImpl(true, false);
    }
    
    public static AccessMode writeOnly() {
        return new AccessModeImpl(false, true);
    }
    
    public static AccessMode readWrite() {
        return new AccessModeImpl(true, true);
    }
    

    public static AccessMode none() {
        return new AccessModeImpl(false, false);
    }
    
    /**
     * The constants are created once, when the class loads, through the factories. Each factory
     * call returns a new instance, so compare modes by canRead and canWrite, not by reference.
     */
    public static final AccessMode NONE = AccessMode.none();
    public static final AccessMode READ_WRITE = AccessMode.readWrite();
    public static final AccessMode READ_ONLY = AccessMode.readOnly();
    public static final AccessMode WRITE_ONLY = AccessMode.writeOnly();
}
