/*
 * Gives a serializer the data input stream it was built with; getStream returns that same stream
 * every time.
 */
package lib.io;

import java.io.DataInputStream;

/**
 * The stream a serializer reads from.
 */
public class SerializationInput {

    private final DataInputStream stream;

    public SerializationInput(final DataInputStream stream) {
        this.stream = stream;
    }

    public DataInputStream getStream() {
        return stream;
    }

}
