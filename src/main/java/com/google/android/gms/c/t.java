package com.google.android.gms.c;

/**
 * One step over a shared state: aa, ae and y implement it and ignore both arrays.
 */
interface t {
    void a(byte[] input, byte[] output);
}
