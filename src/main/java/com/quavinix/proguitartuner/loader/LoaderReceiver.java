/*
 * Forwards every broadcast it receives to onContentChanged of its TuningListLoader, ignoring the
 * intent's contents; that loader registers and unregisters it for its reload actions.
 */
package com.quavinix.proguitartuner.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BroadcastReceiver that tells its loader that the content has changed
 */
public final class LoaderReceiver extends BroadcastReceiver {

    private final TuningListLoader listener;

    public LoaderReceiver(TuningListLoader listener) {
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        listener.onContentChanged();
    }
}
