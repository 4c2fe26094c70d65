/*
 * Turns a batch of messages into a request body. The body holds an int 1, then the protocol's
 * format id as one byte, then the serialized request built from the messages.
 */
package nx.rpcclienturlconnection.internal;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.List;

import lib.requests.RequestFactory;
import lib.serialization.SerializationProtocol;
import lib.streams.StreamAdapters;
import nx.remote.messages.RemoteMessage;

public class RequestWriter {

	private final SerializationProtocol protocol;

	public byte[] serialize(final List<RemoteMessage> messages) {

		DataOutputStream out = null;

		try {
			try {
				final ByteArrayOutputStream bOut = new ByteArrayOutputStream(2048);
				out = new DataOutputStream(bOut);

				out.writeInt(1);

				out.writeByte(protocol.getFormatId());

				protocol.getSerializer()
						.write(
								RequestFactory.create(messages),
								StreamAdapters
										.wrapOutput(out));

				return bOut.toByteArray();
			} finally {
				if (out != null) {
					out.close();
				}
			}
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}

	}

	public RequestWriter(final SerializationProtocol protocol) {
		super();
		this.protocol = protocol;
	}

}
