/*
 * Wraps a data stream in the holder a serializer takes. Each call makes a new holder over the same
 * stream and copies no data.
 */
package lib.streams;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import lib.io.SerializationInput;
import lib.io.SerializationOutput;

/**
 * Hands data streams to serializers.
 */
public class StreamAdapters {

    public static SerializationOutput wrapOutput(final DataOutputStream out) {
        return new SerializationOutput(out);
    }

    public static SerializationInput wrapInput(final DataInputStream in) {
        return new SerializationInput(in);
    }

}
