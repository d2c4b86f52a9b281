package com.quavinix.proguitartuner.util;

/**
 * Callback receiving the boolean result of a task
 */

public interface ResultCallback {

    /**
     * Called with the outcome of the task
     *
     * @param result boolean
     */
    void onResult(boolean result);
}
