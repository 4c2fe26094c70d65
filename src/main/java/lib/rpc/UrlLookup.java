package lib.rpc;

/**
 * Knows the urls that messages are sent to.
 */
public interface UrlLookup {

}
