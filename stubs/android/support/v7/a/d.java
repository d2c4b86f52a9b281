// Stand-in for the support library's action bar tab listener.
package android.support.v7.a;

public interface d {

    /** The tab was selected. */
    void a(c tab);
}
