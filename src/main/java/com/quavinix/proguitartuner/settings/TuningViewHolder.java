/*
 * Caches one tuning row's views, its favorite flag, adapter position and tuning id (tuningType) in
 * the row's tag.
 */
package com.quavinix.proguitartuner.settings;

import android.widget.ImageButton;
import android.widget.TextView;

final class TuningViewHolder {
    TextView nameView;
    ImageButton favButton;
    TextView detailView;
    TextView separatorView;
    boolean favorite;
    int position;
    int tuningType;
}
