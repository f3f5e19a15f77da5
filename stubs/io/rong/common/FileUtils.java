/* Stands in for the IM client (RongCloud IMLib), which can't be had here: written from the app's calls; messages go through the backend stand-in (stubs/backend, PATHS.md). */
package io.rong.common;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
    private FileUtils() {
    }

    /** Whether the file a Uri names exists: a path or file: Uri on disk, a content: Uri that opens. */
    public static boolean isFileExistsWithUri(Context context, Uri uri) {
        if (uri == null) return false;
        if ("content".equals(uri.getScheme())) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return in != null;
            } catch (IOException | RuntimeException e) {
                return false;
            }
        }
        String path = uri.getPath();
        return path != null && new File(path).exists();
    }
}
