/*
 * Reads a whole stream into a string and always closes it, so callers such as AuthenticationApi
 * never close the HTTP body themselves.
 */
package com.ixravia.appbase.helper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Reads streams whole.
 */
public class StreamHelper {

    /**
     * UTF-8 when no charset is given.
     */
    public static String inputStreamToString(InputStream inputStream) {
        return inputStreamToString(inputStream, "UTF-8");
    }

    /**
     * Reads the stream to its end and closes it; a null stream or a read error gives what was read.
     */
    public static String inputStreamToString(InputStream inputStream, String charset) {
        // A null stream, such as a response without a body, reads as "".
        if (inputStream == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A read error is logged at debug level, and the bytes read so far are still returned.
            LogHelper.getInstance().debug("StreamHelper", e.toString());
        } finally {
            try {
                // Closed on both paths, so the stream's owner need not close it.
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        try {
            return out.toString(charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default.
            return out.toString();
        }
    }
}
