// Stand-in for the design library's android.support.design.widget.Snackbar: a bar with text and an action.
package android.support.design.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class Snackbar {

    /**
     * One fixed timeout for every bar, equal to the library's long length; the library takes the
     * length as an argument to make, so short or indefinite bars can't be had here.
     */
    private static final long DURATION_MS = 2750;

    private final ViewGroup parent;
    private final LinearLayout bar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            dismiss(Callback.DISMISS_EVENT_TIMEOUT);
        }
    };
    private Callback callback;
    private boolean dismissed;

    private Snackbar(ViewGroup parent, CharSequence text) {
        this.parent = parent;
        bar = new LinearLayout(parent.getContext());
        bar.setBackgroundColor(0xFF323232);
        TextView textView = new TextView(parent.getContext());
        textView.setText(text);
        textView.setTextColor(0xFFFFFFFF);
        bar.addView(textView, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** A snackbar showing the text at the bottom of the screen holding the view. */
    public static Snackbar a(View view, CharSequence text) {
        return new Snackbar(findParent(view), text);
    }

    public Snackbar setAction(int resId, final View.OnClickListener listener) {
        Button action = new Button(parent.getContext());
        action.setText(resId);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismiss(Callback.DISMISS_EVENT_ACTION);
            }
        });
        bar.addView(action);
        return this;
    }

    public Snackbar setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        // Adds the bar at once, with no animation and no queue, unlike the library, which slides
        // it in and shows one snackbar at a time.
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        handler.postDelayed(timeout, DURATION_MS);
    }

    private void dismiss(int event) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        handler.removeCallbacks(timeout);
        parent.removeView(bar);
        if (callback != null) {
            callback.onDismissed(this, event);
        }
    }

    /** The screen's content frame above the view, else the outermost frame layout. */
    private static ViewGroup findParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                fallback = (ViewGroup) view;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return fallback;
    }

    public abstract static class Callback {
        public static final int DISMISS_EVENT_ACTION = 1;
        public static final int DISMISS_EVENT_TIMEOUT = 2;

        /** Called once when the snackbar goes. */
        public void onDismissed(Snackbar snackbar, int event) {
        }
    }
}
