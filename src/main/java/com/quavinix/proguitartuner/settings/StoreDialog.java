/*
 * Shows a purchase dialog filled from three argument strings and reports the user's choice through
 * listener: 0 for subscription, 1 for one-time purchase, 2 for cancel. The subscription and
 * one-time options are custom views that notify and then dismiss. Cancel comes either from the
 * negative button or from onCancel on back press or an outside tap.
 */
package com.quavinix.proguitartuner.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.JeffDev.Guitartuner.R;

public final class StoreDialog extends DialogFragment {
    /**
     * A public field that the caller sets after creating the dialog; while it is null, every
     * choice is silently dropped.
     */
    public StoreDialogListener listener;

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The caller must set arguments before the dialog is shown, or getArguments() returns
        // null. A missing key gives null, and that text view is left empty.
        Bundle bundle = getArguments();

        String message = bundle.getString("message");
        String subscriptionPriceText = bundle.getString("subscriptionPriceText");
        String oneTimePriceText = bundle.getString("oneTimePriceText");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The root is null because AlertDialog supplies the parent through setView.
        View view = inflater.inflate(R.layout.settings_store_dialog, null);

        ((TextView)view.findViewById(R.id.subscription_price)).setText(subscriptionPriceText);
        ((TextView)view.findViewById(R.id.onetime_price)).setText(oneTimePriceText);
        ((TextView)view.findViewById(R.id.store_message)).setText(message);

        // option 0: subscription
        view.findViewById(R.id.subscription).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionSelected(0);
                }
                // dismiss() does not trigger onCancel, so picking option 0 or 1 never also reports
                // 2.
                dismiss();
            }
        });

        // option 1: one-time purchase
        view.findViewById(R.id.onetime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionSelected(1);
                }
                dismiss();
            }
        });

        // option 2: canceled
        builder.setView(view).setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    // The negative button dismisses rather than cancels, so this report and
                    // onCancel's do not both fire for one click.
                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) {
                            listener.onOptionSelected(2);
                        }
                    }
                });

        return builder.create();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onOptionSelected(2);
        }
    }
}
