/*
 * Runs the tuner by hand under Robolectric rather than as a check. It copies the given WAV over
 * the MIC_WAV file and applies any screen qualifiers before building MainActivity. If the activity
 * asks for the microphone, the request is allowed. It then lets the timer run for about 2.5
 * seconds, saves the drawn window as a PNG and prints which drawables the note and octave display
 * show.
 */
package com.quavinix.proguitartuner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Starts the app under Robolectric as Android would (README):
 * mvn -q test -Dtest=StartApp -Dwav=/path/to/tone.wav [-Dqualifiers=w640dp-h360dp-land]
 * The microphone stand-in hears the WAV file; the screen is written to target/tuner.png.
 * Left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        String wav = System.getProperty("wav");
        // Without -Dwav, the file already at MIC_WAV is used as it stands.
        if (wav != null && !wav.isEmpty()) {
            Files.copy(Paths.get(wav), Paths.get(System.getenv("MIC_WAV")), StandardCopyOption.REPLACE_EXISTING);
        }
        String qualifiers = System.getProperty("qualifiers");
        if (qualifiers != null && !qualifiers.isEmpty()) {
            // Set before the activity is built, so its configuration uses these qualifiers.
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.windowFocusChanged(true);
        MainActivity activity = controller.get();

        // Answer the microphone request as a user would: allow.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // There is no request when none was made; then nothing is answered.
        if (request != null) {
            // The grant is recorded before the result is delivered, so a permission check after
            // the callback passes.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }

        // Runs in real time, idling the looper every 50 ms, so the timer's display updates are
        // posted.
        long end = System.currentTimeMillis() + 2500;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View root = activity.getWindow().getDecorView().getRootView();
        // Uses the laid-out size of the window's root view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("user.dir"), "target/tuner.png");
        // Creates target if it is missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png);
        // The note and octave placeholders are plain colours: name what they show.
        System.out.println("Display: " + shownDrawable(activity.displayNoteImage) + ", "
                + shownDrawable(activity.displayOctaveImage));
        controller.pause().stop().destroy();
    }

    private static String shownDrawable(ImageView view) {
        // Returns "nothing" when the view is hidden, fully transparent or has no drawable.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0 || view.getDrawable() == null) {
            return "nothing";
        }
        // Names the resource the drawable was created from, as the Robolectric shadow records it.
        return view.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
