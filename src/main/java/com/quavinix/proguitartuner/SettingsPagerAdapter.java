/*
 * Links a ViewPager to action-bar tabs: each tab carries the class name of its page fragment, and
 * that tag also locates its position. a(c) moves the pager to the tab's page, while b(int), which
 * runs on a page change, updates the action-bar icon, title and selection and reports a screen
 * view through the tracker. Pages are created on demand from the tagged class, with the current
 * isPremium flag in their arguments, and are remembered by position so SettingsActivity can reach
 * them. addTab must be called in page order, because titles, icons and screen names are chosen by
 * index.
 */
package com.quavinix.proguitartuner;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.b.a.h;
import android.support.v4.view.ViewPager;
import android.support.v4.view.cs;
import android.support.v7.a.c;
import android.support.v7.a.d;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.JeffDev.Guitartuner.R;
import com.google.android.gms.analytics.l;
import com.google.android.gms.analytics.o;

import java.util.ArrayList;

public final class SettingsPagerAdapter
        extends h
        implements cs, d {

    private final Context context;
    private final android.support.v7.a.a_2 actionBar;
    private final ViewPager viewPager;
    private final o tracker;
    // Store fragments in a way that can be accessed afterwards.
    private SparseArray fragments = new SparseArray();
    /**
     * Fragment class names in the order they were added; the list size is the page count that b()
     * returns.
     */
    final ArrayList tabTags = new ArrayList();

    public Fragment currentFragment;
    private Object selectedTabTag;
    /**
     * Written by SettingsActivity.h_ so that pages created later start as premium; existing pages
     * are not recreated.
     */
    boolean isPremium = false;

    public SettingsPagerAdapter(FragmentManager fm, Activity activity, ViewPager pager, android
            .support.v7.a.a_2 actionBar, o tracker, boolean isPremium) {
        super(fm);
        context = activity;
        this.actionBar = actionBar;
        viewPager = pager;
        // The pager uses this adapter from construction onward, when no tab has been added and the
        // count is 0.
        viewPager.setAdapter(this);
        viewPager.setOnPageChangeListener(this);
        this.tracker = tracker;
        this.isPremium = isPremium;
    }

    /**
     * a(c) later compares the tabTags entries against tab.e(), so the tag stored on the tab and
     * the list entry must agree.
     */
    public final void addTab(c tab, String tag) {
        tab.a(tag);
        tab.a(this);
        tabTags.add(tag);
        actionBar.a(tab);
        // The notifications come after the list update, so anything that reads b() again sees the
        // new size.
        synchronized (this) {
            if (b != null) {
                b.onChanged();
            }
        }
        a.notifyChanged();

    }

    /**
     * Unknown indices fall back to the settings title; for example, 5 gives title_settings.
     */
    public final String getTitle(int index) {
        String titleText;

        switch (index) {
            case 0:
                titleText = context.getResources().getString(R.string.title_tuning_setup);
                break;
            case 1:
                titleText = context.getResources().getString(R.string.title_favorites);
                break;
            case 2:
                titleText = context.getResources().getString(R.string.title_settings);
                break;
            default:
                titleText = context.getResources().getString(R.string.title_settings);
                break;
        }

        return titleText;
    }

    /**
     * Index 0 gives the guitar icon and 1 the grey star; 2 and any other index keep the settings
     * icon.
     */
    public static int getIconResource(int index) {
        int iconResource = R.drawable.settings_view_icon_settings;

        switch (index) {
            case 0:
                iconResource = R.drawable.settings_view_guitar;
                break;
            case 1:
                iconResource = R.drawable.settings_view_fav_star_grey;
                break;
            default:
                break;
        }

        return iconResource;
    }

    @Override
    public final int b() {
        return tabTags.size();
    }

    @Override
    public final Fragment c(int index) {
        // The premium state reaches a page only at creation; later changes go through
        // PremiumListener.
        Bundle args = new Bundle();
        args.putBoolean("key_user_is_premium", isPremium);
        // Fragment.instantiate needs a public class with a public no-argument constructor, and
        // otherwise throws Fragment.InstantiationException.
        final Fragment fragment = Fragment.instantiate(
                context,
                (String) tabTags.get(index),
                args
        );

        // Stored so getFragment can return it; positions never created stay absent.
        fragments.put(index, fragment);
        return fragment;
    }

    @Override
    public final void a(int position, float positionOffset) {

    }

    @Override
    public final void b(int position) {
        // When swiping between pages, select the
        // corresponding tab.
        actionBar.a(getIconResource(position));
        actionBar.a(getTitle(position));
        // Selecting the tab keeps the tab and the page in step; screen tracking is skipped when no
        // tracker was given.
        actionBar.b(position);

        // Track screen view.
        if (tracker != null) {
            String screenName;
            switch (position) {
                case 0:
                    screenName = "Tuning setup";
                    break;
                case 1:
                    screenName = "Favorite tunings";
                    break;
                case 2:
                    screenName = "Settings";
                    break;
                default:
                    screenName = "Settings";
                    break;
            }
            tracker.a("&cd", screenName);
            tracker.a(new l().a());
        }

    }

    @Override
    public final void a(int state) {

    }

    @Override
    public final void a(c tab) {
        selectedTabTag = tab.e();
        // The loop does not break, so with duplicate tags the last matching position wins.
        for (int i = 0; i < tabTags.size(); i++) {
            if (tabTags.get(i).equals(selectedTabTag)) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    @Override
    public final void a(ViewGroup container, int position, Object object) {
        // The object passed here is stored as currentFragment and must be a Fragment, or the cast
        // fails.
        if (currentFragment != object) {
            currentFragment = (Fragment) object;
        }

        super.a(container, position, object);
    }

    public final Fragment getFragment(int position) {
        // Returns null for positions that c has not created yet.
        return (Fragment) fragments.get(position);
    }


}
