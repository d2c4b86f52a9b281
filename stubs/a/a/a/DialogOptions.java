// Stand-in for the rating prompt's dialog options (the type of a.a.a.a_2's field b).
package a.a.a;

import java.lang.ref.WeakReference;

public final class DialogOptions {

    /** Show the neutral ("remind me later") button. */
    public boolean a_3 = true;

    /** Told which button was pressed. */
    public WeakReference<d> r;
}
