/*
 * Predicate that accepts only remote messages that MessageTypes classifies as seed messages.
 */
package app.remote.seed;

import nx.remote.messages.RemoteMessage;
import util.predicate.Predicate;
import app.messaging.MessageTypes;

class RemoteFilter implements Predicate<RemoteMessage> {

    @Override
    public boolean test(RemoteMessage t) {
        return MessageTypes.isSeedMessage(t);
    }

}
