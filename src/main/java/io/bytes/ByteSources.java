/*
 * Static shortcuts: createFactory returns a new PoolFactory, and readAllBytes reads a stream to
 * its end through Streams.toByteArray without closing it.
 */
package io.bytes;

import ad.concurrent.ConcurrencyFactory;
import concurrent.pool.PoolFactory;
import io.streams.Streams;

import java.io.IOException;
import java.io.InputStream;

public class ByteSources {

    public static ConcurrencyFactory createFactory() {
        return new PoolFactory();
    }

    public static final byte[] readAllBytes(InputStream stream) throws IOException {
        return Streams.toByteArray(stream);
    }

}
