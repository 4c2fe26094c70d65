package ad.client;

/**
 * Listens to a list of types.
 */
public interface TypeListener {

}
