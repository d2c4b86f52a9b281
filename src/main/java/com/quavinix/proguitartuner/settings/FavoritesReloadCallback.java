/*
 * Whatever result it receives, it broadcasts "reloadFav" from the adapter's context and empties
 * the adapter's favorites list, which getView refills as starred rows are drawn again.
 */
package com.quavinix.proguitartuner.settings;

import android.content.Intent;

import com.quavinix.proguitartuner.util.ResultCallback;

final class FavoritesReloadCallback implements ResultCallback {
    final TuningListAdapter2 adapter;

    FavoritesReloadCallback(final TuningListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onResult(final boolean result) {
        adapter.getContext().sendBroadcast(new Intent("reloadFav"));
        adapter.favorites.clear();
    }
}
