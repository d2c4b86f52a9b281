// Stand-in for the support library's android.support.v4.view.ViewPager: shows the adapter's current page.
package android.support.v4.view;

import android.app.Fragment;
import android.content.Context;
import android.database.DataSetObserver;
import android.support.b.a.h;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    private h adapter;
    private cs listener;
    private int currentItem;
    private Object primaryItem;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };
    private final GestureDetector swipe;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A horizontal fling moves to the next or previous page.
        swipe = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (adapter == null || Math.abs(vx) <= Math.abs(vy)) {
                    return false;
                }
                int next = currentItem + (vx < 0 ? 1 : -1);
                if (next < 0 || next >= adapter.b()) {
                    return false;
                }
                setCurrentItem(next);
                return true;
            }
        });
    }

    public void setAdapter(h adapter) {
        if (this.adapter != null) {
            this.adapter.b = null;
        }
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.b = observer;
            populate();
        }
    }

    public void setOnPageChangeListener(cs listener) {
        this.listener = listener;
    }

    /** Switches to the page; the listener hears b(item) only when the page changes. */
    public void setCurrentItem(int item) {
        if (adapter == null || adapter.b() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.b() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        if (changed && listener != null) {
            // The scroll callbacks a(...) are never called here, unlike the library's ViewPager,
            // which reports scrolling and scroll state.
            listener.b(item);
        }
    }

    private void populate() {
        if (adapter == null || adapter.b() <= 0) {
            return;
        }
        currentItem = Math.min(currentItem, adapter.b() - 1);
        // Only the current page is instantiated and the other children are hidden, unlike the
        // library's ViewPager, which keeps neighbouring pages and scrolls between them.
        primaryItem = adapter.instantiateItem(this, currentItem);
        adapter.a(this, currentItem, primaryItem);
        for (int i = 0; i < getChildCount(); i++) {
            showIfCurrent(getChildAt(i));
        }
    }

    /** Only the current page's view is shown. */
    private void showIfCurrent(View child) {
        boolean current = primaryItem instanceof Fragment
                && ((Fragment) primaryItem).getView() == child;
        child.setVisibility(current ? VISIBLE : GONE);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showIfCurrent(child);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        swipe.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
