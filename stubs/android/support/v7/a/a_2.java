// Stand-in for the support library's action bar, over the framework's android.app.ActionBar.
package android.support.v7.a;

import android.app.ActionBar;

public class a_2 {

    private final ActionBar bar;

    a_2(ActionBar bar) {
        this.bar = bar;
    }

    /** Sets the title. */
    public void a(String title) {
        bar.setTitle(title);
    }

    /** Shows home as up. */
    public void a(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Sets the icon. */
    public void a(int resId) {
        bar.setIcon(resId);
    }

    /** The selected tab's index. */
    public int a() {
        return bar.getSelectedNavigationIndex();
    }

    /** Selects the tab at the index. */
    public void b(int position) {
        bar.setSelectedNavigationItem(position);
    }

    /** Adds a tab; the first tab added is selected. */
    public void a(c tab) {
        bar.addTab(tab.tab);
    }

    /** A new tab. */
    public c e() {
        return new c(bar.newTab());
    }

    /** Turns on tab navigation. */
    @SuppressWarnings("deprecation")
    public void c() {
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
    }

    public void b() {
        bar.show();
    }

    public void f() {
        bar.hide();
    }

    public boolean g() {
        return bar.isShowing();
    }
}
