package com.quavinix.proguitartuner.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * ErrorDialogFragment showing an error message and reporting
 * its dismissal to the host activity
 */

public final class ErrorDialogFragment
        extends DialogFragment {

    private ErrorDialogListener listener;

    public int errorCode;

    /**
     * Entry point for creating ErrorDialogFragment
     *
     * @param errorCode Int errorCode for programmatic handling of different errors
     * @param message String for the error message to display
     */
    public static ErrorDialogFragment newInstance(int errorCode, String message) {

        // Create new instance and bundle to store arguments
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle bundle = new Bundle();

        // Store args in bundle for retrieval by new instances after recreation
        bundle.putString("errorMessage", message);
        bundle.putInt("errorCode", errorCode);

        // Set args and return instance
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final Dialog b() {

        String message = "";

        Bundle args = getArguments();
        if (args != null) {

            errorCode = args.getInt("errorCode");
            message = args.getString("errorMessage");
        }

        android.support.v7.app.AlertDialog.Builder build =
                new android.support.v7.app.AlertDialog.Builder(f());
        
        build.b(message)
                .a("", null);
        
        return build.a();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);

        listener.onErrorDialogDismissed(this);
    }

    @Override
    public final void onAttach(Activity activity) {

        super.onAttach(activity);

        try {

            listener = (ErrorDialogListener) activity;

        } catch (ClassCastException cce) {

            throw new ClassCastException(activity.toString()
                    + " must implement ErrorDialogListener");
        }
    }
}
