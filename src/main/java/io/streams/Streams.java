/*
 * Stream helpers: copyLarge moves bytes in 4096-byte chunks and counts them, copy narrows that
 * count to an int, and toByteArray collects a whole stream in memory. No method here closes a
 * stream. The static fields hold the platform's file and line separators.
 */
package io.streams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class Streams {

    public static final char fileSeparator = File.separatorChar;
    public static final String lineSeparator;

    static {
        // lineSeparator becomes whatever println writes, the system line separator, such as "\n"
        // or "\r\n"; the 4 is only the writer's initial size.
        StringWriter buf = new StringWriter(4);
        PrintWriter out = new PrintWriter(buf);
        out.println();
        lineSeparator = buf.toString();
    }

    public static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        copy(input, output);
        return output.toByteArray();
    }

    // Returns -1 when more bytes were copied than fit into an int.
    public static int copy(InputStream input, OutputStream output) throws IOException {
        long count = copyLarge(input, output);
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    public static long copyLarge(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[4096];
        long count = 0;
        int n;
        // read returns -1 at end of stream and may fill less than the buffer, so only n bytes are
        // written; 10000 bytes could arrive as 4096, 4096 and 1808, giving a count of 10000.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

}
