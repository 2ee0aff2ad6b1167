/*
 * Wraps Uri.fromFile, so the result is a file-scheme Uri built from the file's path.
 */
package util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class FileUriHelper {
    /** A file Uri for the given file. */
    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }
}
