/*
 * Decodes a response body and reports to the callback either a list of replies or a failure. The
 * body starts with an int response code and an int format id. A format id other than the
 * protocol's is rejected before anything is deserialized, and the rest of the body is read with
 * the protocol's serializer.
 */
package nx.rpcclienturlconnection.internal;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

import lib.serialization.SerializationProtocol;
import lib.streams.StreamAdapters;
import nx.remote.messages.RemoteResponse;
import nx.rpcclient.messages.RPCResponseList;

public class ResponseReader {

	private final SerializationProtocol protocol;

	public void readResponse(final byte[] bytes, final ResponseListCallback callback) {

		try {
			final DataInputStream in = new DataInputStream(
					new ByteArrayInputStream(bytes));

			// Both header ints are read before any check, so a body shorter than eight bytes ends
			// in an EOFException, which the catch below reports to onFailure.
			final int responseCode = in.readInt();

			final int serializerCode = in.readInt();

			if (serializerCode != protocol.getFormatId()) {
				callback.onFailure(new IllegalStateException(
						"Cannot interpret serialization format used by server ["
								+ serializerCode
								+ "]. This client only supports format ["
								+ protocol.getFormatId() + "]\n" + "  Received data: ["
								+ new String(bytes) + "]"));

				return;
			}

			// code 200 carries a serialized exception
			if (responseCode == 200) {

				final Object response = protocol
						.getSerializer()
						.read(
								StreamAdapters
										.wrapInput(in));
				in.close();

				// The cast assumes the deserialized object is a Throwable; any other type throws
				// ClassCastException out of this method instead of reaching the callback.
				callback.onFailure((Throwable) response);
				return;
			}

			// code 100 carries the list of responses
			if (responseCode == 100) {
				final Object response = protocol
						.getSerializer()
						.read(
								StreamAdapters
										.wrapInput(in));
				in.close();

				if (!(response instanceof RPCResponseList)) {

					callback.onFailure(new Exception(
							"Invalid response type. Expected RPCResponse but was ["
									+ response.getClass() + "]"));
					return;
				}

				final List<RemoteResponse> results = (List<RemoteResponse>) ((RPCResponseList) response)
						.getResponses();

				callback.onSuccess(results);
				return;

			}

			in.close();

			callback.onFailure(new Exception("Unknown response code received ["
					+ responseCode + "]"));

		} catch (final IOException e) {
			callback.onFailure(e);
			return;
		}

	}

	public ResponseReader(final SerializationProtocol protocol) {
		super();
		this.protocol = protocol;
	}

}
