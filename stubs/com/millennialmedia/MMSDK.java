// Stand-in for com.millennialmedia.MMSDK (ad network set-up).
package com.millennialmedia;

import android.content.Context;

public final class MMSDK {

    public static void initialize(Context context) {
    }

    public static void setAppInfo(AppInfo info) {
    }
}
