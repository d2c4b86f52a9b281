// Stand-in for the support library's fragment pager adapter (FragmentPagerAdapter), over android.app.FragmentManager.
package android.support.b.a;

import android.app.Fragment;
import android.app.FragmentManager;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.ViewGroup;

public abstract class h {

    /** Observers of the data set. */
    public final DataSetObservable a = new DataSetObservable();
    /** The pager's observer, set by the pager. */
    public DataSetObserver b;

    private final FragmentManager fragmentManager;

    public h(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The page count. */
    public abstract int b();

    /** A new fragment for the page. */
    public abstract Fragment c(int position);

    /**
     * The page's fragment: found by its tag, or created once through c(int) and added inside the
     * container under that tag.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = tag(container, position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = c(position);
            fragment.setMenuVisibility(false);
            fragmentManager.beginTransaction().add(container.getId(), fragment, tag)
                    .commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /** The page's fragment becomes the primary item: only its menu shows. */
    public void a(ViewGroup container, int position, Object object) {
        for (int i = 0; i < b(); i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(tag(container, i));
            if (fragment != null) {
                fragment.setMenuVisibility(fragment == object);
            }
        }
    }

    private static String tag(ViewGroup container, int position) {
        return "android:switcher:" + container.getId() + ":" + position;
    }
}
