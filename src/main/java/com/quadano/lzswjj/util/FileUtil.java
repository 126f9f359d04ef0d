/*
 * One static helper that streams from input to output in 8 KB chunks until read returns -1.
 */
package com.quadano.lzswjj.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    /** Copies everything from in to out, then closes both. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Try-with-resources closes both streams even when a read or write throws.
        try (InputStream i = in; OutputStream o = out) {
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) != -1; ) {
                o.write(buf, 0, n);
            }
        }
    }
}
