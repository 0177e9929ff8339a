/*
 * Stand-in for GlideBitmapPool: a small pool of bitmaps for reuse, up to 6 MB; bitmaps beyond
 * that are recycled.
 */
package com.glidebitmappool;

import android.graphics.Bitmap;

import java.util.ArrayDeque;
import java.util.Iterator;

public class GlideBitmapPool {

    private static final int MAX_SIZE = 6 * 1024 * 1024;
    private static final ArrayDeque<Bitmap> POOL = new ArrayDeque<>();
    private static int size;

    public static synchronized Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        for (Iterator<Bitmap> it = POOL.iterator(); it.hasNext(); ) {
            Bitmap bitmap = it.next();
            if (bitmap.getWidth() == width && bitmap.getHeight() == height && bitmap.getConfig() == config) {
                it.remove();
                size -= bitmap.getByteCount();
                // Hands back the reused bitmap with its old pixels, whereas the library's
                // getBitmap clears a reused bitmap to transparent first.
                return bitmap;
            }
        }
        return Bitmap.createBitmap(width, height, config);
    }

    public static synchronized void putBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || POOL.contains(bitmap)) {
            return;
        }
        POOL.addFirst(bitmap);
        size += bitmap.getByteCount();
        while (size > MAX_SIZE && !POOL.isEmpty()) {
            Bitmap oldest = POOL.removeLast();
            size -= oldest.getByteCount();
            oldest.recycle();
        }
    }
}
