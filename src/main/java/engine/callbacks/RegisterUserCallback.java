package engine.callbacks;

/**
 * Told the outcome of a registration.
 */
public interface RegisterUserCallback extends LoginResultCallback {

}
