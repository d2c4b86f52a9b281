package com.quavinix.proguitartuner;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ak;
import android.support.v7.a.k;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.JeffDev.Guitartuner.R;
import com.google.android.gms.analytics.e;
import com.google.android.gms.analytics.l;
import com.google.android.gms.analytics.o;

public class AboutActivity extends k {
    private SharedPreferences preferences;
    private o tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // The action bar may be absent, in which case title setup is skipped.
        android.support.v7.a.a_2 actionBar = f().a();
        if (actionBar != null) {
            actionBar.a(getString(R.string.settings_about));
            actionBar.a(true);
        }

        ((TextView)findViewById(R.id.version_number)).setText("2.0.3");

        ((TextView)findViewById(R.id.developer_info_url)).setText(getResources()
                .getString(R.string.developer_website_url)
                .replaceFirst("^(https://www\\.|https://|www\\.)", ""));

        // Preferences gets the user setting if analytics should be opted out.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The switch starts unchecked when the key was never written, so analytics stays on by
        // default; the key must match the one written in onGoogleAnalyticsOptOut and read in
        // PGTApplication.onCreate.
        Switch swtAnalyticsOptOut = (Switch)(findViewById(R.id.opt_out_switch));
        swtAnalyticsOptOut.setChecked(preferences.getBoolean("google_analytics_opt_out", false));


        // Cached here because onResume uses it, and onResume always follows onCreate.
        tracker = ((PGTApplication)getApplication()).getAnalyticsTracker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation, so coming back to this screen reports
        // it again.
        tracker.a("&cd", "About");
        tracker.a(new l()
                .a());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;

        // Handled items return true so nothing else processes them; other items go to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_license:
                LayoutInflater inflater = LayoutInflater.from(this);
                // Inflated without a parent because the dialog supplies the container; the
                // layout's root must be a WebView or this cast fails.
                WebView dialogView = (WebView)(inflater
                        .inflate(R.layout.dialog_licenses, null));

                dialogView.loadUrl(getResources().getString(R.string.about_license_dialog_url));

                new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.about_license_dialog_title))
                    .setView(dialogView)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();

                returnValue = true;
                break;
            case android.R.id.home:
                ak.a(this);
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.about, menu);

        return true;
    }

    public void openDeveloperWebsite(View view) {
        Intent siteIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(getResources().getString(R.string.developer_website_url)));
        // startActivity throws ActivityNotFoundException if no installed app can view the URL.
        startActivity(siteIntent);
    }

    public void onGoogleAnalyticsOptOut(View view) {
        // The view must be a CompoundButton; its new checked state is the opt-out value.
        boolean checked = ((CompoundButton)view).isChecked();

        // Save the user's preference for the opt-out boolean.
        preferences.edit().putBoolean("google_analytics_opt_out", checked).apply();

        // Mirrors the startup call in PGTApplication.onCreate, so the running process gets the new
        // value instead of only the next launch.
        e.a(getApplicationContext()).a(checked);
    }
}
