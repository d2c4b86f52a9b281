// Stand-in for the support library's action bar tab, over android.app.ActionBar.Tab.
package android.support.v7.a;

import android.app.ActionBar;
import android.app.FragmentTransaction;

@SuppressWarnings("deprecation")
public class c {

    final ActionBar.Tab tab;
    private d listener;

    c(ActionBar.Tab tab) {
        this.tab = tab;
        tab.setTabListener(new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab t, FragmentTransaction ft) {
                if (listener != null) {
                    listener.a(c.this);
                }
            }

            @Override
            public void onTabUnselected(ActionBar.Tab t, FragmentTransaction ft) {
            }

            @Override
            public void onTabReselected(ActionBar.Tab t, FragmentTransaction ft) {
            }
        });
    }

    /** Sets the icon. */
    public c a(int resId) {
        tab.setIcon(resId);
        return this;
    }

    /** Sets the tag. */
    public c a(Object tag) {
        tab.setTag(tag);
        return this;
    }

    /** Sets the listener told when this tab is selected. */
    public c a(d listener) {
        this.listener = listener;
        return this;
    }

    /** The tag. */
    public Object e() {
        return tab.getTag();
    }
}
