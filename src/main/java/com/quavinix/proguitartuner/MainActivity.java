/*
 * Runs the tuner screen. Once the window first gains focus with Play services available, a Timer
 * polls the native pitch analysis every 300 ms while recording and posts each result to the UI
 * thread. There the needle, note wheel, LED rows, note and octave display and string buttons are
 * redrawn from the detected tone, octave and frequency ratio. onCreate builds the fretboard
 * buttons from the one tuning the query returns and picks drawables for notation and screen type;
 * layoutTuner later scales everything to the measured container. showAds, set by the billing check
 * and onBillingReady, decides whether layoutTuner loads the banner or removes it. The saved
 * orientation lets a rotation skip analytics and launch counting.
 */
package com.quavinix.proguitartuner;

import a.a.a.d;
import a.a.a.e;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ac;
import android.support.v4.content.ContextCompat;
import android.support.v7.a.k;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.JeffDev.Guitartuner.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.analytics.j;
import com.google.android.gms.analytics.l;
import com.google.android.gms.analytics.o;
import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.q;
import com.quavinix.proguitartuner.loader.TuningDatabase;
import com.quavinix.proguitartuner.loader.model.Tuning;
import com.quavinix.proguitartuner.loader.model.TuningString;
import com.quavinix.proguitartuner.util.BillingListener;
import com.quavinix.proguitartuner.util.BillingManager;
import com.quavinix.proguitartuner.util.ErrorDialogFragment;
import com.quavinix.proguitartuner.util.ErrorDialogListener;
import com.quavinix.proguitartuner.util.ExceptionReporter;
import com.quavinix.proguitartuner.util.FontLoader;
import com.quavinix.proguitartuner.util.RegionUtil;
import com.quavinix.proguitartuner.view.CentScaleView;
import com.quavinix.proguitartuner.view.ViewContainer;
import com.millennialmedia.AppInfo;
import com.millennialmedia.MMSDK;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own billing and error-dialog listener: it is passed twice to the
 * BillingManager constructor in onCreate, and its onBillingReady and onErrorDialogDismissed
 * implementations drive relayout and exit handling.
 */
