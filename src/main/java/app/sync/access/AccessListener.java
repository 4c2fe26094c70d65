/*
 * Reports a closed state and registers or unregisters AccessCallback listeners.
 */
package app.sync.access;

public interface AccessListener {

    public boolean isClosed();
    
    public void addListener(AccessCallback callback);
    
    public void removeListener(AccessCallback callback);
    
}
