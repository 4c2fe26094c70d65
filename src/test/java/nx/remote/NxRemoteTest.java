/*
 * Runs registration, login, seed, realm and post requests against a test server, through a
 * MessageRouter from Loopback. The server starts once for the class and stops after the last test,
 * so both tests share one server. Each request fills an Outcome, and the assertions read it right
 * after the NxRemote call, so they rely on the reply arriving before that call returns.
 */
package nx.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import engine.callbacks.PasswordLoginCallback;
import engine.callbacks.PostResultCallback;
import engine.callbacks.RealmRequestCallback;
import engine.callbacks.RegisterUserCallback;
import engine.callbacks.SeedRequestCallback;
import engine.callbacks.SessionLoginCallback;
import nx.core.Nodes;
import nx.remote.messages.login.LoginWithSessionIdMessage;
import nx.remote.messages.login.LoginWithUsernameAndPasswordMessage;
import nx.remote.messages.login.RegisterUserMessage;
import nx.remote.nodes.v01.AuthorizationException;
import nx.server.standin.StandInServer;

public class NxRemoteTest {

	private static StandInServer server;

	private static RemoteConnection remote;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port, and getUrl reports the one chosen.
		server = StandInServer.start(0);
		// Routes the rpc calls to the server url plus /rpc.
		remote = Loopback.router(server.getUrl(), server.getUrl() + "/rpc");
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/**
	 * Keeps the last outcome it was told, as text, and the two values of a success.
	 */
	static class Outcome implements RegisterUserCallback, PasswordLoginCallback, SessionLoginCallback,
			SeedRequestCallback, RealmRequestCallback, PostResultCallback {

		/**
		 * Last outcome reported; a failure keeps the exception message after the failure prefix.
		 */
		String told;

		String first;

		String second;

		@Override
		public void onSuccess(String first, String second) {
			told = "success";
			this.first = first;
			this.second = second;
		}

		@Override
		public void onSeeded(String accessToken, String sessionKey) {
			// A seed reports its token and session key through the two-value success, so first
			// holds the access token and second the session key.
			onSuccess(accessToken, sessionKey);
		}

		@Override
		public void onSuccess() {
			told = "success";
		}

		@Override
		public void onDoesNotExist() {
			told = "does not exist";
		}

		@Override
		public void onUnauthorized(AuthorizationException e) {
			told = "unauthorized";
		}

		@Override
		public void onFailure(Throwable t) {
			told = "failure: " + t.getMessage();
		}
	}

	@Test
	public void aRegisteredUserLogsInWithTheRightPasswordOnly() {
		Outcome registered = new Outcome();
		NxRemote.registerUser(remote, new RegisterUserMessage("ann", "secret"), registered);
		assertEquals("success", registered.told);
		assertEquals("ann", registered.first);

		Outcome login = new Outcome();
		NxRemote.loginWithUsernamePassword(remote, new LoginWithUsernameAndPasswordMessage("ann", "secret"), login);
		assertEquals("success", login.told);
		// Each login gets a fresh session, different from the one registration gave.
		assertNotEquals(registered.second, login.second);

		Outcome wrong = new Outcome();
		NxRemote.loginWithUsernamePassword(remote, new LoginWithUsernameAndPasswordMessage("ann", "guess"), wrong);
		assertEquals("failure: Wrong user name or password for [ann].", wrong.told);

		Outcome again = new Outcome();
		NxRemote.registerUser(remote, new RegisterUserMessage("ann", "other"), again);
		assertEquals("failure: User [ann] is already registered.", again.told);

		Outcome resumed = new Outcome();
		// The session from the password login resumes the same user; a made-up session is refused.
		NxRemote.loginWithSessionId(remote, new LoginWithSessionIdMessage(login.second), resumed);
		assertEquals("ann", resumed.first);
		NxRemote.loginWithSessionId(remote, new LoginWithSessionIdMessage("made-up"), resumed);
		assertTrue(resumed.told.startsWith("failure: Unknown session"));
	}

	@Test
	public void aSeedAndARealmAreNodesThatTakePostsWithTheirToken() {
		Outcome seed = new Outcome();
		NxRemote.requestSeed(remote, "ann", seed);
		assertEquals("success", seed.told);
		// The seed node's address ends with the seed's session key.
		String seedNode = server.getUrl() + "/seed/" + seed.second;

		Outcome realm = new Outcome();
		String realmNode = server.getUrl() + "/realms/one";
		// The last argument is the realm's guard token; asking again with another guard fails
		// because the realm already exists.
		NxRemote.requestRealm(remote, "one", realmNode, realm, "guard");
		assertEquals(realmNode, realm.first);
		Outcome otherGuard = new Outcome();
		NxRemote.requestRealm(remote, "one", realmNode, otherGuard, "other");
		assertTrue(otherGuard.told.startsWith("failure: Realm [one] exists"));

		// The seed's token works twice in a row. The realm accepts its guard but refuses the seed
		// token, and an unknown seed node reports that it does not exist.
		assertEquals("success", post(seedNode, seed.first));
		assertEquals("success", post(seedNode, seed.first));
		assertEquals("success", post(realmNode, "guard"));
		assertTrue(post(realmNode, seed.first).startsWith("failure: The access token does not allow"));
		assertEquals("does not exist", post(server.getUrl() + "/seed/none", seed.first));
	}

	private static String post(String node, String token) {
		// Posts hello to the node with the given token and returns what the Outcome was told.
		Outcome posted = new Outcome();
		NxRemote.postMessage(remote, "hello", Nodes.reference(node), token, server.getUrl(), posted);
		return posted.told;
	}

}
