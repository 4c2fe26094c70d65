/*
 * Exercises two connection wrappers. The seed connection splits a mixed batch: seed requests go to
 * a seed source, and the other messages are answered by the wrapped DummyConnection. The responses
 * are merged back in the original message order. QueuedConnection forwards one batch at a time and
 * holds the next until the current batch's callback fires. After shutdown it refuses new sends
 * with a fixed message.
 */
package app.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import app.remote.seed.SeedRemoteFactory;
import de.mxro.async.callbacks.ListCallback;
import de.mxro.service.callbacks.ShutdownCallback;
import io.bytes.ByteSources;
import nx.remote.Loopback;
import nx.remote.StoppableConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.seed.v01.SeedFailureResponse;
import nx.remote.messages.seed.v01.SeededResponse;
import nx.remote.messages.seed.v02.RequestSeedMessage;
import nx.remote.messages.v01.DummyMessageData;
import nx.remote.messages.v01.DummyResponseData;

public class QueueTest {

	@Test
	public void aBatchSplitInTwoKeepsOneResponsePerMessageInOrder() {
		// A one-element array lets the lambda count its calls: the first seed request is answered
		// with onSeeded, and every later one with onFailure.
		final int[] seeds = { 0 };
		StoppableConnection split = SeedRemoteFactory.create(ByteSources.createFactory(), sink -> {
			if (seeds[0]++ == 0) {
				sink.onSeeded("token", "key");
			} else {
				sink.onFailure(new Exception("no seed"));
			}
		}, new DummyConnection());
		Loopback result = new Loopback();

		// Messages alternate dummy, seed, dummy, seed. The expected responses are therefore "a",
		// seeded (first seed call), "b", and failure (second seed call), one per message at its
		// own index.
		split.send(Arrays.asList(new DummyMessageData("a"), new RequestSeedMessage("ann"),
				new DummyMessageData("b"), new RequestSeedMessage("bob")), result);

		assertEquals(4, result.responses.size());
		assertEquals("a", ((DummyResponseData) result.responses.get(0)).payload);
		assertTrue(result.responses.get(1) instanceof SeededResponse);
		assertEquals("b", ((DummyResponseData) result.responses.get(2)).payload);
		assertTrue(result.responses.get(3) instanceof SeedFailureResponse);
	}

	/**
	 * Holds a forwarded batch and its callback so the test can play the downstream connection and
	 * answer whenever it chooses.
	 */
	private static class Sent {

		final List<RemoteMessage> messages;

		final ListCallback<RemoteResponse> callback;

		Sent(List<RemoteMessage> messages, ListCallback<RemoteResponse> callback) {
			this.messages = messages;
			this.callback = callback;
		}
	}

	@Test
	public void theQueueSendsOneRequestAtATimeAndRefusesRequestsOnceShutDown() throws Exception {
		// A blocking queue lets the test poll with timeouts and so see whether the queue has
		// forwarded a batch yet.
		BlockingQueue<Sent> downstream = new LinkedBlockingQueue<Sent>();
		QueuedConnection queue = new QueuedConnection((messages, callback) -> downstream.add(new Sent(messages, callback)),
				ByteSources.createFactory());
		Loopback first = new Loopback();
		Loopback second = new Loopback();

		queue.send(Arrays.asList(new DummyMessageData("1")), first);
		queue.send(Arrays.asList(new DummyMessageData("2")), second);
		Sent sent = downstream.poll(5, TimeUnit.SECONDS);
		// The empty 200 ms poll shows that the second batch is held back while the first one is
		// still unanswered.
		assertNull(downstream.poll(200, TimeUnit.MILLISECONDS));
		// Answering the first batch through a DummyConnection completes its callback, which lets
		// the queue forward the second batch.
		new DummyConnection().send(sent.messages, sent.callback);
		sent = downstream.poll(5, TimeUnit.SECONDS);
		assertEquals("2", ((DummyMessageData) sent.messages.get(0)).payload);
		// Failing the second batch's callback must carry the "down" message through to the
		// `second` loopback.
		sent.callback.onFailure(new Exception("down"));

		CompletableFuture<Void> stopped = new CompletableFuture<Void>();
		queue.shutdown(new ShutdownCallback() {
			@Override
			public void onSuccess() {
				stopped.complete(null);
			}

			@Override
			public void onFailure(Throwable t) {
				stopped.completeExceptionally(t);
			}
		});
		// Waits at most 15 seconds for shutdown; get rethrows if the shutdown callback reported a
		// failure.
		stopped.get(15, TimeUnit.SECONDS);
		assertEquals("1", ((DummyResponseData) first.responses.get(0)).payload);
		assertEquals("down", second.failure.getMessage());
		Loopback late = new Loopback();
		queue.send(Arrays.asList(new DummyMessageData("3")), late);
		// After shutdown a send is not forwarded but fails with this message.
		assertEquals("Please try again later.", late.failure.getMessage());
	}

}
