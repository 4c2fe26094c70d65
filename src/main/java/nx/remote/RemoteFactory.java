/*
 * Static factories for the default response handler and for a BasicSession built over a given
 * SessionState model.
 */
package nx.remote;

import engine.model.SessionState;
import engine.remote.DefaultResponseHandler;
import engine.session.BasicSession;

public class RemoteFactory {

    public static ResponseHandler newDefault() {

        return new DefaultResponseHandler();
    }

    @SuppressWarnings("unchecked")
    public static RemoteSession forModel(
            final SessionState model) {

        return new BasicSession(model);
    }

}
