package com.quavinix.proguitartuner.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gms.analytics.ExceptionParser;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Builds a readable report of an exception: thread, exception with its cause chain and stack,
 * app version, device and Android version. Also the description parser of the analytics
 * exception handler.
 */
public final class ExceptionReporter implements ExceptionParser {

    private final Context context;

    public ExceptionReporter(Context context) {
        this.context = context;
    }

    @Override
    public String buildReport(String threadName, Throwable t) {
        StringWriter stack = new StringWriter();
        t.printStackTrace(new PrintWriter(stack));

        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "unknown";
        }

        return "Thread: " + threadName + "\n"
                + "Exception: " + stack
                + "App version: " + version + "\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n";
    }
}
