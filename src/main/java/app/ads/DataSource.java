/*
 * Declares a byte source that is opened from a DataSpec, read into a buffer and closed.
 */
package app.ads;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {
    long open(DataSpec dataSpec) throws IOException;

    void close() throws IOException;

    int read(byte[] buffer, int offset, int readLength) throws IOException;

    Uri getUri();
}
