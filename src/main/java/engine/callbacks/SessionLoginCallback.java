package engine.callbacks;

/**
 * Told the outcome of a login with a session id.
 */
public interface SessionLoginCallback extends LoginResultCallback {

}
