/*
 * Tests the routing of RPC message batches. A lookup maps names to lists of URLs, the router sends
 * each message to a URL found for it, and a Loopback collects either the responses or the failure.
 * One server is started for the whole class. A second server is started and stopped at once, so
 * its URL refuses connections. The last test gives the response reader raw bytes to reach its
 * error for an unknown response code.
 */
package nx.rpcclienturlconnection.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import lib.serialization.SerializationProtocol;
import nx.remote.Loopback;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.login.LoginResponse;
import nx.remote.messages.login.RegisterUserMessage;
import nx.remote.messages.seed.v01.SeededResponse;
import nx.remote.messages.seed.v02.RequestSeedMessage;
import nx.remote.messages.v01.DummyMessageData;
import nx.remote.messages.v01.DummyResponseData;
import nx.remote.messages.v01.PostMessage;
import nx.core.Nodes;
import nx.server.standin.StandInServer;

public class MessageRouterTest {

	private static StandInServer server;

	private static String deadUrl;

	@BeforeClass
	public static void start() throws Exception {
		// Starting and stopping a server on a free port yields a URL that nothing listens on,
		// which is used to provoke transport errors.
		StandInServer dead = StandInServer.start(0);
		deadUrl = dead.getUrl() + "/rpc";
		dead.stop();
		server = StandInServer.start(0);
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	private static Loopback send(RpcUrlLookup lookup, RemoteMessage... messages) {
		Loopback result = new Loopback();
		// Sends all messages as one batch. The tests read the Loopback straight after this
		// returns, so they rely on the answer having arrived by then.
		Loopback.router(lookup).send(Arrays.asList(messages), result);
		return result;
	}

	@Test
	public void aBatchIsSentToTheUrlsOfItsMessagesAndAnsweredInOrder() {
		RpcUrlLookup lookup = new RpcUrlLookup();
		// The dead URL is listed first. The batch below still succeeds, so the router goes on to
		// the next URL in the list.
		lookup.register("realmrpc", Arrays.asList(deadUrl, server.getUrl() + "/realm"));
		lookup.register("seedrpc", Arrays.asList(server.getUrl() + "/seed"));
		lookup.register("loginrpc", Arrays.asList(server.getUrl() + "/login"));

		// Messages of three kinds are mixed in one batch, and the responses come back in message
		// order rather than grouped by URL.
		Loopback result = send(lookup, new DummyMessageData("a"), new RequestSeedMessage("ann"),
				new DummyMessageData("b"), new RegisterUserMessage("ann", "pw"));

		assertNull(result.failure);
		List<RemoteResponse> responses = result.responses;
		assertEquals(4, responses.size());
		assertEquals("a", ((DummyResponseData) responses.get(0)).payload);
		assertTrue(responses.get(1) instanceof SeededResponse);
		assertEquals("b", ((DummyResponseData) responses.get(2)).payload);
		assertTrue(responses.get(3) instanceof LoginResponse);
	}

	@Test
	public void transportErrorsAndUnroutableMessagesReachOnFailure() {
		RpcUrlLookup lookup = new RpcUrlLookup();
		lookup.register("realmrpc", Arrays.asList(deadUrl));

		// With only the dead URL registered, the connection error itself reaches onFailure as an
		// IOException.
		assertTrue(send(lookup, new DummyMessageData("a")).failure instanceof java.io.IOException);
		// No URL in the lookup fits this post, so the router reports a "No RPC Url" failure
		// instead of sending.
		Loopback unroutable = send(lookup, new PostMessage("m",
				Nodes.reference("http://elsewhere.example/n"), "t", null));
		assertTrue(unroutable.failure.getMessage().startsWith("No RPC Url"));
	}

	@Test
	public void anUnknownResponseCodeReachesOnFailure() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The bytes hold a response code of 300 followed by the protocol's format id. The reader
		// rejects the code and names it in the failure message.
		out.writeInt(300);
		out.writeInt(new SerializationProtocol().getFormatId());
		// A one-element array lets the anonymous callback store the failure for the assertion
		// below.
		final Throwable[] failure = new Throwable[1];

		new ResponseReader(new SerializationProtocol()).readResponse(bytes.toByteArray(),
				new ResponseListCallback() {
					@Override
					public void onSuccess(List<RemoteResponse> responses) {
					}

					@Override
					public void onFailure(Throwable t) {
						failure[0] = t;
					}
				});

		assertTrue(failure[0].getMessage().startsWith("Unknown response code received [300]"));
	}

}
