/*
 * Holds process-wide state: it loads the native audio library when the class loads, declares the
 * JNI entry points, and lazily creates the single shared analytics tracker. onCreate applies the
 * defaults from two preference XMLs, applies the stored analytics opt-out, installs an
 * uncaught-exception handler that receives the previous default handler and an ExceptionReporter,
 * and records whether the first install came before a fixed cutoff. audioEngineStarter then
 * creates the engine and recorder and starts recording, keeping its progress in engineCreated,
 * recorderCreated and isRecording.
 */
package com.quavinix.proguitartuner;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.preference.PreferenceManager;
import android.util.Log;

import com.JeffDev.Guitartuner.R;
import com.google.android.gms.analytics.d;
import com.google.android.gms.analytics.e;
import com.google.android.gms.analytics.o;
import com.quavinix.proguitartuner.util.ExceptionReporter;

import java.util.Calendar;

public class PGTApplication extends Application {

    /**
     * Set in onCreate; audioEngineStarter reads refFreq from it, so that runnable must not run
     * before onCreate.
     */
    SharedPreferences preferences;

    /**
     * These flags let audioEngineStarter create the native engine and recorder at most once per
     * process.
     */
    boolean engineCreated;
    boolean recorderCreated;
    /**
     * Holds the result of the last startRecording call made by audioEngineStarter.
     */
    public boolean isRecording;

    static {
        // Runs once, when the class is loaded and before any native method can be called; a
        // missing library makes class loading fail with UnsatisfiedLinkError.
        System.loadLibrary("audio-engine-jni");
    }

    private o tracker;
    // True if the app was first installed before the cutoff date set in onCreate().
    public static boolean installedBeforeCutoff = false;

    /**
     * Implemented in audio-engine-jni; the boolean results report success, and createAudioRecorder
     * takes the reference frequency read from the refFreq preference.
     */
    public native static boolean createEngine();
    public native static boolean createAudioRecorder(float refFreq);
    public native static boolean startRecording();
    public native static boolean stopRecording();
    public native static boolean shutdownAudioEngine();
    public native static double[] executeFFt();

    /**
     * The method is synchronized so concurrent first calls create only one tracker, and every
     * later call returns the cached instance.
     */
    public final synchronized o getAnalyticsTracker() {
        if (tracker == null) {
            tracker = e.a(this).b();
        }

        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // With readAgain false, defaults are written only the first time, so values the user
        // already changed are not overwritten.
        PreferenceManager.setDefaultValues(this, R.xml.tuning_preferance_screen, false);
        PreferenceManager.setDefaultValues(this, R.xml.settings, false);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        e.a(this).d = false;
        // Applies the stored opt-out at every process start; it reads false when the key was never
        // written.
        e.a(getApplicationContext()).a(preferences.getBoolean("google_analytics_opt_out", false));

        // The current default handler is read before it is replaced below, so the new handler
        // receives the previous handler and not itself.
        d exceptionHandler = new d(getAnalyticsTracker(),
                        Thread.getDefaultUncaughtExceptionHandler(), this.getApplicationContext());

        exceptionHandler.b = new ExceptionReporter(this);

        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);

        getAnalyticsTracker().a = true;

        // The flag becomes true only when the first install time is earlier than the cutoff, built
        // in the default time zone; if the package lookup fails it stays false.
        try {
            Calendar exampleDate = Calendar.getInstance();
            exampleDate.set(2016, Calendar.AUGUST, 16, 23, 59, 59);

            PackageInfo packageInfo = getPackageManager().getPackageInfo("com.quavinix.proguitartuner", 0);
            long firstInstallMillis = packageInfo.firstInstallTime;
            installedBeforeCutoff = (firstInstallMillis < exampleDate.getTimeInMillis());

        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Brings audio up in a fixed order: engine, then recorder, then recording. The flags keep the
     * engine and recorder from being created more than once per process.
     */
    static final class audioEngineStarter implements Runnable {
        final PGTApplication app;

        audioEngineStarter(PGTApplication pgtApplication) {
            this.app = pgtApplication;
        }

        @Override
        public final void run() {
            // Increase thread priority for this background thread
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

            // A false result leaves the flag unset, so a later run tries again.
            if (!app.engineCreated) {
                app.engineCreated = PGTApplication.createEngine();
            }

            if (!app.recorderCreated) {
                // Defaults to 440 when the preference is unset; the preference must be stored as
                // an int or getInt throws ClassCastException, and the value is widened to float.
                float refFreq = app.preferences.getInt("refFreq", 440);
                app.recorderCreated = PGTApplication.createAudioRecorder(refFreq);
            } else {
                Log.e("PGT Application", "Audio recorder is already created.");
            }

            // Recording starts whenever a recorder exists, whether it was made now or in an
            // earlier run; engineCreated is not checked here.
            if (app.recorderCreated)
                app.isRecording = PGTApplication.startRecording();
            else
                Log.e("PGT Application", "Audio recorder is not created, can not start recording.");
        }
    }
}
