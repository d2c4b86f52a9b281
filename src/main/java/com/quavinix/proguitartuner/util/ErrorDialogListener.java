package com.quavinix.proguitartuner.util;

/**
 * ErrorDialogListener interface to handle different behaviors
 * depending on different errors
 */

public interface ErrorDialogListener {

    /**
     * Listener method to handle dismissal of ErrorDialogFragment from parent Activity
     *
     * @param dialog ErrorDialogFragment instance
     */
    void onErrorDialogDismissed(ErrorDialogFragment dialog);
}
