// Stand-in for the xUtils library (com.lidroid.xutils), which is not served here.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows local image files in ImageViews: the avatar file after an upload (AvatarUploadCallback)
 * and the captured face image (ApplyLimitBAct, through SoftApplication.bitmapUtils).
 *
 * <p>Decoding runs at once on the calling thread, so the image is in the view when
 * {@link #display} returns. A path that is empty, missing or not an image shows the failed image
 * set with {@link #b(Drawable)}, or else the loading image set with {@link #a(Drawable)}; with
 * neither set the view keeps what it showed.
 */
public class BitmapUtils {

    /** Longest side, in pixels, of a decoded image; larger files are sampled down. */
    private static final int MAX_SIDE = 1024;

    /** Decoded bitmaps by path, shared by all instances, at most 1/8 of the heap. */
    private static final LruCache<String, Bitmap> MEMORY_CACHE =
            new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE,
                    Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private final Context context;
    private Drawable loadingImage;
    private Drawable failedImage;
    private boolean memoryCacheEnabled = true;
    private boolean diskCacheEnabled = true;

    /** SoftApplication's shared instance. */
    public BitmapUtils() {
        this(null);
    }

    /** PersonalCenterFragment's instance (AvatarFileCallback). */
    public BitmapUtils(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Sets the image shown while nothing else can be shown (SoftApplication: default head). */
    public void a(Drawable loadingImage) {
        this.loadingImage = loadingImage;
    }

    /** Sets the image shown when a path cannot be decoded (SoftApplication: default head). */
    public void b(Drawable failedImage) {
        this.failedImage = failedImage;
    }

    /**
     * Turns the memory cache on or off. When off, every display decodes the file again.
     */
    public void b(boolean memoryCacheEnabled) {
        this.memoryCacheEnabled = memoryCacheEnabled;
    }

    /** Turns the disk cache on or off; only local files are shown, so this is only recorded. */
    public void a(boolean diskCacheEnabled) {
        this.diskCacheEnabled = diskCacheEnabled;
    }

    /** Drops the cached bitmap of this path, so the next display reads the file again. */
    public void clearCache(String path) {
        if (path != null) {
            MEMORY_CACHE.remove(normalize(path));
        }
    }

    /** Shows the image file at {@code path} (a plain path or a file:// URI) in the view. */
    public void display(ImageView view, String path) {
        if (view == null) {
            return;
        }
        Bitmap bitmap = null;
        if (path != null && path.length() > 0) {
            String file = normalize(path);
            if (memoryCacheEnabled) {
                bitmap = MEMORY_CACHE.get(file);
            }
            if (bitmap == null) {
                bitmap = decode(file);
                if (bitmap != null && memoryCacheEnabled) {
                    MEMORY_CACHE.put(file, bitmap);
                }
            }
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (failedImage != null) {
            view.setImageDrawable(failedImage);
        } else if (loadingImage != null) {
            view.setImageDrawable(loadingImage);
        }
    }

    private static String normalize(String path) {
        return path.startsWith("file://") ? path.substring("file://".length()) : path;
    }

    private static Bitmap decode(String path) {
        byte[] bytes = readFile(new File(path));
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        int sample = 1;
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    private static byte[] readFile(File file) {
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing more to do with this file
                }
            }
        }
    }
}
