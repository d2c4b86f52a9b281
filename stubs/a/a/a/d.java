// Stand-in for a.a.a.d (rating prompt button listener).
package a.a.a;

public interface d {

    /** The button pressed (DialogInterface.BUTTON_POSITIVE, _NEUTRAL or _NEGATIVE). */
    void a(int which);
}
