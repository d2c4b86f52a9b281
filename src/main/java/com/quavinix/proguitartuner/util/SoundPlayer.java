package com.quavinix.proguitartuner.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.JeffDev.Guitartuner.R;

/**
 * Audio callback handler for playing reference note samples
 */
public final class SoundPlayer {

    // Instance variables
    final SoundPool soundPool;
    // Reference frequency to apply to notes
    public float referenceFrequency = 440.0f;

    // Sound pool track identifiers
    final int d2Sound;
    final int e2Sound;
    final int a2Sound;
    final int e3Sound;
    final int a3Sound;
    final int e4Sound;
    final int a4Sound;
    final int e5Sound;
    final int a5Sound;

    // Singleton instance
    private static SoundPlayer instance;

    /**
     * This class uses a Singleton pattern, so the constructor remains private
     * (see getInstance method)
     */
    @SuppressWarnings("deprecation")
    private SoundPlayer(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

        } else {

            soundPool = new SoundPool.Builder()
                    .setMaxStreams(10)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .build())
                    .build();
        }

        d2Sound = soundPool.load(context, R.raw.d2, 0);
        e2Sound = soundPool.load(context, R.raw.e2, 0);
        a2Sound = soundPool.load(context, R.raw.a2, 0);
        e3Sound = soundPool.load(context, R.raw.e3, 0);
        a3Sound = soundPool.load(context, R.raw.a3, 0);
        e4Sound = soundPool.load(context, R.raw.e4, 0);
        a4Sound = soundPool.load(context, R.raw.a4, 0);
        e5Sound = soundPool.load(context, R.raw.e5, 0);
        a5Sound = soundPool.load(context, R.raw.a5, 0);
    }

    /**
     * Retrieves and lazily instantiates static instance of SoundPlayer
     */
    public static synchronized SoundPlayer getInstance(Context context) {

        if (instance == null) {

            instance = new SoundPlayer(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Entry point for playing a single reference note
     *
     * @param noteIndex Int index for the MIDI note
     */
    public final void playNote(int noteIndex) {

        new Thread(new PlayNoteRunnable(this, noteIndex)).start();
    }
}
