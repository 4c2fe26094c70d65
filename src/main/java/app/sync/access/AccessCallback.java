/*
 * Callback with one completion signal and one error signal carrying its cause.
 */
package app.sync.access;

public interface AccessCallback {
    
    public void onDone();
    
    public void onError(Throwable cause);

}
