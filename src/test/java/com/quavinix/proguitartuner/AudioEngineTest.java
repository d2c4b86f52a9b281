/*
 * Tests the native pitch detector end to end: each test writes a one-second WAV file to the path
 * in MIC_WAV, which the engine reads as looped microphone input, and then checks the readings or
 * the tuner screen. measure drives the engine in a fixed order: create, attach a recorder with the
 * reference pitch, confirm there is no reading yet, start, poll, stop and shut down. As the
 * assertions use it, a reading holds tone index, octave, ratio to the nearest note, frequency and
 * level. The screen tests grant the microphone, start MainActivity and let its timer run in real
 * time.
 */
package com.quavinix.proguitartuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.JeffDev.Guitartuner.R;
import com.quavinix.proguitartuner.loader.model.TuningString;
import com.quavinix.proguitartuner.util.SoundPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** The native engine hears WAV files through the microphone stand-in (MIC_WAV). */
@RunWith(RobolectricTestRunner.class)
public class AudioEngineTest {

    /**
     * Sample rate in Hz, and also the number of samples per file, since each file holds one
     * second; at two bytes per sample the data chunk is 2 * RATE = 88200 bytes.
     */
    private static final int RATE = 44100;

    @Before
    public void resetEngine() {
        // An activity left running by another test may still record.
        PGTApplication.shutdownAudioEngine();
    }

