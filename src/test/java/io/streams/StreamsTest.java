/*
 * Checks that Streams.copy returns the number of bytes it moved and moves them all, and that
 * ByteSources.readAllBytes returns the same content from a fresh stream.
 */
package io.streams;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

import io.bytes.ByteSources;

public class StreamsTest {

    @Test
    public void copiesAndReadsAllBytes() throws Exception {
        byte[] data = new byte[10000];
        for (int i = 0; i < data.length; i++) {
            // The byte cast wraps i, so values repeat every 256.
            data[i] = (byte) i;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals(data.length, Streams.copy(new ByteArrayInputStream(data), out));
        assertArrayEquals(data, out.toByteArray());
        assertArrayEquals(data, ByteSources.readAllBytes(new ByteArrayInputStream(data)));
    }
}
