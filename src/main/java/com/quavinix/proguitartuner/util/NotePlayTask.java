package com.quavinix.proguitartuner.util;

import android.content.Context;

import java.util.TimerTask;

/**
 * TimerTask that plays a reference note when it runs
 */

public class NotePlayTask extends TimerTask {

    private final int noteIndex;
    private final Context context;

    public NotePlayTask(Context context, int index) {
        this.context = context;
        this.noteIndex = index;
    }

    @Override
    public void run() {
        // Play the reference note
        SoundPlayer.getInstance(context).playNote(noteIndex);
    }
}
