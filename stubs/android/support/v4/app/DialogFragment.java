// Stand-in for the support library's DialogFragment, over android.app.DialogFragment.
package android.support.v4.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends android.app.DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return b();
    }

    /** The dialog to show. */
    public Dialog b() {
        return super.onCreateDialog(null);
    }

    /** The activity. */
    public final Activity f() {
        return getActivity();
    }
}
