package engine.callbacks;

/**
 * Told the outcome of a login with user name and password.
 */
public interface PasswordLoginCallback extends LoginResultCallback {

}