    /** One second of 16-bit mono PCM made of the partials {Hz, amplitude, ...}, looped by the mic. */
    private static void writeMic(double... partials) throws Exception {
        // The 44-byte RIFF/WAVE header plus the samples gives 88244 bytes; WAV fields are
        // little-endian.
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * RATE).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF size is the file length minus 8 (36 + 88200), then a 16-byte fmt chunk: PCM format
        // 1, one channel, the rate, byte rate 2 * RATE, block align 2, 16 bits, and the data chunk
        // length.
        b.put("RIFF".getBytes()).putInt(36 + 2 * RATE).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(2 * RATE)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(2 * RATE);
        for (int i = 0; i < RATE; i++) {
            double s = 0;
            for (int p = 0; p < partials.length; p += 2) {
                // Adding the index p to the phase gives each partial its own starting phase (0, 2,
                // 4 radians for the first three).
                s += partials[p + 1] * Math.sin(2 * Math.PI * partials[p] * i / RATE + p);
            }
            // With no partials, s stays 0 and the file is silence; the largest sum used here is
            // 2000 + 6000 + 5000 = 13000, inside the 16-bit range.
            b.putShort((short) Math.round(s));
        }
        // MIC_WAV must be set in the environment, and the file is overwritten on each call.
        Files.write(Paths.get(System.getenv("MIC_WAV")), b.array());
    }

    /** Records the file written last with reference refFreq; returns the first full reading. */
    private static double[] measure(float refFreq) throws Exception {
        assertTrue(PGTApplication.createEngine());
        assertTrue(PGTApplication.createAudioRecorder(refFreq));
        // No reading may exist before recording starts.
        assertNull(PGTApplication.executeFFt());
        assertTrue(PGTApplication.startRecording());
        double[] result = null;
        // Polls up to 100 times at 20 ms, about two seconds, until the engine has a complete
        // reading.
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(20);
            result = PGTApplication.executeFFt();
        }
        assertFalse(PGTApplication.stopRecording());
        assertTrue(PGTApplication.shutdownAudioEngine());
        // The null check comes after the engine is shut down, so a timeout does not leave
        // recording running into the next test.
        assertNotNull(result);
        return result;
    }

    /**
     * The ratio is compared in cents, 1200 * log2(r[2] / ratio), with a 2-cent tolerance; the
     * level in r[4] must exceed 60.
     */
    private static void assertNote(double[] r, int tone, int octave, double ratio) {
        assertEquals(tone, (int) r[0]);
        assertEquals(octave, (int) r[1]);
        // within 2 cents
        assertEquals(0, 1200 * Math.log(r[2] / ratio) / Math.log(2), 2);
        assertTrue("level " + r[4], r[4] > 60);
    }

    @Test
    public void readsNoteOctaveAndRatio() throws Exception {
        writeMic(110, 8000);
        double[] r = measure(440);
        assertNote(r, 10, 2, 1);
        assertEquals(110, r[3], 0.2);

        writeMic(82.41, 8000);
        // 440 * 2^(-29/12) is about 82.41 Hz, 29 semitones below A4, so the expected ratio is
        // close to 1 for tone 5, octave 2.
        assertNote(measure(440), 5, 2, 82.41 / (440 * Math.pow(2, -29 / 12.0)));

        writeMic(112, 8000);
        // 112 Hz still reads as tone 10, octave 2, but with ratio 112 / 110 of about 1.018,
        // roughly 31 cents sharp.
        assertNote(measure(440), 10, 2, 112 / 110.0);

        // flat against A4 = 442
        writeMic(440, 8000);
        r = measure(442);
        // 440 / 442 is about 0.9955, roughly 7.9 cents flat.
        assertNote(r, 10, 4, 440 / 442.0);
        assertTrue(r[2] < 1);
    }

    @Test
    public void harmonicRichToneReadsItsFundamentalAndSilenceStaysLow() throws Exception {
        // The 110 Hz fundamental is weaker than the partials at 220 and 330 Hz, yet the reading
        // must still be tone 10, octave 2.
        writeMic(110, 2000, 220, 6000, 330, 5000);
        assertNote(measure(440), 10, 2, 1);

        // No partials writes all-zero samples.
        writeMic();
        assertTrue(measure(440)[4] <= 27.2);
    }

    private static ActivityController<MainActivity> startTuner() {
        // The permission is granted before setup, so the activity starts with microphone access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Lets the 300 ms timer run in real time and posts its updates. */
    private static void runTimer(long millis) throws Exception {
        // Ends once at least millis of wall time has passed, up to one 50 ms step later; each step
        // idles the main looper so posted display updates run.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Drawable.ConstantState state(MainActivity a, int id) {
        // getDrawable gives a fresh Drawable each call, so equality is checked on the shared
        // constant state.
        return a.getDrawable(id).getConstantState();
    }

    @Test
    public void tunerShowsDetectedNoteAndFollowsLifecycle() throws Exception {
        writeMic(110, 8000);
        ActivityController<MainActivity> controller = startTuner();
        MainActivity a = controller.get();
        runTimer(2000);

        // After two seconds of 110 Hz the display is visible at full alpha and shows the note A
        // and octave 2 images.
        assertTrue(a.displayVisible);
        assertEquals(1f, a.displayNoteImage.getAlpha(), 0);
        assertEquals(state(a, R.drawable.display_note_a), a.displayNoteImage.getDrawable().getConstantState());
        assertEquals(state(a, R.drawable.display_oct2), a.displayOctaveImage.getDrawable().getConstantState());
        for (Object o : a.stringButtons) {
            Button b = (Button) o;
            // Only the button whose tag has flags 45 may carry a colour filter.
            boolean isA2 = ((TuningString) b.getTag()).flags == 45;
            assertEquals(isA2, b.getBackground().getColorFilter() != null);
        }

        // Pausing ends recording; stopping releases the engine, after which executeFFt gives no
        // reading.
        controller.pause();
        assertFalse(a.application.isRecording);
        controller.stop();
        assertFalse(a.application.engineCreated);
        assertNull(PGTApplication.executeFFt());

        // back on the tuner the engine starts again
        controller.restart().resume().windowFocusChanged(true);
        runTimer(2000);
        assertTrue(a.displayVisible);
        controller.pause().stop();
    }

    @Test
    public void silenceKeepsDisplayHiddenAndNeedleAtRest() throws Exception {
        writeMic();
        ActivityController<MainActivity> controller = startTuner();
        MainActivity a = controller.get();
        runTimer(1500);

        // The engine records, yet with silence the display stays hidden and the needle keeps its
        // rest angle.
        assertTrue(a.application.isRecording);
        assertFalse(a.displayVisible);
        assertEquals(0f, a.displayNoteImage.getAlpha(), 0);
        assertEquals(-83.9f, a.needleImage.getRotation(), 0.01);
        controller.pause().stop();
    }

    @Test
    public void touchingStringButtonPlaysItsNote() throws Exception {
        ActivityController<MainActivity> controller = startTuner();
        MainActivity a = controller.get();
        // The touch goes to the container at the button's centre, so the button's window location
        // is translated into container coordinates (s - c plus half the size).
        View container = a.findViewById(R.id.container);
        Button aString = null;
        for (Object o : a.stringButtons) {
            if (((TuningString) ((Button) o).getTag()).flags == 45) {
                aString = (Button) o;
            }
        }
        int[] c = new int[2], s = new int[2];
        container.getLocationInWindow(c);
        aString.getLocationInWindow(s);
        // soundPool is private, so reflection fetches it to get the Robolectric shadow that
        // records playbacks.
        Field f = SoundPlayer.class.getDeclaredField("soundPool");
        f.setAccessible(true);
        ShadowSoundPool pool = shadowOf((android.media.SoundPool) f.get(SoundPlayer.getInstance(a)));
        // Drops earlier playbacks so that only this touch is counted.
        pool.clearPlayed();
        // as the settings screen sets it for A4 = 442 Hz
        SoundPlayer.getInstance(a).referenceFrequency = 442f;
        long now = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                s[0] - c[0] + aString.getWidth() / 2f, s[1] - c[1] + aString.getHeight() / 2f, 0));

        List<ShadowSoundPool.Playback> played = pool.getResourcePlaybacks(R.raw.a2);
        // Polls up to 100 times at 20 ms, since the playback can arrive after the touch is
        // dispatched.
        for (int i = 0; i < 100 && played.isEmpty(); i++) {
            Thread.sleep(20);
            played = pool.getResourcePlaybacks(R.raw.a2);
        }
        assertEquals(1, played.size());
        // The shared SoundPlayer instance is reset to 440 before the rate assertion, so a failure
        // does not leave 442 for later tests.
        SoundPlayer.getInstance(a).referenceFrequency = 440f;
        // The playback rate scales the sample by the reference: 442 / 440 is about 1.0045.
        assertEquals(442f / 440f, played.get(0).rate, 1e-4);
        controller.pause().stop();
    }
}
