// Stand-in for MoPub SDK's com.mopub.common.MoPubHttpUrlConnection (only the member the code calls).
package com.mopub.common;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class MoPubHttpUrlConnection {
    private MoPubHttpUrlConnection() {
    }

    /** Opens a plain connection to the URL; redirects are followed as HttpURLConnection does. */
    public static HttpURLConnection getHttpUrlConnection(final String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }
}
