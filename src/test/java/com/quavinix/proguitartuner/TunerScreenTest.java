/*
 * Starts MainActivity under Robolectric with fixed screen qualifiers and checks that the fretboard
 * panel shows the chosen tuning in each of the four layout variants. open() grants the microphone
 * permission, runs the activity through setup, gives it window focus and drains the main looper,
 * keeping the controller that close() tears down after every test. openVariant works out which
 * layout was inflated from the container's tag, checks the tablet and landscape flags and where
 * the tuner and fretboard sit, and hands off to assertFretboard, which compares the visible string
 * buttons with the expected notes. The phone-portrait test also renders the whole screen to a PNG,
 * and the bass test stores a tuning before the activity opens.
 */
package com.quavinix.proguitartuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.JeffDev.Guitartuner.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tuner screen shows the chosen tuning's fretboard in each of the four layout variants.
 */
@RunWith(RobolectricTestRunner.class)
public class TunerScreenTest {

    /**
     * Set by open() and read by close(), so every test has to go through open() or close() fails
     * on a null controller.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        // Runs the rest of the lifecycle so each test's activity is paused, stopped and destroyed
        // before the next one starts.
        controller.pause().stop().destroy();
    }

    private MainActivity open() {
        // Granted before setup, so the activity already holds the microphone permission when it is
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() does not deliver window focus; this call does, for anything the activity does
        // when it gains focus.
        controller.windowFocusChanged(true);
        // Runs the tasks posted during setup and focus, so views are laid out and filled before
        // the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Tuning 1 (six-string standard) on the given variant; highest string on the top button. */
    private MainActivity openVariant(String tag, boolean tablet, boolean landscape) {
        MainActivity activity = open();
        View container = activity.findViewById(R.id.container);
        // The tag set on the container in each layout resource shows which resource the qualifiers
        // picked, e.g. "land_sw600dp" for a tablet in landscape.
        assertEquals(tag, container.getTag());
        assertEquals(tablet, activity.isTablet);
        assertEquals(landscape, activity.isLandscape);
        // The eighth LED pair only exists in tablet portrait.
        assertEquals(tablet && !landscape, activity.findViewById(R.id.led_l8) != null);
        // With no stored choice the activity falls back to tuning 1, listed from the highest
        // string down: E B G D A E.
        assertFretboard(activity, "Guitar", "Standard", "E", "B", "G", "D", "A", "E");

        // The scaled tuner and fretboard are shown side by side or one under the other (to the
        // pixel: the code rounds the scaled sizes) and stay on the screen.
        View tuner = activity.findViewById(R.id.tuner_container);
        View fretboard = activity.findViewById(R.id.fretboard_container);
        // Alpha 1 means the tuner is fully opaque, not faded out.
        assertEquals(1f, tuner.getAlpha(), 0f);
        assertEquals(View.VISIBLE, fretboard.getVisibility());
        // The fretboard may not start left of the tuner or run past the container's right edge.
        assertTrue(fretboard.getLeft() >= tuner.getLeft() && fretboard.getRight() <= container.getWidth());
        assertTrue(fretboard.getBottom() <= container.getHeight());
        // The minus one allows a one-pixel overlap from rounding: if the tuner ends at 301 and the
        // fretboard starts at 300 the check passes, at 299 it fails.
        assertTrue(landscape ? fretboard.getLeft() >= tuner.getRight() - 1 : fretboard.getTop() >= tuner.getBottom() - 1);
        return activity;
    }

    /**
     * Walks the string container's children in order, collecting the text of each visible Button
     * and counting every other visible child as a spacer. n strings must give n buttons with
     * exactly these labels and n + 1 spacers, as with one spacer at each end and one between
     * buttons, e.g. six strings and seven spacers; the activity's own stringButtons list must also
     * hold n entries.
     */
    private static void assertFretboard(MainActivity activity, String instrument, String tuning, String... notes) {
        assertEquals(instrument, ((TextView) activity.findViewById(R.id.fretboard_instrument)).getText().toString());
        assertEquals(tuning, ((TextView) activity.findViewById(R.id.fretboard_tuning)).getText().toString());
        LinearLayout strings = activity.findViewById(R.id.string_container);
        List<String> shown = new ArrayList<>();
        int spaces = 0;
        for (int i = 0; i < strings.getChildCount(); i++) {
            View child = strings.getChildAt(i);
            // Hidden children are skipped, so only what the user sees is counted.
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (child instanceof Button) {
                shown.add(((Button) child).getText().toString());
            } else {
                spaces++;
            }
        }
        assertEquals(Arrays.asList(notes), shown);
        assertEquals(notes.length + 1, spaces);
        assertEquals(notes.length, activity.stringButtons.size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void phonePortraitShowsTuningAndPicturesIt() throws Exception {
        MainActivity activity = openVariant("port", false, false);

        // Draws the whole window, decor included, into an ARGB bitmap of the window's size.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // MIC_WAV must be set: when it is missing getenv returns null and File's constructor
        // throws NullPointerException. The PNG is written into the folder that holds the file it
        // names.
        File png = new File(new File(System.getenv("MIC_WAV")).getParentFile(), "tuner-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The tuning name is drawn in its text colour.
        TextView label = activity.findViewById(R.id.fretboard_tuning);
        // The label is drawn alone into its own bitmap; the check needs just one pixel exactly
        // equal to opaque red, since the glyph edges blend with the background.
        label.setTextColor(Color.RED);
        Bitmap text = Bitmap.createBitmap(label.getWidth(), label.getHeight(), Bitmap.Config.ARGB_8888);
        label.draw(new Canvas(text));
        int[] pixels = new int[text.getWidth() * text.getHeight()];
        text.getPixels(pixels, 0, text.getWidth(), 0, 0, text.getWidth(), text.getHeight());
        assertTrue(Arrays.stream(pixels).anyMatch(pixel -> pixel == Color.RED));
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void phoneLandscape() {
        openVariant("land", false, true);
    }

    @Test
    @Config(qualifiers = "sw600dp-w600dp-h960dp-port")
    public void tabletPortrait() {
        // The sw600dp qualifier makes the activity report a tablet, and portrait is the only
        // variant with the eighth LED pair.
        openVariant("sw600dp", true, false);
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    public void tabletLandscape() {
        openVariant("land_sw600dp", true, true);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void chosenBassTuningShowsFourStrings() {
        // commit() writes at once, so the value is in place when open() creates the activity. Only
        // the tuning id is stored, not the instrument, and the fretboard still shows Bass: the
        // panel follows tuning 8 alone.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("customList", 8).commit();
        assertFretboard(open(), "Bass", "Standard", "G", "D", "A", "E");
    }
}
