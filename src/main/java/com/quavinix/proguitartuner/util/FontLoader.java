package com.quavinix.proguitartuner.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * FontLoader that loads and caches the app's typefaces
 */

public final class FontLoader {

    private static Typeface[] typefaces = new Typeface[3];
    private static boolean loaded = false;
    private static String[] fontPaths = {
            "fonts/NotoSans-Regular.ttf",
            "fonts/NotoSans-Italic.ttf",
            "fonts/NotoSans-Bold.ttf"
    };

    /**
     * Helper method to load Typeface
     * 
     * @param context An application context for getting typefaces from assets
     * @param position An integer index indicating which font to return: Regular, Italic, or Bold
     * @return Typeface A loaded Typeface to apply to a view
     */
    public static Typeface getTypeface(Context context, int position) {

        if (!loaded) {
            for (int i = 0; i < 3; i++) {
                typefaces[i] = Typeface.createFromAsset(context.getApplicationContext().getAssets(), fontPaths[i]);
            }
            loaded = true;
        }

        return typefaces[position];
    }
}
