// Stand-in for the support library's ViewPager page change listener.
package android.support.v4.view;

public interface cs {

    /** The pager scrolled. */
    void a(int position, float positionOffset);

    /** The page at the position became the current page. */
    void b(int position);

    /** The scroll state changed. */
    void a(int state);
}
