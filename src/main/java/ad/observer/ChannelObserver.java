package ad.observer;

/**
 * Told the events of a channel to a server; they are those of a connection.
 */
public interface ChannelObserver extends ConnectionObserver {

}
