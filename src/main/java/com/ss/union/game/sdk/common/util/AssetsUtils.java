package com.ss.union.game.sdk.common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files from the app's assets.
 */
public class AssetsUtils {

    /**
     * Returns the asset's whole text (UTF-8); throws IOException when it cannot be read.
     */
    public static String readFromAssets(Context context, String fileName) throws IOException {
        // A missing asset throws IOException, and a null context throws NullPointerException.
        return readText(context.getAssets().open(fileName));
    }

    /**
     * Reads a stream's whole text (UTF-8) and closes it; "" for a null stream.
     */
    public static String readText(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded only once at the end, so a multibyte character split across
            // two 4096-byte reads is still decoded whole.
            return out.toString("UTF-8");
        } finally {
            // The stream is closed even when reading fails.
            in.close();
        }
    }
}
