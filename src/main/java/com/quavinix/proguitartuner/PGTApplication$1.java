package com.quavinix.proguitartuner;

import android.os.Process;
import android.util.Log;

/**
 * Starts native audio in order: engine, then recorder, then recording. Any step already done is
 * skipped.
 */
final class PGTApplication$1 implements Runnable {
    final PGTApplication app;

    PGTApplication$1(PGTApplication pgtApplication) {
        this.app = pgtApplication;
    }

    @Override
    public final void run() {
        // Increase thread priority for this background thread
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

        if (!app.engineCreated) {
            app.engineCreated = PGTApplication.createEngine();
        }

        if (!app.recorderCreated) {
            // Stored as an int (default 440) and widened to float for the native call.
            float refFreq = app.preferences.getInt("refFreq", 440);
            app.recorderCreated = PGTApplication.createAudioRecorder(refFreq);
        } else {
            Log.e("PGT Application", "Audio recorder is already created.");
        }

        // Recording starts only if a recorder exists; otherwise isRecording keeps its previous
        // value.
        if (app.recorderCreated)
            app.isRecording = PGTApplication.startRecording();
        else
            Log.e("PGT Application", "Audio recorder is not created, can not start recording.");
    }
}
