/*
 * Gives a serializer the data output stream it was built with; getStream returns that same stream
 * every time.
 */
package lib.io;

import java.io.DataOutputStream;

/**
 * The stream a serializer writes to.
 */
public class SerializationOutput {

    private final DataOutputStream stream;

    public SerializationOutput(final DataOutputStream stream) {
        this.stream = stream;
    }

    public DataOutputStream getStream() {
        return stream;
    }

}