@SuppressWarnings("ResourceType")
public class MainActivity
        extends k
        implements ErrorDialogListener,
                   BillingListener {

    static final Uri appUri = Uri.parse("android-app://com.quavinix.proguitartuner/https/proguitartuner.com/guitar-tuner");
    /**
     * Passed as the object URL of the action built in buildAppIndexAction, which onStart and
     * onStop hand to the app-indexing calls.
     */
    static final Uri webUri = Uri.parse("https://www.proguitartuner.com/guitar-tuner/");
    /**
     * Created in onCreate and set back to null only by destroyAdView; every later use in the ad
     * paths checks it for null first.
     */
    private PublisherAdView adView;
    /**
     * Derived in onCreate from the string tag of the container view, so whichever layout variant
     * was inflated decides tablet and landscape handling everywhere else.
     */
    boolean isTablet;
    boolean isLandscape;
    private SharedPreferences preferences;
    private BillingManager billingHelper;
    /**
     * Read from the "freqUI" preference (default false); it sets the frequency text visibility
     * once and decides on each loud tick whether showFrequencyText runs.
     */
    boolean showFrequency;
    /**
     * True when the stored "sharp_notation" value equals the default notation string; it selects
     * the sign drawable, the accidental note drawables and the note wheel image.
     */
    private boolean useSharpNotation;
    protected PGTApplication application;
    private p apiClient;
    /**
     * Taken from the application in onCreate; trackEvent skips sending when it is null.
     */
    o tracker;
    /**
     * Stays null unless the tuning query yields exactly one entry; with null no string buttons are
     * built and onResume sends no tuning event.
     */
    private Tuning fretboard;
    /**
     * noteDrawables has 12 entries indexed by tone - 1; octaveDrawables has 9 entries indexed
     * directly by octave, so octaves 0 to 8 can be shown.
     */
    int[] noteDrawables, octaveDrawables;
    /**
     * Eleven resources: indexes 0 to 5 are the six string images and 6 to 10 the five bass images,
     * each swapped for its sw600 version on tablets.
     */
    private int[] stringDrawables;
    /**
     * Total time in milliseconds for one note wheel move; a wrapping move splits it between its
     * two visible legs.
     */
    int wheelAnimDuration;
    /**
     * Both values are in unscaled note-wheel drawable units and are multiplied by the width-based
     * noteWheelScale inside moveNoteWheel before use.
     */
    float noteWheelSpacing;
    float noteWheelOrigin;
    /**
     * Lets showDisplay and hideDisplay change alphas only on a real transition instead of on every
     * timer tick.
     */
    boolean displayVisible;
    /**
     * Non-null while polling runs; onWindowFocusChanged creates it only when null, and
     * stopFFtUpdate cancels and clears it so the next focus can start a new one.
     */
    private Timer updateTimer;
    private ViewContainer tunerContainer;
    ImageView needleImage,
            noteWheelImage,
            displayNoteImage,
            displaySignImage,
            displayOctaveImage,
            displayLedImage;
    TextView frequencyText;
    /**
     * Smaller of the width and height ratios worked out in layoutTuner; reused for the cent scale
     * radius and for the scaled tuner size that places the fretboard.
     */
    private double tunerScale;
    /**
     * Set true by resetNeedle and false by every tick above the signal threshold, so a quiet
     * period triggers only one rest animation.
     */
    boolean needleAnimating;
    /**
     * Filled in onCreate in the order the buttons appear in the string container, each tagged with
     * its TuningString; onDestroy clears it and sets it to null.
     */
    ArrayList stringButtons = new ArrayList();
    /**
     * Starts false; it becomes true when the billing availability check fails in onCreate, and
     * onBillingReady sets it from the purchase state.
     */
    private boolean showAds;
    /**
     * Set when loadAd is called and cleared by destroyAdView, so a relayout does not request a
     * second ad and pause or resume only touch a loaded ad.
     */
    private boolean adLoaded;
    /**
     * Set at the end of the first layoutTuner; onBillingReady relayouts only after this, and
     * onWindowFocusChanged lays out only while it is false.
     */
    private boolean layoutDone;
    /**
     * Set on the first focus that finds Play services; nothing in the class clears it.
     */
    private boolean windowFocused;
    /**
     * Raised by showErrorDialog and lowered by onErrorDialogDismissed; its current value is
     * appended to each fragment tag so stacked dialogs get distinct tags.
     */
    private int errorDialogCount;
    // Holds the rating listener, which the prompt keeps only weakly.
    private d rateListener;
    private final String logTag = MainActivity.class.getName();

    /**
     * screenName is set under the "&cd" key on the tracker in onResume before the screen view is
     * sent.
     */
    private final String
        screenName = "Tuner",
        timingLabel = "Timing";

    /**
     * Needle rotation in degrees that resetNeedle applies; the angles moveNoteWheel computes lie
     * between -90 and 90.
     */
    private final float needleRestAngle = -83.9f;
    /**
     * Compared with noteParams[4] on each tick; a value above it updates the display, anything
     * else hides it, resets the needle and clears string highlights.
     */
    private final double signalThreshold = 27.2;

    /**
     * Fade the in-tune LED based on the detune
     */
    void updateDisplayLed(double freqRatio) {
        // in_tune_frequency_range is 2^(1/100), one hundredth of an octave or 12 cents, and
        // flat_frequency_range is its inverse; centsRangeMax is (0.01 * 12) / 0.5 = 0.24, the
        // magnitude of p at the edge of that band.
        double
                p = normalizeCents(freqRatio),
                in_tune_frequency_range = Math.pow(2.0, 1.0 / 100.0),
                flat_frequency_range = Math.pow(2.0, -(1.0) / 100.0),
                centsRangeStopUpper = 0.5,
                centsRangeMax = ((Math.log(in_tune_frequency_range) / Math.log(2.0)) * 12) / centsRangeStopUpper;

        // Only a ratio strictly inside plus or minus 12 cents lights the LED; anything further out
        // fades it to zero.
        if ((freqRatio < in_tune_frequency_range)
                && (freqRatio > flat_frequency_range)) {

            // The sqrt of p squared is just |p|, so alpha falls linearly from 1 at perfect pitch
            // to 0 at the band edge; 6 cents off gives p magnitude 0.12 and alpha 1 - 0.12 / 0.24
            // = 0.5.
            double led_alpha = 1.0 - ((Math.sqrt(Math.pow(p, 2))) / centsRangeMax);

            if (displayLedImage != null) {
                @SuppressLint("ObjectAnimatorBinding") ObjectAnimator
                        out = ObjectAnimator.ofFloat(displayLedImage, "alpha", (float) led_alpha);
                // A new 400 ms animator starts on every call, so with 300 ms ticks the alpha keeps
                // chasing the latest target.
                out.setDuration(400);
                out.start();
            }
        } else if (displayLedImage != null) {

            // Outside the band the LED fades to fully transparent over the same 400 ms.
            @SuppressLint("ObjectAnimatorBinding") ObjectAnimator
                    out = ObjectAnimator.ofFloat(displayLedImage, "alpha", 0);
            out.setDuration(400);
            out.start();
        }
    }

    /**
     * Rotate the needle and move the note wheel
     */
    void moveNoteWheel(double freqRatio, int tone) {
            // p follows normalizeCents, so a ratio 25 cents sharp gives -0.5; the angle below is
            // acos(p) in degrees minus 90, so p = 0 gives 0, p = 1 gives -90 and p = -1 gives 90.
            double p = normalizeCents(freqRatio);

            // animate the needle
            double angle = (Math.acos(p) * 180 / 3.141592653589793) - 90;
            // create an animator to rotate the needle
            @SuppressLint("ObjectAnimatorBinding") ObjectAnimator
                    rotate_animator = ObjectAnimator.ofFloat(needleImage, "rotation", (float) (angle));
            // set the duration of animation
            rotate_animator.setDuration(300);

            // Linear timing keeps the needle at a constant speed, and each tick simply starts a
            // fresh animator from wherever the needle is.
            rotate_animator.setInterpolator(new LinearInterpolator());
            // display rotation animation
            rotate_animator.start();

            // animate the note wheel
                    if (noteWheelImage != null) {
                /* p has a range of:
                 *  -1 = 1/2 flat
                 *   0 = in tune
                 *   1 = 1/2 sharp
                 */

                // base scaling on note wheel drawable width
                float noteWheelScale = noteWheelImage.getWidth() / 2806f;
                // length of one octave on the note wheel
                float noteWheelLimit = 1728f * noteWheelScale;

                // pl is the wheel position of tone 4 and pr the position of tone 16, shifted by
                // the same 72; they differ by 12 * 144 = 1728 units, one octave, so they are the
                // two points where the wheel can jump without a visible change.
                float pl = (noteWheelOrigin - (noteWheelSpacing * 4f) + 72f) * noteWheelScale;
                // The target formula in this block uses 72, half of the 144 note spacing, so p = 1
                // or -1 moves the wheel half a note away from the tone's centre.
                float pr = (noteWheelOrigin - (noteWheelSpacing * 16f) + 72f) * noteWheelScale;

                // The current x is read back from the view, so a move that was interrupted by a
                // newer tick continues from where it stopped.
                float actualPos = noteWheelImage.getX();
                // adjust tones 0-3 into 12-15
                int wheelTone = tone < 4 ? tone + 12 : tone;
                // convert note position to pixels
                float noteWheelTranslationTarget = (noteWheelOrigin - (wheelTone * noteWheelSpacing) + (72f * (float) p)) * noteWheelScale;

                // find the distance
                float distance = Math.abs(actualPos - noteWheelTranslationTarget);
                // if it's less than a pixel skip the animation
                if (Math.round(distance) != 0) {
                    ObjectAnimator objectAnimatorReset;
                    ObjectAnimator objectAnimatorMove;
                    ObjectAnimator objectAnimatorTarget;

                    // closer distance
                    boolean left = (Math.abs(actualPos - pl) < Math.abs(actualPos - pr));
                    // left is true when the current position is nearer pl than pr; it chooses
                    // which octave edge a wrapping move passes through.
                    AnimatorSet animatorSet = new AnimatorSet();

                    // long animation, wrap around the wheel
                    if (distance > noteWheelLimit / 2f) {
                        // Going the other way round the wheel covers the octave length minus the
                        // direct distance. Example at scale 1 with origin 619: from x = -101 (tone
                        // 5) to -1541 (tone 15) the direct distance is 1440, more than half of
                        // 1728, so the wrapped distance is 288.
                        distance = Math.abs(noteWheelLimit - distance);

                        // closer distance is to panning to the left
                        if (left) {
                            // proportion the animation
                            double proportion1 = (double) Math.abs(actualPos - pl) / distance * wheelAnimDuration;
                            // Continuing the example: pl = 115 and pr = -1613, the start is 216
                            // from pl, so the first leg gets 216 / 288 * 300 = 225 ms and the
                            // final leg the remaining 75 ms; 216 + 72 pixels of travel add up to
                            // the 288.
                            double proportion2 = wheelAnimDuration - proportion1;

                            try {
                                // First leg: slide from the current position to the left edge pl.
                                objectAnimatorMove = ObjectAnimator.ofFloat(noteWheelImage, "x", pl);
                                objectAnimatorMove.setInterpolator(new LinearInterpolator());

                                // 0.5 addition rounds to the nearest millisecond
                                objectAnimatorMove.setDuration((int) (0.5 + proportion1));
                                // Zero-duration jump from pl to pr, one octave away, which looks
                                // identical on the wheel.
                                objectAnimatorReset = ObjectAnimator.ofFloat(noteWheelImage, "x", pr);
                                objectAnimatorReset.setDuration(0);
                                objectAnimatorReset.setInterpolator(new LinearInterpolator());

                                // Final leg from the opposite edge to the requested note position.
                                objectAnimatorTarget = ObjectAnimator.ofFloat(noteWheelImage, "x", noteWheelTranslationTarget);
                                objectAnimatorTarget.setInterpolator(new LinearInterpolator());

                                objectAnimatorTarget.setDuration((int) (0.5 + proportion2));
                                // playSequentially starts each leg only after the previous one
                                // ends, so the jump happens exactly at the edge.
                                animatorSet.playSequentially(objectAnimatorMove, objectAnimatorReset, objectAnimatorTarget);
                                animatorSet.start();
                            } catch (
                                    IllegalArgumentException e) {
                                // ObjectAnimator.setDuration throws IllegalArgumentException on a
                                // negative duration, which a remaining share below zero would
                                // produce; the catch sends the wheel scale, position, p and tone
                                // together with an ExceptionReporter report to the tracker instead
                                // of crashing.
                                tracker.a(new j().a(

                                        // format the string with the animation state
                                        String.format("moveNoteWheel(): \n\tnoteWheelScale: %f\n\tactualPos: %f\n\tp: %f\n\ttone:%d\n",
                                                noteWheelScale,
                                                actualPos,
                                                p,
                                                tone) +

                                                // error details for analytics
                                                new ExceptionReporter(this).buildReport(Thread.currentThread().getName(), e)).a(false).a());
                            }
                        } else
                            // Note wheel moving to the right, animation must be split
                        {
                            // proportion the animation
                            double proportion1 = (double) Math.abs(actualPos - pr) / distance * wheelAnimDuration;
                            // Mirror of the left case: the first share is measured to pr, and the
                            // remaining share is whatever is left of wheelAnimDuration.
                            double proportion2 = wheelAnimDuration - proportion1;

                            // 0.5 addition rounds to the nearest millisecond
                            try {

                                    // Here the wheel slides to pr first, jumps to pl and then
                                    // moves on to the target.
                                    objectAnimatorMove = ObjectAnimator.ofFloat(noteWheelImage, "x", pr);
                                    objectAnimatorMove.setDuration((int) (proportion1 + 0.5));
                                    objectAnimatorMove.setInterpolator(new LinearInterpolator());

                                    objectAnimatorReset = ObjectAnimator.ofFloat(noteWheelImage, "x", pl);
                                    objectAnimatorReset.setDuration(0);
                                    objectAnimatorReset.setInterpolator(new LinearInterpolator());

                                    objectAnimatorTarget = ObjectAnimator.ofFloat(noteWheelImage, "x", noteWheelTranslationTarget);
                                    objectAnimatorTarget.setDuration((int) (0.5 + proportion2));
                                    objectAnimatorTarget.setInterpolator(new LinearInterpolator());
                                    animatorSet.playSequentially(objectAnimatorMove, objectAnimatorReset, objectAnimatorTarget);
                                    animatorSet.start();

                            } catch (IllegalArgumentException e) {
                                // Same state report as the left branch, built from the values
                                // captured before the animation was attempted.
                                tracker.a(new j().a(

                                        // format the string with the animation state
                                        String.format("moveNoteWheel(): \n\tnoteWheelScale: %f\n\tactualPos: %f\n\tp: %f\n\ttone:%d\n",
                                                noteWheelScale,
                                                actualPos,
                                                p,
                                                tone) +

                                                // error details for analytics
                                                new ExceptionReporter(this).buildReport(Thread.currentThread().getName(), e)).a(false).a());
                            }

                        }
                    }
                    // short animation, no need to split
                    else {
                        // Within half an octave the wheel moves straight to the target over the
                        // full wheelAnimDuration.
                        objectAnimatorMove = ObjectAnimator.ofFloat(noteWheelImage, "x", noteWheelTranslationTarget);
                        objectAnimatorMove.setDuration(wheelAnimDuration);
                        objectAnimatorMove.setInterpolator(new LinearInterpolator());
                        objectAnimatorMove.start();

                    }
                }

                }

    }

    /**
     * Update string highlight colors
     */
    void highlightStringButtons(double freqRatio, int tone, int octave) {
        /*
         * HIGHLIGHT STRING BUTTONS BASED ON FFT RESULTS
         */

        // flags of the detected note in half notes
        int noteFlags = tone - 1 + ((octave + 1) * 12),
                nearestNoteDiff = 200,
                nearestNoteFlags = 200,
                duplicateNoteFlags = 0;

        // noteFlags counts semitones from tone and octave: tone 10 in octave 4 gives 9 + 5 * 12 =
        // 69; TuningString.flags is compared against this number, and the starting value 200 only
        // has to be replaced by the first real difference.
        Button
                nearestNoteInFretboard = null;

        boolean
                perfect = false;

        // Collects later buttons whose pitch equals the nearest one found so far, so strings tuned
        // to the same note can be coloured together.
        ArrayList buttonsPrev = new ArrayList();

        // check if there is an existing object
        if (stringButtons != null) {
            int
                    tagFlags,
                    diff;

            // loop over all string tuning buttons
            for (int i = 0, stringButtonsSize = stringButtons.size(); i < stringButtonsSize; i++) {

                // Each button's filter is cleared before any new colour is set, so a string
                // highlighted on the previous tick does not stay lit.
                Button btn = (Button) stringButtons.get(i);

                // clear the "on" highlight
                btn.getBackground().setColorFilter(null);

                // Buttons without a TuningString tag are skipped and never become the nearest
                // string.
                TuningString tag = (TuningString) btn.getTag();

                // check if the button has any info
                if (tag != null) {

                    // get the flags for the button
                    tagFlags = tag.flags;
                    // compute the difference in half notes
                    diff = Math.abs(tagFlags - noteFlags);

                    // perfect records that some string exactly matches the heard semitone; only
                    // then can the highlight turn green.
                    if (diff == 0) {
                        perfect = true;
                    }

                    // check if this is the nearest match based on what we found
                    if (diff <= nearestNoteDiff) {

                        // check if we found a string with this pitch already
                        if (tagFlags == nearestNoteFlags) {
                            // A button with the same pitch as the current nearest string is kept
                            // as a duplicate instead of replacing it.
                            buttonsPrev.add(btn);
                            duplicateNoteFlags = tagFlags;
                        } else {
                            // A different pitch at an equal or smaller distance replaces the
                            // nearest string, so on a tie between a string above and one below the
                            // later button wins.
                            nearestNoteFlags = tagFlags;
                            nearestNoteInFretboard = btn;
                        }
                        nearestNoteDiff = diff;
                    }
                }
            }

            // if we found a matching button based on tone
            if (nearestNoteInFretboard != null) {

                // compute the highlight color
                double
                        p = normalizeCents(freqRatio),
                        in_tune_frequency_range = Math.pow(2.0, 1.0 / 100.0),
                        flat_frequency_range = Math.pow(2.0, -(1.0) / 100.0),
                        centsRangeMax = ((Math.log(in_tune_frequency_range) / Math.log(2.0)) * 12) / 0.5;

                int
                        red = 255,
                        green = 0;

                // Colour choice: no exact match gives pure red (255, 0); an exact match outside 12
                // cents gives (255, 90); inside 12 cents green is 255 and red grows with |p|, so 6
                // cents off gives round(0.12 * 255 / 0.24) = 128.
                if (perfect) {
                    green = 90;
                    if ((freqRatio < in_tune_frequency_range)
                            && (freqRatio > flat_frequency_range)) {
                        red = (int) Math.round(Math.sqrt(Math.pow(p, 2)) * 255.0 / centsRangeMax);
                        green = 255;
                    }
                }

                // show the tuning direction next to the nearest string
                ImageView tuneUpImage = (ImageView)findViewById(R.id.tuneUp);
                // Both arrows start hidden, so when the nearest string already has the heard
                // semitone neither arrow shows.
                ImageView tuneDownImage = (ImageView)findViewById(R.id.tuneDown);
                tuneDownImage.setVisibility(View.INVISIBLE);
                tuneUpImage.setVisibility(View.INVISIBLE);

                // A nearest string lower than the heard note shows the tune-down arrow at that
                // button's Y; a higher one shows tune-up; the other arrow is set to GONE.
                if(nearestNoteFlags < noteFlags ){
                    tuneDownImage.setVisibility(View.VISIBLE);
                    tuneDownImage.setY(nearestNoteInFretboard.getY());
                    tuneDownImage.setColorFilter(Color.argb(255,255,0,0), PorterDuff.Mode.MULTIPLY);
                    tuneUpImage.setVisibility(View.GONE);
                } else if(nearestNoteFlags > noteFlags ){
                    tuneUpImage.setVisibility(View.VISIBLE);
                    tuneUpImage.setY(nearestNoteInFretboard.getY());
                    tuneUpImage.setColorFilter(Color.argb(255,255,0,0), PorterDuff.Mode.MULTIPLY);
                    tuneDownImage.setVisibility(View.GONE);
                }

                // MULTIPLY tints the button's own background; the backgrounds were mutated in
                // onCreate when a drawable was reused, so the tint stays on this button.
                nearestNoteInFretboard.getBackground().setColorFilter(Color.argb(255, red, green, 0), PorterDuff.Mode.MULTIPLY);

                // loop all duplicate strings at same pitch
                if (duplicateNoteFlags == nearestNoteFlags) {
                    // Duplicate buttons are tinted only if their flags equal the heard note
                    // exactly, so same-pitch strings light together only on a semitone match.
                    for (int i = 0, buttonsPrevSize = buttonsPrev.size(); i < buttonsPrevSize; i++) {
                        Button duplicate = (Button) buttonsPrev.get(i);
                        if (((TuningString) duplicate.getTag()).flags == noteFlags) {

                            duplicate.getBackground().setColorFilter(Color.argb(255, red, green, 0), PorterDuff.Mode.MULTIPLY);

                        }
                    }
                }
            }
        }
    }


    /**
     * Update pitch display
     */
    void updateDisplay(int tone, int octave) {
        /*
         * UPDATE PITCH DISPLAY BASED ON MEASURED TONE/OCTAVE
         */

            switch (tone) {
                // Tones 2, 4, 7, 9 and 11 are the entries that the noteDrawables comments mark as
                // sharp or flat, so only they show the sign image.
                case 2:
                case 4:
                case 7:
                case 9:
                case 11:
                    if (displaySignImage != null) {
                        displaySignImage.setAlpha(1.0f);
                    }
                    break;
                default:
                    if (displaySignImage != null) {
                        displaySignImage.setAlpha(0.0f);
                    }
                    break;
            }

            // set the note pitch image
            if (displayNoteImage != null &&
                    noteDrawables != null) {
                // tone is used as a 1-based index, so it has to lie between 1 and 12 for the
                // 12-entry array.
                displayNoteImage.setImageDrawable(ContextCompat.getDrawable(this, noteDrawables[tone - 1]));
            }

            // set the octave image
            if (displayOctaveImage != null &&
                    octaveDrawables != null) {
                // octave indexes the 9-entry array directly, so values 0 to 8 are the valid range.
                displayOctaveImage.setImageDrawable(ContextCompat.getDrawable(this, octaveDrawables[octave]));
            }

    }

    /**
     * Show the note and octave display
     */
    void showDisplay() {
            // The sign image is left alone here because updateDisplay sets its alpha per tone on
            // the same tick.
            if (!displayVisible) {
                displayNoteImage.setAlpha(1.0f);
                displayOctaveImage.setAlpha(1.0f);
                displayVisible = true;
            }
    }

    /**
     * Flash the LED matching the detune
     */
    void updateLeds(double freqRatio) {
            ImageView
                    ledL1,
                    ledL2,
                    ledL3,
                    ledL4,
                    ledL5,
                    ledL6,
                    ledL7,
                    ledL8,
                    ledR1,
                    ledR2,
                    ledR3,
                    ledR4,
                    ledR5,
                    ledR6,
                    ledR7,
                    ledR8;

            // The LED views are looked up on every call, which happens on every loud tick.
            ledL1 = (ImageView) findViewById(R.id.led_l1);
            ledL2 = (ImageView) findViewById(R.id.led_l2);
            ledL3 = (ImageView) findViewById(R.id.led_l3);
            ledL4 = (ImageView) findViewById(R.id.led_l4);
            ledL5 = (ImageView) findViewById(R.id.led_l5);
            ledL6 = (ImageView) findViewById(R.id.led_l6);
            ledL7 = (ImageView) findViewById(R.id.led_l7);

            ledR1 = (ImageView) findViewById(R.id.led_r1);
            ledR2 = (ImageView) findViewById(R.id.led_r2);
            ledR3 = (ImageView) findViewById(R.id.led_r3);
            ledR4 = (ImageView) findViewById(R.id.led_r4);
            ledR5 = (ImageView) findViewById(R.id.led_r5);
            ledR6 = (ImageView) findViewById(R.id.led_r6);
            ledR7 = (ImageView) findViewById(R.id.led_r7);

            // portrait LED tablet display
            if (isTablet && !isLandscape) {
                // Portrait tablets have an eighth LED per side, and the bands there are 6 cents
                // wide from 2 up to 50 cents.
                ledR8 = (ImageView) findViewById(R.id.led_r8);
                ledL8 = (ImageView) findViewById(R.id.led_l8);

                // Exponents are octave fractions: 1/600 is 2 cents, 1/150 is 8 cents, 7/600 is 14
                // cents, and so on up to 1/24, which is 50 cents.
                if (freqRatio > Math.pow(2.0, (1.0 / 600.0))
                        && freqRatio < Math.pow(2.0, (1.0 / 150.0))) {
                    flashView(ledR1);
                } else if (freqRatio > Math.pow(2.0, (1.0 / 150.0))
                        && freqRatio < Math.pow(2.0, (7.0 / 600.0))) {
                    flashView(ledR2);
                } else if (freqRatio > Math.pow(2.0, (7.0 / 600.0))
                        && freqRatio < Math.pow(2.0, (1.0 / 60.0))) {
                    flashView(ledR3);
                } else if (freqRatio > Math.pow(2.0, (1.0 / 60.0))
                        && freqRatio < Math.pow(2.0, (13.0 / 600.0))) {
                    flashView(ledR4);
                } else if (freqRatio > Math.pow(2.0, (13.0 / 600.0))
                        && freqRatio < Math.pow(2.0, (2.0 / 75.0))) {
                    flashView(ledR5);
                } else if (freqRatio > Math.pow(2.0, (2.0 / 75.0))
                        && freqRatio < Math.pow(2.0, (19.0 / 600.0))) {
                    flashView(ledR6);
                } else if (freqRatio > Math.pow(2.0, (19.0 / 600.0))
                        && freqRatio < Math.pow(2.0, (11.0 / 300.0))) {
                    flashView(ledR7);
                } else if (freqRatio > Math.pow(2.0, (11.0 / 300.0))
                        && freqRatio < Math.pow(2.0, (1.0 / 24.0))) {
                    flashView(ledR8);
                } else {
                    // The flat side mirrors the sharp bands with negative exponents; ratios within
                    // 2 cents of perfect, beyond 50 cents, or exactly on a boundary satisfy no
                    // test and flash nothing.
                    if (freqRatio < Math.pow(2.0, -(1.0 / 600.0))
                            && freqRatio > Math.pow(2.0, -(1.0 / 150.0))) {
                        flashView(ledL1);
                    } else if (freqRatio < Math.pow(2.0, -(1.0 / 150.0))
                            && freqRatio > Math.pow(2.0, -(7.0 / 600.0))) {
                        flashView(ledL2);
                    } else if (freqRatio < Math.pow(2.0, -(7.0 / 600.0))
                            && freqRatio > Math.pow(2.0, -(1.0 / 60.0))) {
                        flashView(ledL3);
                    } else if (freqRatio < Math.pow(2.0, -(1.0 / 60.0))
                            && freqRatio > Math.pow(2.0, -(13.0 / 600.0))) {
                        flashView(ledL4);
                    } else if (freqRatio < Math.pow(2.0, -(13.0 / 600.0))
                            && freqRatio > Math.pow(2.0, -(2.0 / 75.0))) {
                        flashView(ledL5);
                    } else if (freqRatio < Math.pow(2.0, -(2.0 / 75.0))
                            && freqRatio > Math.pow(2.0, -(19.0 / 600.0))) {
                        flashView(ledL6);
                    } else if (freqRatio < Math.pow(2.0, -(19.0 / 600.0))
                            && freqRatio > Math.pow(2.0, -(11.0 / 300.0))) {
                        flashView(ledL7);
                    } else if (freqRatio < Math.pow(2.0, -(11.0 / 300.0))
                            && freqRatio > Math.pow(2.0, -(1.0 / 24.0))) {
                        flashView(ledL8);
                    }
                }

            } else {
                // Other layouts use seven LEDs per side; the decimal exponents make seven bands of
                // about 6.86 cents each (for example 0.0073809 octave is about 8.86 cents), still
                // running from 2 to 50 cents.
                if (freqRatio > Math.pow(2.0, (1.0 / 600.0))
                        && freqRatio < Math.pow(2.0, 0.007380916666666668)) {
                    flashView(ledR1);
                } else if (freqRatio > Math.pow(2.0, 0.007380916666666668)
                        && freqRatio < Math.pow(2.0, 0.01309525)) {
                    flashView(ledR2);
                } else if (freqRatio > Math.pow(2.0, 0.01309525)
                        && freqRatio < Math.pow(2.0, 0.0188095)) {
                    flashView(ledR3);
                } else if (freqRatio > Math.pow(2.0, 0.0188095)
                        && freqRatio < Math.pow(2.0, 0.02452383333333333)) {
                    flashView(ledR4);
                } else if (freqRatio > Math.pow(2.0, 0.02452383333333333)
                        && freqRatio < Math.pow(2.0, 0.030238083333333332)) {
                    flashView(ledR5);
                } else if (freqRatio > Math.pow(2.0, 0.030238083333333332)
                        && freqRatio < Math.pow(2.0, 0.03595241666666667)) {
                    flashView(ledR6);
                } else if (freqRatio > Math.pow(2.0, 0.03595241666666667)
                        && freqRatio < Math.pow(2.0, (1.0 / 24.0))) {
                    flashView(ledR7);
                } else {
                    if (freqRatio < Math.pow(2.0, -(1.0 / 600.0))
                            && freqRatio > Math.pow(2.0, -0.007380916666666668)) {
                        flashView(ledL1);
                    } else if (freqRatio < Math.pow(2.0, -0.007380916666666668)
                            && freqRatio > Math.pow(2.0, -0.01309525)) {
                        flashView(ledL2);
                    } else if (freqRatio < Math.pow(2.0, -0.01309525)
                            && freqRatio > Math.pow(2.0, -0.0188095)) {
                        flashView(ledL3);
                    } else if (freqRatio < Math.pow(2.0, -0.0188095)
                            && freqRatio > Math.pow(2.0, -0.02452383333333333)) {
                        flashView(ledL4);
                    } else if (freqRatio < Math.pow(2.0, -0.02452383333333333)
                            && freqRatio > Math.pow(2.0, -0.030238083333333332)) {
                        flashView(ledL5);
                    } else if (freqRatio < Math.pow(2.0, -0.030238083333333332)
                            && freqRatio > Math.pow(2.0, -0.03595241666666667)) {
                        flashView(ledL6);
                    } else if (freqRatio < Math.pow(2.0, -0.03595241666666667)
                            && freqRatio > Math.pow(2.0, -(1.0 / 24.0))) {
                        flashView(ledL7);
                    }
                }
            }

    }

    /**
     * Show the measured frequency
     */
    void showFrequencyText(double fftFrequency) {
        // The default locale decides the decimal separator, so 440 Hz shows as "440.00 Hz" or
        // "440,00 Hz".
        frequencyText.setText(String.format(Locale.getDefault(), "%.2f Hz", fftFrequency));
    }

    /**
     * Clear the string highlights and tuning arrows
     */
    void clearStringHighlights() {
        // check if any buttons are found
        if (stringButtons != null) {

            // clear the highlight for all buttons
            for (int i = 0; i < stringButtons.size(); i++) {
                // The same clearing that highlightStringButtons does at its start, without
                // choosing a new string.
                Button btn = (Button) stringButtons.get(i);
                btn.getBackground().setColorFilter(null);
            }

           // Both arrows are hidden only when the button list still exists.
           ImageView tuneUpImage = (ImageView)findViewById(R.id.tuneUp);
            ImageView tuneDownImage = (ImageView)findViewById(R.id.tuneDown);
            tuneDownImage.setVisibility(View.INVISIBLE);
            tuneUpImage.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    protected
    @SuppressWarnings("ResourceType")
    void onCreate(Bundle savedInstanceState) {

        // The saved orientation is compared with the current one so that onStart and onResume can
        // tell a rotation from a fresh start.
        super.onCreate(savedInstanceState);

        orientation = getResources().getConfiguration().orientation;

        if (savedInstanceState != null) {
            // With no saved value the default SCREEN_ORIENTATION_UNSPECIFIED is compared, which
            // counts as a change whenever it differs from the current orientation.
            orientationChanged = (orientation != savedInstanceState.getInt(orientationStateKey, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        } else {
            orientationChanged = false;
        }

        setContentView(R.layout.main_view);
        tunerContainer = (ViewContainer) findViewById(R.id.container);
        // The tag strings come from the inflated layout variant: "sw600dp" and "land_sw600dp" mark
        // tablets, and "land" and "land_sw600dp" mark landscape.
        isTablet = ((tunerContainer.getTag().equals("sw600dp")) ||
                (tunerContainer.getTag().equals("land_sw600dp")));
        isLandscape = ((tunerContainer.getTag().equals("land")) ||
                (tunerContainer.getTag().equals("land_sw600dp")));

        frequencyText = (TextView) findViewById(R.id.frequency);

        Typeface
                tf = FontLoader.getTypeface(this, Typeface.BOLD);

        frequencyText.setTypeface(tf, Typeface.ITALIC);

        // The order matters: onCreate picks an index from 0 to 10 by pitch below, with 10 for the
        // lowest strings.
        stringDrawables = new int[]{
                isTablet ? R.drawable.fretboard_string1_sw600 : R.drawable.fretboard_string1,
                isTablet ? R.drawable.fretboard_string2_sw600 : R.drawable.fretboard_string2,
                isTablet ? R.drawable.fretboard_string3_sw600 : R.drawable.fretboard_string3,
                isTablet ? R.drawable.fretboard_string4_sw600 : R.drawable.fretboard_string4,
                isTablet ? R.drawable.fretboard_string5_sw600 : R.drawable.fretboard_string5,
                isTablet ? R.drawable.fretboard_string6_sw600 : R.drawable.fretboard_string6,
                isTablet ? R.drawable.fretboard_string_bass1_sw600 : R.drawable.fretboard_string_bass1,
                isTablet ? R.drawable.fretboard_string_bass2_sw600 : R.drawable.fretboard_string_bass2,
                isTablet ? R.drawable.fretboard_string_bass3_sw600 : R.drawable.fretboard_string_bass3,
                isTablet ? R.drawable.fretboard_string_bass4_sw600 : R.drawable.fretboard_string_bass4,
                isTablet ? R.drawable.fretboard_string_bass5_sw600 : R.drawable.fretboard_string_bass5
        };

        needleImage = (ImageView) findViewById(R.id.needle_img);
        // A hardware layer lets the frequent needle rotations be drawn from a cached layer.
        needleImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // The comparison means any stored value other than the default notation string selects
        // flat notation.
        useSharpNotation = preferences.getString("sharp_notation", getString(R.string.default_notation)).equals(getString(R.string.default_notation));
        // The reference frequency defaults to 440 when "refFreq" was never stored.
        com.quavinix.proguitartuner.util.SoundPlayer.getInstance(this).referenceFrequency = preferences.getInt("refFreq", 440);
        showFrequency = preferences.getBoolean("freqUI", false);

        if (showFrequency) {
            frequencyText.setVisibility(View.VISIBLE);
        } else {
            frequencyText.setVisibility(View.GONE);
        }

        TuningDatabase
                td = TuningDatabase.getInstance(this);

        // The "customList" preference, default 1, picks which saved tuning list the query uses.
        List
                fretboardList = td.createFretboardList(td.queryTunings(-1, preferences.getInt("customList", 1), false), useSharpNotation);

        // Anything but exactly one result leaves fretboard null, which skips the whole string
        // button setup below.
        if(fretboardList.size() != 1){
            Log.e("DatabaseHelper", "getFretboard: createFretbordList did not return size equal to 1. Something is wrong.");
            this.fretboard = null;
        } else {
            this.fretboard = (Tuning) fretboardList.get(0);
        }

        if(fretboard != null) {

            TextView instrument = (TextView) findViewById(R.id.fretboard_instrument);
            TextView tuning = (TextView) findViewById(R.id.fretboard_tuning);

            // set the font style for the custom fretboard
            tf = FontLoader.getTypeface(this, Typeface.BOLD);
            instrument.setTypeface(tf, Typeface.ITALIC);
            tf = FontLoader.getTypeface(this, Typeface.ITALIC);
            tuning.setTypeface(tf, Typeface.BOLD);

            // scale the tuning text so that it fits in the
            // vertical range of the fretboard padding
            View
                    fretboardContainer = findViewById(R.id.fretboard_container);

            // textWidth measures the tuning name with the current paint, before the text is
            // assigned.
            float
                fitWidth,
                textWidth = tuning.getPaint().measureText(fretboard.name),
                fitRatio;

            ViewGroup.LayoutParams fcp = fretboardContainer.getLayoutParams();
            if(fcp != null){

                // The container height is the space the name has to fit into; a 300 px height for
                // a 400 px wide name gives a ratio of 0.75 and shrinks the text to three quarters,
                // while a ratio of 1 or more leaves it unchanged.
                fitWidth = fcp.height;
                fitRatio = (fitWidth / textWidth);
                if(fitRatio < 1) {
                    tuning.setTextSize(TypedValue.COMPLEX_UNIT_PX, tuning.getTextSize() * fitRatio);
                }
            }

            instrument.setText(fretboard.shortName);
            tuning.setText(fretboard.name);

            int stringCount = fretboard.getStringCount();

            // set the scale factor for number of strings
            float vertScale = 1;
            // scale buttons if number of strings is > max number allowed
            if(stringCount > 8) {
                // More than eight strings shrinks text and rows in proportion; ten strings give 8
                // / 10 = 0.8.
                vertScale = 8f / (float) stringCount;
            }

            Tuning currentTuning = fretboard;

            // get the container holding the string buttons on the custom fretboard
            LinearLayout stringContainer = (LinearLayout) findViewById(R.id.string_container);

            // get the number of strings from the custom tuning
            int tuningStringCount = currentTuning.getStringCount();

            // get a set of all the strings in the tuning
            List
                    tuningNotes = currentTuning.strings;

            // The first button gets the last string of the tuning list and the index counts down,
            // so the button order is the reverse of the list order.
            int
                // used to keep track of the currently position of the string in the tuning
                tuningStringIndex = tuningStringCount - 1,
                // generic string drawable index
                drawableIndex = 0,
                // offset of the string flags for sort order 2
                low_flags_offset = (currentTuning.sortOrder == 2) ? 8 : 0;

            Typeface
                    stringBtnFont = FontLoader.getTypeface(this, Typeface.NORMAL);
            TuningString
                    tuningString;
            List
                    stringsUsed = new ArrayList();

            boolean
                    drawableAlreadyUsed;
            Drawable
                    drawable;
            Button
                    btn;
            CharSequence
                    name;

            // loop all the strings buttons on the fretboard
            for (int i = 0; i < stringContainer.getChildCount() && tuningStringIndex >= 0; i++) {

                // Non-button children of the container are passed over without using up a string;
                // the loop ends when either the children or the strings run out.
                View child = stringContainer.getChildAt(i);
                // only load button strings based on the tuning
                if (child instanceof Button) {
                    // cast the view to a string button
                    btn = (Button) stringContainer.getChildAt(i);
                    // set the font
                    btn.setTypeface(stringBtnFont);
                    // the starting string index depends on the tuning
                    tuningString = (TuningString) tuningNotes.get(tuningStringIndex);
                    // save the string contents as a tag to this view
                    btn.setTag(tuningString);
                    // set the note display of the tuning string
                    name = tuningString.name;
                    // The string name is parsed as HTML, so markup in the stored name is rendered
                    // rather than shown as text.
                    btn.setText(Html.fromHtml(name.toString()));

                    // scale the string size based on number of strings
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, btn.getTextSize() * vertScale);

                    // get the flags of the tuning string
                    int tuningStringFlags = tuningString.flags;

                    // pick the string drawable by pitch
                    if (tuningStringFlags <= (low_flags_offset + 17)) {
                        // The bands are five flags wide and shift up by 8 when sortOrder is 2; for
                        // example flags 40 lands in 38 to 42 (index 5) with no offset but in 36 to
                        // 40 (index 7) with the offset. Values above offset + 62 get index 0.
                        drawableIndex = 10;
                    } else if ((tuningStringFlags >= (low_flags_offset + 18)) &&
                            (tuningStringFlags <= (low_flags_offset + 22))) {
                        drawableIndex = 9;
                    } else if ((tuningStringFlags >= (low_flags_offset + 23)) &&
                            (tuningStringFlags <= (low_flags_offset + 27))) {
                        drawableIndex = 8;
                    } else if ((tuningStringFlags >= (low_flags_offset + 28)) &&
                            (tuningStringFlags <= (low_flags_offset + 32))) {
                        drawableIndex = 7;
                    } else if ((tuningStringFlags >= (low_flags_offset + 33)) &&
                            (tuningStringFlags <= (low_flags_offset + 37))) {
                        drawableIndex = 6;
                    } else if ((tuningStringFlags >= (low_flags_offset + 38)) &&
                            (tuningStringFlags <= (low_flags_offset + 42))) {
                        drawableIndex = 5;
                    } else if ((tuningStringFlags >= (low_flags_offset + 43)) &&
                            (tuningStringFlags <= (low_flags_offset + 47))) {
                        drawableIndex = 4;
                    } else if ((tuningStringFlags >= (low_flags_offset + 48)) &&
                            (tuningStringFlags <= (low_flags_offset + 52))) {
                        drawableIndex = 3;
                    } else if ((tuningStringFlags >= (low_flags_offset + 53)) &&
                            (tuningStringFlags <= (low_flags_offset + 57))) {
                        drawableIndex = 2;
                    } else if (tuningStringFlags >= (low_flags_offset + 58)) {
                        if (tuningStringFlags <= (low_flags_offset + 62)) {
                            drawableIndex = 1;
                        } else {
                            drawableIndex = 0;
                        }
                    } else {
                        drawableIndex = 0;
                    }

                    // check if the string index has already been used
                    if (stringsUsed.contains(drawableIndex)) {
                        // Remembers whether an earlier button already took this drawable index.
                        drawableAlreadyUsed = true;
                    } else {
                        drawableAlreadyUsed = false;
                    }

                    // get the drawable of the matching string and size
                    drawable = ContextCompat.getDrawable(this, stringDrawables[drawableIndex]);

                    if (drawableAlreadyUsed) {
                        // Drawables from the same resource share state, so a reused one is mutated
                        // to keep the colour filter set in highlightStringButtons from spreading
                        // to the other button.
                        drawable = drawable.mutate();
                    }

                    // draw a borderless button with a background related to the string type
                    btn.setBackground(drawable);
                    // The index is recorded after use so the next button with the same pitch band
                    // gets a mutated copy.
                    stringsUsed.add(drawableIndex);

                    // move to the next string in the tuning
                    stringButtons.add(btn);
                    // Moving to the previous tuning string keeps buttons and strings paired one to
                    // one.
                    --tuningStringIndex;

                }
            }

            // Hides the unused string rows and applies the same vertical scale to the visible rows
            // and their spacers.
            scaleStrings(stringCount, vertScale);
        }

        /*
         * SETUP THE NOTE DISPLAY
         */

        displayNoteImage = (ImageView) findViewById(R.id.display_note);
        displaySignImage = (ImageView) findViewById(R.id.display_sign);
        displayOctaveImage = (ImageView) findViewById(R.id.display_octave);
        displayLedImage = (ImageView) findViewById(R.id.display_led);

        // Sharp notation shows the sharp sign and flat notation the flat sign; either image is
        // made visible only by updateDisplay for accidental tones.
        if (useSharpNotation) {
            // show sharp only notes
            if (displaySignImage != null) {
                displaySignImage.setImageDrawable(ContextCompat.getDrawable(this,
                        R.drawable.display_sign_sharp));
            }
        } else {
            // show flat only notes
            if (displaySignImage != null) {
                displaySignImage.setImageDrawable(ContextCompat.getDrawable(this,
                        R.drawable.display_sign_flat));
            }
            }

        // Each accidental reuses a letter image: the letter below in sharp notation and the letter
        // above in flat notation, paired with the sign image.
        noteDrawables = new int[]{
                R.drawable.display_note_c,
                useSharpNotation ? R.drawable.display_note_c : R.drawable.display_note_d, // c# : db
                R.drawable.display_note_d,
                useSharpNotation ? R.drawable.display_note_d : R.drawable.display_note_e, // d# : eb
                R.drawable.display_note_e,
                R.drawable.display_note_f,
                useSharpNotation ? R.drawable.display_note_f : R.drawable.display_note_g, // f# : gb
                R.drawable.display_note_g,
                useSharpNotation ? R.drawable.display_note_g : R.drawable.display_note_a, // g# : ab
                R.drawable.display_note_a,
                useSharpNotation ? R.drawable.display_note_a : R.drawable.display_note_b, // a# : bb
                R.drawable.display_note_b
        };

        // octave values from 0 to 8 map one to one onto these images.
        octaveDrawables = new int[]{
                R.drawable.display_oct0,
                R.drawable.display_oct1,
                R.drawable.display_oct2,
                R.drawable.display_oct3,
                R.drawable.display_oct4,
                R.drawable.display_oct5,
                R.drawable.display_oct6,
                R.drawable.display_oct7,
                R.drawable.display_oct8
        };

        /*
         * DISPLAY THE NOTE WHEEL
         */
        wheelAnimDuration = 300;
        noteWheelImage = (ImageView) findViewById(R.id.note_wheel);
        // Same hardware layer reason as for the needle: the wheel's x is animated on every tick.
        noteWheelImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Drawable d;
        if (useSharpNotation) {
            d = ContextCompat.getDrawable(this, isTablet ? R.drawable.note_wheel_sharp_sw600 : R.drawable.note_wheel_sharp);
        } else {
            d = ContextCompat.getDrawable(this, isTablet ? R.drawable.note_wheel_flat_sw600 : R.drawable.note_wheel_flat);
        }

        // Without a drawable the view keeps whatever image the layout gave it.
        if (d != null) {
            noteWheelImage.setImageDrawable(d);
        }

        // set the note wheel origin and spacing
        noteWheelOrigin = (isTablet || isLandscape) ? 847f : 619f;
        // Tablet or landscape layouts use one origin and phone portrait another; both are in
        // drawable units and are scaled by the wheel width when used.
        noteWheelSpacing = 144f;

        // check whether in-app billing is available on this device
        if (!com.anjlab.android.iab.v3.c.a(this)) {
            // Billing is not available, show ads
            showAds = true;
            // A failed check turns ads on at once and tells the user with a long toast.
            showToast(getString(R.string.in_app_billing_setup_error));
        }

        billingHelper = new BillingManager(this, this);

        application = (PGTApplication) getApplication();
        apiClient = new q(getApplicationContext()).a(com.google.android.gms.a.c.a).b();
        // The tracker has to be set here because onResume, trackEvent and the wheel error reports
        // read it.
        tracker = application.getAnalyticsTracker();

        /*
         *  UI Settings
         */

        hideSystemUi();
        // Reapplies the immersive flags whenever the fullscreen bit is cleared, so bars revealed
        // by a swipe or a dialog are hidden again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(final int visibility) {
                // hide the system bars again when they are shown
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }
        });

        /*
         *  App Rater settings
         */
        a.a.a.a_2 appRate = a.a.a.a_2.a((Context) this);
        appRate.c = 1;
        appRate.d = 8;
        appRate.e_3 = 1;
        appRate.b.a_3 = true;
        appRate.f = false;

        // callback to track events
        appRate.b.r = new WeakReference<d>(rateListener = new d() {
            @Override
            public void a(int which) {
                // Buttons other than the three dialog constants leave the label empty but still
                // send the event.
                String label = "";
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        label = getString(R.string.app_rate_label_yes);
                        break;
                    case DialogInterface.BUTTON_NEUTRAL:
                        label = getString(R.string.app_rate_label_remind);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        label = getString(R.string.app_rate_label_no);
                        break;
                }
                // Each choice is sent through trackEvent with the rating category and action
                // strings and the label chosen above.
                trackEvent(getString(R.string.app_rate_category), getString(R.string.app_rate_action),label);
            }
        });

        /*
         * AdView settings
         * Create the ad view and
         * add ad view to application, and set ID block ID
         */
        adView = new PublisherAdView(this);

        // Phones in landscape get a smart banner with their own ad unit; tablets get a leaderboard
        // and portrait phones a standard banner.
        if (isLandscape && !isTablet) {
            adView.setAdUnitId(getString(R.string.dfp_phone_banner_land));
            adView.setAdSizes(AdSize.SMART_BANNER);
        } else {
            // set the proper leaderboard size
            adView.setAdUnitId(isTablet ? getString(R.string.dfp_tablet_leaderboard) : getString(R.string.dfp_phone_banner));
            adView.setAdSizes(isTablet ? AdSize.LEADERBOARD : AdSize.BANNER);
        }

        // add the ad view centered in its container
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        adContainer.addView(adView);
        // Adding the view to a RelativeLayout gives it RelativeLayout.LayoutParams, which is what
        // allows the cast and the centring rule.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) adView.getLayoutParams();
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        adView.setLayoutParams(rlp);

        MMSDK.initialize(this);
        MMSDK.setAppInfo(new AppInfo());

    }

    private void destroyAdView() {
        if (adView != null) {

            RelativeLayout
                adContainer = (RelativeLayout) findViewById(R.id.adContainer);

            // The view is paused, stripped and destroyed before it is removed, then the container
            // itself is removed from its parent.
            adView.pause();
            adView.removeAllViews();
            adView.setAdListener(null);
            adView.destroyDrawingCache();
            adView.destroy();

            adContainer.removeView(adView);

            // Removing the whole container frees the space it took; onCreate is the only place
            // that adds it, so it does not come back while this activity lives.
            ViewGroup p = (ViewGroup) (adContainer.getParent());
            p.removeView(adContainer);
            // Clearing the field makes later calls no-ops and makes every ad use elsewhere skip,
            // and adLoaded is reset to match.
            adView = null;
            adLoaded = false;

        }
    }

    private void hideSystemUi() {
        // Hide the action bar
        if ((f().a() != null) &&
                f().a().g()) {
            f().a().f();
        }

        // Below API 16 only the window fullscreen flag is used; from 16 on the decor view gets the
        // immersive flag set that the visibility listener also reapplies.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // Complete immersive mode
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // All the setup here runs only when focus is gained, and the layout and timer parts run
        // only once Play services report success.
        if (hasFocus) {

            hideSystemUi();

            // Check if play services is enabled
            boolean hasPlayServices = false;
            com.google.android.gms.common.b
                apiInstance = com.google.android.gms.common.b.a();

            int
                resultCode = apiInstance.a(this);

            // Any result other than ConnectionResult.SUCCESS blocks the layout and timer; a
            // resolvable result shows a dialog whose cancel exits the whole process, and any other
            // result only shows a toast.
            if (resultCode != com.google.android.gms.common.ConnectionResult.SUCCESS) {
                if (apiInstance.a(resultCode)) {
                    apiInstance.a(this,
                            resultCode,
                            9000 + 996,
                            new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    exitApp();
                                }
                            }).show();

                } else {
                    showToast("This device is not supported. Make sure to install Google Play services.");
                }
            } else {
                hasPlayServices = true;
            }

            if (hasPlayServices) {

                // Records that the window has been focused, which onBillingReady checks before it
                // relayouts.
                windowFocused = true;

                // lay out the tuner once
                if (!layoutDone) {
                    // Layout runs here rather than in onCreate because view sizes are known only
                    // once the window is laid out; the current showAds value is passed so
                    // layoutTuner can detect a change while it runs.
                    layoutTuner(showAds);
                }

                // start the timer only once
                if (updateTimer == null) {

                    // app rating check
                    a.a.a.a_2.a(this);

                    // The timer thread starts 500 ms after creation and then fires every 300 ms;
                    // its body does nothing while the application is not recording.
                    updateTimer = new Timer();
                    updateTimer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {

                            // do not attempt to run the FFT if it is not recording
                            if (application.isRecording) {

                                // call the native function to compute the pitch
                                final double[] noteParams = PGTApplication.executeFFt();
                                // send the messages to the UI
                                if (noteParams != null) {

                                    // update the views on the UI thread
                                    runOnUiThread(new Runnable() {
                                        // Views may only be changed on the UI thread, so each
                                        // result is posted there; the array carries tone in 0,
                                        // octave in 1, frequency ratio in 2, frequency in 3 and
                                        // the value compared with the threshold in 4.
                                        @Override
                                        public void run() {
                                            // process UI message
                                            if (noteParams[4] > signalThreshold) {
                                                // Clearing the flag first lets the next quiet tick
                                                // run resetNeedle again.
                                                needleAnimating = false;
                                                showDisplay();
                                                moveNoteWheel(noteParams[2], (int)noteParams[0]);
                                                updateDisplayLed(noteParams[2]);
                                                updateLeds(noteParams[2]);
                                                updateDisplay((int)noteParams[0], (int)noteParams[1]);
                                                highlightStringButtons(noteParams[2], (int)noteParams[0], (int)noteParams[1]);
                                                if (showFrequency) {
                                                    showFrequencyText(noteParams[3]);
                                                }
                                            } else {
                                                // Below the threshold the display fades, the needle
                                                // returns to rest once (resetNeedle guards repeats)
                                                // and all string highlights and arrows are cleared.
                                                hideDisplay();
                                                resetNeedle(true);
                                                clearStringHighlights();
                                            }
                                        }
                                    });
                                }
                            }

                        }
                    }, 500, 300);
                }
            }
        }
    }

    /**
     * Scales the tuner to the container, sizes and places the fretboard for the orientation and ad
     * space, then loads or removes the ad and may show the consent dialog; the parameter is
     * compared with the field after each pass.
     */
    private void layoutTuner(boolean showAds) {

        View
                holder = findViewById(R.id.tuner_container);

        float
                scaleX,
                scaleY,
                adj = 0;

        int
                height;

        // One pass per value of showAds: if onBillingReady changes the field during a pass, the
        // loop adopts the new value and lays out again.
        do {

            // Setting the rotation without animation also marks the needle as animating until the
            // next loud tick.
            resetNeedle(false);

            ViewContainer
                vg = tunerContainer;

            /*
             * Setup the View based on screen size
             */

            // figure out how to scale the tuner
            adj = 0;

            // Ad height is subtracted only when ads are shown and the view still exists.
            if (showAds && adView != null) {
                adj = adView.getHeight();
            }

            // In landscape the ad height is taken off both dimensions before the ratio; portrait
            // uses the full container, and the ad is accounted for in the fretboard space below.
            if (isLandscape) {
                scaleX = (vg.getWidth() - adj) / holder.getWidth();
                scaleY = (vg.getHeight() - adj) / holder.getHeight();
            } else {
                // Using the smaller ratio makes the tuner fit both ways: a 1080 x 1920 container
                // and a 1000 x 1000 holder give 1.08 and 1.92, so the scale is 1.08.
                scaleX = vg.getWidth() / (float) holder.getWidth();
                scaleY = vg.getHeight() / (float) holder.getHeight();
            }

            // save the original scaling
            tunerScale = Math.min(scaleX, scaleY);

            // scale the tuner container
            vg.scaleView(holder, tunerScale, 0);


            // set the cent scale radius based on needle size
            ImageView
                    needleView = (ImageView) findViewById(R.id.needle_img);

            ((CentScaleView) findViewById(R.id.cent_scale_container)).setRadius((tunerScale * ((double) needleView.getHeight()) / 2.0));

                // set the alpha
            holder.setAlpha(1.0f);

            /*
             * Reset the button hit areas of the container
             */
            vg = tunerContainer;
            // Hit areas are cleared before the views are scaled again, so stale areas from an
            // earlier pass are not kept.
            if (vg.buttonHitAreas != null) {
                vg.buttonHitAreas.clear();
            }

            vg = tunerContainer;

            RelativeLayout
                    fretboardLayout = (RelativeLayout) findViewById(R.id.fretboard_container);

            double
                    refScale;


            // height is the ad view's measured height, or 0 once the ad has been destroyed.
            height = 0;

            if (adView != null) {
                height = adView.getHeight();
            }

            if (isLandscape) {
                int
                        landWidth,
                        adjHeight,
                        fretboardWidth,
                        fretboardHeight;

                double
                        imgHeight;

                // scaled size of the tuner
                landWidth = (int) Math.round(findViewById(R.id.tuner_container).getWidth() * tunerScale);
                // landWidth and adjHeight are the tuner's size after scaling; the fretboard goes
                // into the width left beside it.
                adjHeight = (int) Math.round(findViewById(R.id.tuner_container).getHeight() * tunerScale);
                imgHeight = ((ImageView) findViewById(R.id.fretboard_img)).getHeight();
                fretboardWidth = Math.round(findViewById(R.id.fretboard_container).getWidth());
                fretboardHeight = Math.round(findViewById(R.id.fretboard_container).getHeight());

                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // deviceHeightIn is the container height in inches from the vertical dpi; 1080 px
                // at 400 dpi gives 2.7.
                float
                        tunerHeight = getContainerSize().y,
                        tunerWidth = getContainerSize().x,
                        deviceHeightIn = tunerHeight / metrics.ydpi,
                        freeSpaceX,
                        ratio,
                        baseScale;

                /*
                 * find how much empty space is left on the side of the screen
                 */
                freeSpaceX = tunerWidth - landWidth;

                // ratio is the free width as a share of the scaled tuner width.
                ratio = freeSpaceX / landWidth;

                // graphic is not scaled to proper size so account ratio
                baseScale = 3.9625f;
                if (isTablet) {
                    baseScale = 4.2266665f;
                }

                // Above 0.3309859 the fretboard is sized from screen height: under 3 inches it
                // gets 0.86 of the scaled tuner height, under 4.9 inches 0.8 of the container
                // height, otherwise 0.55; below that share it is sized by baseScale times the free
                // width over its own width.
                if (ratio > 0.3309859f) {
                    if (deviceHeightIn < 3.0f) {
                        // under 3 inch screen height
                        refScale = 0.86d * adjHeight / (double) fretboardHeight;

                    } else if (deviceHeightIn < 4.9d) {
                        // under 4.9 inch screen height
                        refScale = 0.8d * tunerHeight / (double) fretboardHeight;

                    } else {
                        refScale = 0.55d * tunerHeight / (double) fretboardHeight;
                    }

                } else {
                    // apply the needed scale factor manually
                    refScale = baseScale * (freeSpaceX / fretboardWidth);
                }

                // margin centres the scaled fretboard image in the tuner height: adjHeight 1000,
                // image 800 and scale 1 give a 100 px top margin.
                int margin = (int) Math.round(((adjHeight - (imgHeight * refScale)) / 2.0));

                // hide the fretboard if the aspect ratio leaves no room for it
                if (tunerWidth / tunerHeight < (1.49d)) {
                    // 1920 / 1080 = 1.78 keeps the fretboard, while 1280 / 960 = 1.33 falls under
                    // 1.49 and hides it.
                    fretboardLayout.setVisibility(View.GONE);
                } else {
                    // The fretboard is scaled, its offsets are handed to the container, and its
                    // margins place it right of the tuner at the centring margin.
                    vg.scaleView(fretboardLayout, refScale, 0);
                    vg.setOffsetXToFretboard(landWidth);
                    vg.setOffsetYToFretboard(margin);

                    // position next to the tuner
                    FrameLayout.LayoutParams frameLayoutParams =
                            (FrameLayout.LayoutParams) fretboardLayout.getLayoutParams();
                    frameLayoutParams.setMargins(landWidth,
                            margin,
                            0, 0);
                    fretboardLayout.setLayoutParams(frameLayoutParams);
                }
            } else {
                // account for the space taken by the ad

                int
                        adPadding,
                        adSpace;
                boolean heightAdj;

                RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adContainer);

                double
                    holderHeight = findViewById(R.id.tuner_container).getHeight(),
                    adjHeight_double = (tunerScale * holderHeight),
                    tunerHeight = getContainerSize().y;

                if ((showAds || isTablet) && adContainer != null) {

                    // The ad container's top padding equals the scaled tuner height, which moves
                    // its content below the tuner.
                    adContainer.setPadding(0, (int) adjHeight_double, 0, 0);

                    // Tablets reserve twice the ad height and pad the fretboard by one ad height;
                    // phones showing ads reserve one ad height with no padding.
                    if (isTablet) {
                        adSpace = height * 2;
                        adPadding = height;
                    } else {
                        adPadding = 0;
                        adSpace = height;
                    }
                } else {
                    adPadding = 0;
                    adSpace = height;
                }

                // A phone without ads reserves nothing, overriding the value set just above.
                if (!showAds && !isTablet) {
                    adSpace = 0;
                }

                // freeHeight is what the container has left under the scaled tuner and the
                // reserved ad space; 1920 - (50 + 1080) = 790 px on a phone.
                double freeHeight = getContainerSize().y - (adSpace + adjHeight_double);

                // Tablets with under 648 px left count only half the ad space and then skip the
                // bottom margin.
                if (freeHeight < 648 && isTablet) {
                    freeHeight = tunerHeight - ((adSpace / 2) + adjHeight_double);
                    heightAdj = false;
                } else {
                    heightAdj = true;
                }

                double imgHeight = ((ImageView) findViewById(R.id.fretboard_img)).getHeight();

                // The fretboard's vertical offset is the scaled tuner height plus the reserved ad
                // space.
                vg.setOffsetYToFretboard((int) Math.round(adjHeight_double + adSpace));

                // The fretboard is scaled to fill the free height: 790 px free over a 500 px image
                // gives 1.58.
                refScale = freeHeight / imgHeight;
                vg.scaleView(fretboardLayout, refScale, adPadding);

                // On tablets the bottom margin of half the reserved space, one ad height, pushes
                // the fretboard toward the bottom.
                if (isTablet && heightAdj) {
                    // position close to the bottom if possible
                    FrameLayout.LayoutParams frameLayoutParams =
                            (FrameLayout.LayoutParams) fretboardLayout.getLayoutParams();
                    frameLayoutParams.setMargins(0,
                            0,
                            0, adSpace / 2);
                    fretboardLayout.setLayoutParams(frameLayoutParams);
                }
            }
            // The fretboard becomes fully opaque only after it has been scaled and placed.
            fretboardLayout.setAlpha(1.0f);

            // if the showAds has been updated during processing start over
            if (showAds == this.showAds) {
                break;
            }
            // The field changed during the pass, so the next pass uses the new value.
            showAds = this.showAds;

        } while (true);

        // Marked done only after the loop settles, so onBillingReady can trigger later relayouts.
        layoutDone = true;

        if (!showAds) {

            // Ads disabled, remove ad view if loaded
            destroyAdView();

        } else {

            // A loaded ad is not requested again; destroyAdView is what resets adLoaded.
            if (!adLoaded && adView != null) {
                PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();

                adView.loadAd(builder.build());

                adLoaded = true;
            }
        }

        // show the cookie consent dialog in the European region
        if (RegionUtil.isEuropeanRegion(this)) {
            final SharedPreferences
                sharedPreferences = getSharedPreferences("localPreferences", Context.MODE_PRIVATE);

            // The "isFirstRun" flag in "localPreferences" keeps the consent dialog coming back
            // until the user presses one of its buttons.
            boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);

            if (isFirstRun){

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.cookie_consent_title));
                builder.setMessage(getResources().getString(R.string.cookie_consent_message));
                // The details button clears the flag and then opens the privacy policy address in
                // a browser.
                builder.setNeutralButton(getResources().getString(R.string.cookies_details_btn_title), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        sharedPreferences.edit().putBoolean("isFirstRun", false).apply();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.developer_privacy_policy_url)));
                        startActivity(browserIntent);
                    }
                });

                // The OK button only clears the flag; leaving the dialog any other way keeps the
                // flag true, so the dialog appears again the next time layoutTuner runs.
                builder.setPositiveButton(getResources().getString(R.string.cookies_ok_btn_title), new DialogInterface.OnClickListener() {


                    public void onClick(DialogInterface dialog, int which) {

                        sharedPreferences.edit().putBoolean("isFirstRun", false).apply();

                    }
                });

                builder.show();

            }
        }
    }

    /**
     * Provide information about a billing error
     *
     * @param errorCode error that occurred
     */
    @Override
    public final
    void onBillingError(int errorCode) {
        String.format("onBillingError: %d", errorCode);
    }

    @Override
    public final void onBillingReady() {

        // Any of the three purchases, two one-time products or the subscription, turns ads off;
        // otherwise ads are on.
        if (billingHelper.isPurchased("pgt.no.ads") ||
                billingHelper.isPurchased("pgt.premium.onetime") ||
                billingHelper.billingProcessor.b("pgt.premium.subscription.3")) {
            showAds = false;
        } else {
            showAds = true;
        }

        // re-layout with the new ad setting
        if (layoutDone && windowFocused) {
            // Before the first layout, or before focus, the new value just waits for layoutTuner;
            // afterwards it triggers a new layout.
            layoutTuner(showAds);
        }

    }

    /**
     * Applies the string count and scale to the string rows: 15 string views and 16 spacers, plus
     * the two tuning arrows.
     */
    private void scaleStrings(int stringCount, float scale) {

        View
                stringViews[] = {
                findViewById(R.id.string1),
                findViewById(R.id.string2),
                findViewById(R.id.string3),
                findViewById(R.id.string4),
                findViewById(R.id.string5),
                findViewById(R.id.string6),
                findViewById(R.id.string7),
                findViewById(R.id.string8),
                findViewById(R.id.string9),
                findViewById(R.id.string10),
                findViewById(R.id.string11),
                findViewById(R.id.string12),
                findViewById(R.id.string13),
                findViewById(R.id.string14),
                findViewById(R.id.string15),
        },
                spaceViews[] = {
                        findViewById(R.id.string_space0),
                        findViewById(R.id.string_space1),
                        findViewById(R.id.string_space2),
                        findViewById(R.id.string_space3),
                        findViewById(R.id.string_space4),
                        findViewById(R.id.string_space5),
                        findViewById(R.id.string_space6),
                        findViewById(R.id.string_space7),
                        findViewById(R.id.string_space8),
                        findViewById(R.id.string_space9),
                        findViewById(R.id.string_space10),
                        findViewById(R.id.string_space11),
                        findViewById(R.id.string_space12),
                        findViewById(R.id.string_space13),
                        findViewById(R.id.string_space14),
                        findViewById(R.id.string_space15),
                };

        ImageView tu = (ImageView)findViewById(R.id.tuneUp);
        ImageView td = (ImageView)findViewById(R.id.tuneDown);

        if(tu != null){
            ViewGroup.LayoutParams lp = tu.getLayoutParams();
            // The arrow heights are scaled in their existing layout params so they match the row
            // height.
            lp.height *= scale;
        }

        if(td != null){
            ViewGroup.LayoutParams lp = td.getLayoutParams();
            lp.height *= scale;
        }


        // Rows are shown for one more spacer than strings: six strings leave spacers 0 to 6 and
        // strings 0 to 5 visible, and everything after them GONE.
        for(int i = 0; i < 16; i++) {

            // set the visibility
            if (i < (stringCount + 1)) {
                spaceViews[i].setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams lp = spaceViews[i].getLayoutParams();
                lp.height *= scale;

                // Visible rows and spacers are multiplied by the same scale used for the button
                // text.
                if (i < stringCount) {
                    stringViews[i].setVisibility(View.VISIBLE);

                    lp = stringViews[i].getLayoutParams();
                    lp.height *= scale;

                } else if (i < 15) {
                    // stringViews has only 15 entries, so the i < 15 check keeps index 15 from
                    // being used for a string view.
                    stringViews[i].setVisibility(View.GONE);
                }

            } else {
                spaceViews[i].setVisibility(View.GONE);
                if (i < 15) {
                    stringViews[i].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Hide the note and octave display
     */
    final void hideDisplay() {
        if (displayVisible) {
            // The LED fades over 500 ms while the note, sign and octave disappear at once.
            @SuppressLint("ObjectAnimatorBinding") ObjectAnimator
                    out = ObjectAnimator.ofFloat(displayLedImage, "alpha", 0);
            out.setDuration(500);
            out.start();

            // clear the display
            if (displayNoteImage != null) {
                displayNoteImage.setAlpha(0);
            }
            // clear the sign notation
            if (displaySignImage != null) {
                displaySignImage.setAlpha(0);
            }
            // clear the octave display
            if (displayOctaveImage != null) {
                displayOctaveImage.setAlpha(0);
            }

            displayVisible = false;

        }
    }

    /**
     * Stop the UI updates and recording, reset needle and display
     */
    public void stopFFtUpdate(View view) {
        // Cancelling and purging the timer and clearing the field lets the next focus start a
        // fresh timer.
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer.purge();
            updateTimer = null;
        }

        PGTApplication app = application;

        if (app.isRecording) {
            // isRecording takes whatever stopRecording returns, which keeps later timer ticks from
            // calling the analysis.
            app.isRecording = PGTApplication.stopRecording();
        }

        hideDisplay();
        resetNeedle(true);
    }


    /**
     * Start recording, asking for the microphone permission if needed
     */
    public void startAudioEngine(View view) {

        // Recording needs the RECORD_AUDIO permission; without it a request is made, and
        // onRequestPermissionsResult handles request code 1 by calling this method again or
        // showing error 1.
        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO);

        boolean
                hasPermission = (permission == PackageManager.PERMISSION_GRANTED);

        if (!hasPermission) {
            android.support.v4.app.a_2.a(this, new String[]{Manifest.permission.RECORD_AUDIO});
        } else {
            // The audio engine starts on its own thread, away from the UI thread.
            new Thread(new PGTApplication.audioEngineStarter(application)).start();
        }

    }

    /**
     * Called when the user clicks the settings
     * button. Shows the preference screen
     */
    public void startSettingsActivity(View view) {

        Intent settingsActivity = new Intent(this, SettingsActivity.class);

        String
            tag = null;

        // A view tag must be a number string, since it is parsed with Integer.valueOf; with no
        // view or no tag the settings open on tab 2.
        if (view != null) {
            tag = (String) view.getTag();
        }

        settingsActivity.putExtra("selectedTab", tag != null ? Integer.valueOf(tag) : 2);
        // Settings learn premium status as the inverse of showAds.
        settingsActivity.putExtra("isPremium", !showAds);
        settingsActivity.putExtra("isTablet", isTablet);

        startActivity(settingsActivity);

    }

    /**
     * Return the needle to its rest position
     */
    public final void resetNeedle(boolean animate) {
        // if not animating
        if (!needleAnimating) {
            // mark as animating to prevent a new reset during animation
            needleAnimating = true;

            // The flag is set before animating, so repeated quiet ticks do not restart the 500 ms
            // rest animation.
            if (animate) {
                // create an animator to rotate the needle
                @SuppressLint("ObjectAnimatorBinding") ObjectAnimator
                        rotate_animator = ObjectAnimator.ofFloat(needleImage, "rotation", needleRestAngle);
                // set the rotation duration
                rotate_animator.setDuration(500);
                rotate_animator.setInterpolator(new LinearInterpolator());
                // display rotation animation
                rotate_animator.start();

            } else {

                // Without animation the needle jumps to the rest angle at once, as layoutTuner
                // needs before scaling.
                needleImage.setRotation(needleRestAngle);

            }
        }
    }

    /**
     * Convert a frequency ratio into a needle position between -1 and 1
     */
    private static double normalizeCents(double freqRatio) {
        double
                ratio;

        // ln(ratio) / ln(2) is octaves, times 12 gives semitones, divided by 0.5 gives half
        // semitones, then negated; 2^(1/48), 25 cents sharp, yields 0.25 / 0.5 = 0.5 and so -0.5.
        ratio = Math.log(freqRatio);

        // convert log value to semitones
        ratio = ratio / Math.log(2.0);
        ratio = 12.0 * ratio;

        // scale by half a semitone
        ratio = -(ratio / 0.5);


        // limit the ratio values between -1 and 1,
        // these boundaries controlled the needle
        if (ratio > 1.0) {
            // Anything beyond half a semitone is clamped to 1 or -1, the needle's end stops.
            ratio = 1.0;
        } else if (ratio < -1.0) {
            ratio = -1.0;
        }

        return ratio;
    }

    /**
     * Provide a flash effect to LED indicators
     */
    private static void flashView(ImageView iv) {
        AnimatorSet anim;

        anim = new AnimatorSet();

        @SuppressLint("ObjectAnimatorBinding") ObjectAnimator
                led_on_anim = ObjectAnimator.ofFloat(iv, "alpha", 1.0f),
                led_off_anim = ObjectAnimator.ofFloat(iv, "alpha", 0.0f);
        anim.playSequentially(led_on_anim, led_off_anim);
        // Duration on an AnimatorSet applies to each child, so the LED turns on over 250 ms and
        // off over 250 ms, about 500 ms per flash.
        anim.setDuration(250);
        anim.start();
    }

    /**
     * Send an Analytics event
     */
    final void trackEvent(String category, String action, String label) {
        if (this.tracker != null) {

            com.google.android.gms.analytics.i
                    builder = new com.google.android.gms.analytics.i();

            // Category, action and label go under the "&ec", "&ea" and "&el" keys before the built
            // map is handed to the tracker.
            builder.a("&ec", category);
            builder.a("&ea", action);
            builder.a("&el", label);
            tracker.a(builder.a());
        }
    }

    /**
     * Set in onCreate by comparing the current orientation with the saved one; true means the
     * activity was recreated by a rotation.
     */
    private boolean orientationChanged;

    @Override
    protected void onStart() {
        super.onStart();

        // Audio is started on every start; a missing permission goes through the request path
        // instead.
        startAudioEngine(null);

        apiClient.c();
        com.google.android.gms.a.c.c.a(apiClient, buildAppIndexAction());

        // skip the rating launch counter on screen rotation
        if (!orientationChanged) {

            a.a.a.a_2 ar = a.a.a.a_2.a((Context) this);

            // A stored install date of 0, the value when the key is missing, marks the first run,
            // and the current time is then saved.
            boolean
                    isFirstRun = (ar.a_3.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_rate_install_date", 0L) == 0L);

            if (isFirstRun) {
                SharedPreferences.Editor editor = e.a(ar.a_3);
                editor.putLong("android_rate_install_date", new Date().getTime());
                editor.apply();
            }

            // increment launch counter only when new instances are created
            SharedPreferences.Editor editor = e.a(ar.a_3);

            // The launch count written is one more than the value returned by e.c for the same
            // context.
            editor.putInt("android_rate_launch_times", (e.c(ar.a_3) + 1));

            editor.apply();
        }
    }

    @Override
    protected void onResume() {
        // resume the ad view if it was loaded
        if (adLoaded) {
            if (adView != null) {
                adView.resume();
            }
        }

        // keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Screen view and tuning events are sent only when the activity was not recreated by a
        // rotation.
        if (!orientationChanged) {
            // analytics
            tracker.a("&cd", screenName);
            tracker.a(new l().a());

            if (fretboard != null) {
                StringBuilder
                    action = new StringBuilder(),
                    label = new StringBuilder();

                // The action is the tuning's long name and position joined by " #" and the label
                // its key and id, for example a position of 3 gives "<longName> #3".
                action.append(fretboard.longName);
                action.append(" #");
                action.append(Integer.toString(fretboard.position));
                label.append(fretboard.key);
                label.append(" #");
                label.append(Integer.toString(fretboard.id));

                trackEvent(getString(R.string.tuning_analytics_category), action.toString(), label.toString());
            }
        }

        super.onResume();
    }

    @Override
    protected void onPause() {

        // shut the UI down
        stopFFtUpdate(null);

        // The timer and recording are stopped first, then a loaded ad is paused and the
        // keep-screen-on flag removed.
        if (adLoaded) {
            if (adView != null) {
                adView.pause();
            }
        }

        // clear the screen on flag until needed
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    @Override
    protected void onStop() {

        PGTApplication
            app = application;

        // The flags are cleared before the engine is shut down, so the application no longer
        // reports an engine or recorder.
        if (app.engineCreated) {
            app.recorderCreated = false;
            app.engineCreated = false;
            PGTApplication.shutdownAudioEngine();
        }

        com.google.android.gms.a.c.c.b(apiClient, buildAppIndexAction());
        apiClient.d();

        super.onStop();

    }

    private com.google.android.gms.a.a_2 buildAppIndexAction() {

        com.google.android.gms.a.b actionBuilder;
        com.google.android.gms.a.f objectBuilder;

        objectBuilder = new com.google.android.gms.a.f()
                .a(getString(R.string.pgt_app_indexing_title));

        objectBuilder.a("description",
                getString(R.string.pgt_app_indexing_description));

        // A schema.org ViewAction whose object carries the title, description and web URI strings;
        // onStart and onStop each build a new one.
        actionBuilder = new com.google.android.gms.a.b("http://schema.org/ViewAction");

        // App Indexing API.
        return actionBuilder.a(objectBuilder.a(webUri)
                .b())
                .a();
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (billingHelper != null) {
            BillingManager helper = billingHelper;
            if (helper.billingProcessor != null) {
                helper.billingProcessor.d();
            }
            billingHelper = null;
        }

        destroyAdView();

        noteDrawables = null;
        octaveDrawables = null;
        stringDrawables = null;
        // stringButtons ends up null, which both string highlight methods check before touching
        // it.
        stringButtons.clear();
        stringButtons = null;

        ViewContainer vg = tunerContainer;
        // The container releases its views and drops its hit areas and selected button before the
        // field is cleared.
        vg.releaseView(vg);

        if (vg.buttonHitAreas != null) {
            vg.buttonHitAreas.clear();
            vg.buttonHitAreas = null;
        }
        vg.selectedButton = null;
        tunerContainer = null;

        // The visibility listener set in onCreate is removed so it no longer refers to this
        // activity.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        apiClient = null;

    }

    /*** Activity Methods **/

    // used to keep track of the actual screen orientation
    private int
            orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    // key of the saved orientation in the instance state
    private final String
            orientationStateKey = "orientation_state";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu holds the settings item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean
                state;

        switch (item.getItemId()) {

            // Settings open on the default tab 2 because no view is passed.
            case R.id.action_settings:
                startSettingsActivity(null);

                state = true;
                break;
            default:
                state = super.onOptionsItemSelected(item);
                break;
        }
        return state;
    }


    /**
     * returns the size of the main container
     */
    private Point getContainerSize() {

        Point
            size;

        size = new Point();
        // Widths and heights read 0 until the container has been laid out, so layoutTuner has to
        // run after layout for these sizes to mean anything.
        size.x = findViewById(R.id.container).getWidth();
        size.y = findViewById(R.id.container).getHeight();

        return size;
    }

    private void showErrorDialog(int errorCode) {

        int
            messageId;

        String
            errorMessage;

        ErrorDialogFragment
            ed;

        ac
            ft;

        // Error code 1 shows the microphone denied message; every other code shows the general
        // error text.
        switch (errorCode) {
            case 1:
                messageId = R.string.pgt_microphone_access_denied;
                break;
            default:
                messageId = R.string.pgt_general_error;
                break;
        }

        errorMessage = getResources().getString(messageId);

        // The count is raised before the tag is built, so the first dialog's tag ends in 1.
        errorDialogCount = errorDialogCount + 1;
        ed = ErrorDialogFragment.newInstance(errorCode, errorMessage);
        // Show the error dialog fragment.

        ft = e().a();
        ft.a(ed, "dialog_error" + Integer.toString(errorDialogCount));
        ft.c();
    }

    @Override
    public final void onErrorDialogDismissed(ErrorDialogFragment dialog) {

        // Codes 1, 2 and 9999 end the process; 3 and 9 show a 9999 dialog whose own dismissal then
        // exits; other codes just close.
        errorDialogCount = errorDialogCount - 1;

        switch (dialog.errorCode) {

            case 1:
            case 2:
            case 9999: {
                // exit the app
                exitApp();
                break;
            }
            case 3: {
                showErrorDialog(9999);
                break;
            }
            case 9: {
                showErrorDialog(9999);
                break;
            }
            default: {
                break;
            }
        }

    }

    /**
     * System.exit ends the whole process, not just this activity.
     */
    public static void exitApp() {
        System.exit(0);
    }

    /**
     * The result goes to super only when billingProcessor.a returns false.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Pass on the activity result to the billing processor for handling
        if (!billingHelper.billingProcessor.a(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Make sure it's the audio permission request
        switch (requestCode) {

            case 1: {
                // An empty grantResults array counts as a denial and shows error 1, whose
                // dismissal exits the app.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startAudioEngine(null);

                } else {
                    showErrorDialog(1);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // The orientation stored here is what onCreate compares after recreation to set
        // orientationChanged.
        outState.putInt(orientationStateKey, orientation);

        super.onSaveInstanceState(outState);

    }

    /**
     * Messages are shown with LENGTH_LONG.
     */
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
    // end utility methods
}
