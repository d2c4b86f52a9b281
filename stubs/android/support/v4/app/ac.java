// Stand-in for the support library's fragment transaction, over android.app.FragmentTransaction.
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentTransaction;

public class ac {

    private final FragmentTransaction transaction;

    public ac(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Adds the fragment under the tag. */
    public ac a(Fragment fragment, String tag) {
        transaction.add(fragment, tag);
        return this;
    }

    /** Commits. */
    public int c() {
        return transaction.commit();
    }
}
