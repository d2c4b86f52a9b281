package com.mopub.mraid;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Media scanner client created by e for the saved file: scans that file once the connection is
 * up and disconnects when the scan completes.
 */
final class g implements MediaScannerConnection.MediaScannerConnectionClient {
    /**
     * Path of the file to scan.
     */
    private final String a;
    /**
     * Connection this client belongs to; set by e before it connects.
     */
    MediaScannerConnection c;

    private g(final String path) {
        this.a = path;
    }

    g(final String path, final byte unused) {
        this(path);
    }

    @Override public final void onMediaScannerConnected() {
        c.scanFile(a, null);
    }

    @Override public final void onScanCompleted(final String path, final Uri uri) {
        c.disconnect();
    }
}
