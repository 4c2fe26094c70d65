/*
 * Stand-in for the sign-in service of the server, which cannot be had: keeps registered users and
 * their sessions in memory and refuses a wrong password.
 */
package nx.server.standin;

import de.mxro.async.callbacks.ListCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import nx.remote.RemoteConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.login.LoginResponse;
import nx.remote.messages.login.LoginWithSessionIdMessage;
import nx.remote.messages.login.LoginWithUsernameAndPasswordMessage;
import nx.remote.messages.login.RegisterUserMessage;

/**
 * Answers registrations and logins with the session they open, or why they are refused.
 */
class SignIn implements RemoteConnection {

    private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();

    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();

    @Override
    public void send(final List<RemoteMessage> messages, final ListCallback<RemoteResponse> callback) {
        final List<RemoteResponse> responses = new ArrayList<RemoteResponse>(messages.size());
        for (final RemoteMessage message : messages) {
            responses.add(answer(message));
        }
        callback.onSuccess(responses);
    }

    private LoginResponse answer(final RemoteMessage message) {
        if (message instanceof RegisterUserMessage) {
            final RegisterUserMessage register = (RegisterUserMessage) message;
            if (passwords.putIfAbsent(register.userName, register.password) != null) {
                return refused("User [" + register.userName + "] is already registered.");
            }
            return openSession(register.userName);
        }
        if (message instanceof LoginWithUsernameAndPasswordMessage) {
            final LoginWithUsernameAndPasswordMessage login = (LoginWithUsernameAndPasswordMessage) message;
            if (!login.password.equals(passwords.get(login.userName))) {
                return refused("Wrong user name or password for [" + login.userName + "].");
            }
            return openSession(login.userName);
        }
        final String sessionId = ((LoginWithSessionIdMessage) message).sessionId;
        final String userName = sessions.get(sessionId);
        if (userName == null) {
            return refused("Unknown session [" + sessionId + "].");
        }
        return new LoginResponse(userName, sessionId, null);
    }

    private LoginResponse openSession(final String userName) {
        final String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, userName);
        return new LoginResponse(userName, sessionId, null);
    }

    private static LoginResponse refused(final String reason) {
        return new LoginResponse(null, null, new Exception(reason));
    }

}
