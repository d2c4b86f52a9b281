/*
 * Plays one reference note by choosing a nearby sample loaded in SoundPlayer and changing its
 * playback rate. SoundPlayer.playNote starts it on a new thread. run reads the player's soundPool,
 * sample ids and referenceFrequency only when it executes, so a changed reference frequency
 * affects only notes played afterwards. Two parallel if-chains choose the sample and its base
 * note, and their band limits must stay identical.
 */
package com.quavinix.proguitartuner.util;

import android.media.SoundPool;

/**
 * Runnable that plays a reference note on its own thread
 */
final class PlayNoteRunnable implements Runnable {

    /**
     * Player whose pool, sample ids and referenceFrequency are read only inside run.
     */
    final SoundPlayer soundPlayer;
    final int noteNumber;

    /**
     * Constructor to store instance variables
     *
     * @param soundPlayer SoundPlayer holding the samples
     * @param noteNumber Int index for the note to play
     */
    PlayNoteRunnable(SoundPlayer soundPlayer, int noteNumber) {
        this.soundPlayer = soundPlayer;
        this.noteNumber = noteNumber;
    }

    @Override
    public final void run() {

        // On New Thread
        int soundToPlay = -1;
        SoundPool soundPool = soundPlayer.soundPool;

        // The bands cover every int with no gaps, so the -1 id and 0 pitch defaults are always
        // replaced; each closed band spans at most six notes around its sample.
        if (noteNumber <= 38) {
            soundToPlay = soundPlayer.d2Sound;
        } else if (noteNumber >= 39 && noteNumber <= 42) {
            soundToPlay = soundPlayer.e2Sound;
        } else if (noteNumber >= 43 && noteNumber <= 48) {
            soundToPlay = soundPlayer.a2Sound;
        } else if (noteNumber >= 49 && noteNumber <= 54) {
            soundToPlay = soundPlayer.e3Sound;
        } else if (noteNumber >= 55 && noteNumber <= 60) {
            soundToPlay = soundPlayer.a3Sound;
        } else if (noteNumber >= 61 && noteNumber <= 66) {
            soundToPlay = soundPlayer.e4Sound;
        } else if (noteNumber >= 67 && noteNumber <= 72) {
            soundToPlay = soundPlayer.a4Sound;
        } else if (noteNumber >= 73 && noteNumber <= 78) {
            soundToPlay = soundPlayer.e5Sound;
        } else if (noteNumber >= 79) {
            soundToPlay = soundPlayer.a5Sound;
        }

        // Full volume on both channels
        float playBackVolume = 1.0f;

        // Playback rate relative to the note of the chosen sample
        float playBackPitch = 0.0f;
        // Rate is 2^((note - base note)/12), where 38, 40, 45, 52, 57, 64, 69, 76 and 81 are the
        // base notes of the bands above. For note 43: 2^((43-45)/12) ≈ 0.891 applied to a2Sound.
        if (noteNumber <= 38) {
            playBackPitch = (float) Math.pow(2.0, (noteNumber - 38.0f) / 12.0);
        } else if (noteNumber >= 39 && noteNumber <= 42) {
            playBackPitch = (float) Math.pow(2.0, (noteNumber - 40.0f) / 12.0);
        } else if (noteNumber >= 43 && noteNumber <= 48) {
            playBackPitch = (float) Math.pow(2.0, (noteNumber - 45.0f) / 12.0);
        } else if (noteNumber >= 49 && noteNumber <= 54) {
            playBackPitch = (float) Math.pow(2.0, (noteNumber - 52.0f) / 12.0);
        } else if (noteNumber >= 55 && noteNumber <= 60) {
            playBackPitch = (float) Math.pow(2.0, (noteNumber - 57.0f) / 12.0);
        } else if (noteNumber >= 61 && noteNumber <= 66) {
            playBackPitch = (float) Math.pow(2.0, (noteNumber - 64.0f) / 12.0);
        } else if (noteNumber >= 67 && noteNumber <= 72) {
            playBackPitch = (float) Math.pow(2.0, (noteNumber - 69.0f) / 12.0);
        } else if (noteNumber >= 73 && noteNumber <= 78) {
            playBackPitch = (float) Math.pow(2.0, (noteNumber - 76.0f) / 12.0);
        } else if (noteNumber >= 79) {
            playBackPitch = (float) Math.pow(2.0, (noteNumber - 81.0f) / 12.0);
        }

        // Scale by the reference frequency relative to 440Hz
        soundPool.play(soundToPlay, playBackVolume, playBackVolume, 1, 0,
                playBackPitch * soundPlayer.referenceFrequency / 440.0f);
    }
}
