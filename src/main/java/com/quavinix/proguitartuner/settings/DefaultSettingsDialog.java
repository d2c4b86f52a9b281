/*
 * Asks the user to confirm restoring default settings; on "yes" it overwrites three preference
 * keys, then asks one pager fragment to reset itself. On "no" it does nothing. The host activity
 * must be a SettingsActivity, because the click handler reaches its pager adapter.
 */
package com.quavinix.proguitartuner.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.JeffDev.Guitartuner.R;
import com.quavinix.proguitartuner.SettingsActivity;

public final class DefaultSettingsDialog extends DialogFragment {
    SettingsActivity settingsActivity;

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The cast throws if the dialog is shown from any other activity. The activity is kept in
        // a field so the later click handler can use it.
        settingsActivity = (SettingsActivity) getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.confirm_default_settings));

        builder.setPositiveButton(getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(final DialogInterface dialog, final int which) {
                        SharedPreferences.Editor editor = PreferenceManager
                                .getDefaultSharedPreferences(settingsActivity).edit();
                        editor.putBoolean("freqUI", false);
                        // 440 is the same fallback that TuningPreferenceFragment uses when it
                        // reads "refFreq", so a reset and a missing key give the same reference
                        // frequency.
                        editor.putInt("refFreq", 440);
                        editor.putString("sharp_notation", settingsActivity.getString(R.string.default_notation));
                        // commit() writes synchronously, so the new values are stored before the
                        // fragment reset below runs. Registered change listeners, such as
                        // TuningPreferenceFragment, then react to each key that actually changed.
                        editor.commit();

                        Fragment frag = settingsActivity.pagerAdapter.getFragment(2);

                        // The instanceof test is false for null, so a missing fragment or one
                        // without ResetListener is skipped and not cast.
                        if (frag instanceof ResetListener) {
                            ((ResetListener) frag).reset();
                        }

                    }

                });
        // The empty listener only gives the button its label; AlertDialog dismisses itself when
        // the button is clicked.
        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialog, final int which) {
            }
        });
        return builder.create();
    }

}
