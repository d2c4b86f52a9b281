// Stand-in for MoPub SDK's com.mopub.common.util.ResponseHeader (only the constant the code uses).
package com.mopub.common.util;

public enum ResponseHeader {
    LOCATION("Location");

    private final String key;

    ResponseHeader(final String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
