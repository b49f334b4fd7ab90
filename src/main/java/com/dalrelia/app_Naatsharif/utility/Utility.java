/*
 * Reads an input stream to its end in 4096-byte chunks, closes it, and decodes the collected bytes
 * as UTF-8.
 */
package com.dalrelia.app_Naatsharif.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utility {

    // reads the whole stream as UTF-8 text
    public static String inStreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // read returns -1 at end of stream, and each pass copies only the count actually read.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
