/*
 * Callback for StoreDialog: 0 subscription, 1 one-time purchase, 2 cancelled.
 */
package com.quavinix.proguitartuner.settings;

public interface StoreDialogListener {
    void onOptionSelected(int option);
}
