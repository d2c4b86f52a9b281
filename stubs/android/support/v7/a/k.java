// Stand-in for the support library's activity base (AppCompatActivity), over android.app.Activity.
package android.support.v7.a;

import android.app.Activity;
import android.app.ActionBar;
import android.support.v4.app.ac;

public class k extends Activity {

    private Delegate delegate;

    /** The delegate, whose a() gives the action bar. */
    public Delegate f() {
        if (delegate == null) {
            delegate = new Delegate(this);
        }
        return delegate;
    }

    /** The fragment manager, whose a() begins a transaction. */
    public SupportFragmentManager e() {
        return new SupportFragmentManager(getFragmentManager());
    }

    public static final class Delegate {
        private final Activity activity;
        private a_2 actionBar;

        Delegate(Activity activity) {
            this.activity = activity;
        }

        /** The action bar, or null when the window has none. */
        public a_2 a() {
            if (actionBar == null) {
                ActionBar bar = activity.getActionBar();
                if (bar != null) {
                    actionBar = new a_2(bar);
                }
            }
            return actionBar;
        }
    }

    public static final class SupportFragmentManager {
        private final android.app.FragmentManager manager;

        SupportFragmentManager(android.app.FragmentManager manager) {
            this.manager = manager;
        }

        /** Begins a transaction. */
        public ac a() {
            return new ac(manager.beginTransaction());
        }
    }
}
