/*
 * Writes or reads one object per call as a Java object stream, over the stream that a
 * SerializationOutput or SerializationInput carries.
 */
package lib.serialization;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import lib.io.SerializationInput;
import lib.io.SerializationOutput;

/**
 * Writes and reads one object as a Java object stream.
 */
public class Serializer {

    public void write(final Object object, final SerializationOutput output) throws Exception {
        // A new ObjectOutputStream writes its own stream header on each call, so each read needs a
        // new ObjectInputStream too.
        final ObjectOutputStream out = new ObjectOutputStream(output.getStream());
        out.writeObject(object);
        // Pushes buffered bytes to the caller's stream without closing it.
        out.flush();
    }

    public Object read(final SerializationInput input) throws IOException {
        try {
            return new ObjectInputStream(input.getStream()).readObject();
        } catch (final ClassNotFoundException e) {
            // Callers handle one checked exception type.
            throw new IOException(e);
        }
    }

}
