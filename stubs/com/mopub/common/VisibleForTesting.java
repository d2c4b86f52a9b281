// Stand-in for MoPub SDK's com.mopub.common.VisibleForTesting annotation (marker only).
package com.mopub.common;

public @interface VisibleForTesting {
}
