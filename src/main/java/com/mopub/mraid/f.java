package com.mopub.mraid;

/**
 * Result callback of e: told on the main thread whether the image was saved.
 */
interface f {
    void onSuccess();

    void onFailure();
}
