// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout), which no registry serves: pull down to refresh,
// pull up to load more. Its children are found by type: the SwipeRefreshTrigger is the header, the
// SwipeLoadMoreTrigger the footer, the remaining child the target.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {
    private View header, target, footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true, loadMoreEnabled = true, refreshing, loadingMore, dragging;
    private int offset; // > 0: header pulled into view by this many px, < 0: footer
    private float downY;
    private final int touchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    /**
     * Here the attributes only reach ViewGroup, while the library's layout reads its own styleable
     * attributes such as the swipe style and drag ratio. Those XML settings therefore have no
     * effect with this stub.
     */
    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The library finds the header, target and footer by the ids swipe_refresh_header,
        // swipe_target and swipe_load_more_footer. This stub goes by type instead, so a target
        // that itself implements a trigger interface is taken as the header or the footer.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeRefreshTrigger) {
                header = child;
            } else if (child instanceof SwipeLoadMoreTrigger) {
                footer = child;
            } else {
                target = child;
            }
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** true shows the header and calls the refresh listener; false ends the refresh. */
    public void setRefreshing(boolean refresh) {
        if (refresh == refreshing) {
            return;
        }
        refreshing = refresh;
        if (refresh) {
            moveTo(height(header));
            if (header instanceof SwipeTrigger) ((SwipeTrigger) header).onRelease();
            if (header instanceof SwipeRefreshTrigger) ((SwipeRefreshTrigger) header).onRefresh();
            if (refreshListener != null) refreshListener.onRefresh();
        } else {
            finish(header);
        }
    }

    /** true shows the footer and calls the load-more listener; false ends the loading. */
    public void setLoadingMore(boolean loadMore) {
        if (loadMore == loadingMore) {
            return;
        }
        loadingMore = loadMore;
        if (loadMore) {
            moveTo(-height(footer));
            if (footer instanceof SwipeTrigger) ((SwipeTrigger) footer).onRelease();
            if (footer instanceof SwipeLoadMoreTrigger) ((SwipeLoadMoreTrigger) footer).onLoadMore();
            if (loadMoreListener != null) loadMoreListener.onLoadMore();
        } else {
            finish(footer);
        }
    }

    private void finish(View trigger) {
        if (trigger instanceof SwipeTrigger) ((SwipeTrigger) trigger).onComplete();
        moveTo(0);
        if (trigger instanceof SwipeTrigger) ((SwipeTrigger) trigger).onReset();
    }

    private static int height(View v) {
        return v == null ? 0 : v.getMeasuredHeight();
    }

    private boolean canRefresh() {
        return refreshEnabled && !refreshing && !loadingMore && target != null && !target.canScrollVertically(-1);
    }

    private boolean canLoadMore() {
        return loadMoreEnabled && footer != null && !refreshing && !loadingMore && target != null && !target.canScrollVertically(1);
    }

    /**
     * The offset jumps in one step and is laid out at once, whereas the library scrolls to it with
     * an animation. Triggers here therefore get a single onMove for each change rather than a
     * stream of them.
     */
    private void moveTo(int newOffset) {
        offset = newOffset;
        View trigger = offset > 0 ? header : footer;
        if (offset != 0 && trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onMove(Math.abs(offset), false, !dragging);
        }
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging && !startDrag(ev)) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            int pulled = (int) ((ev.getY() - downY) / 2);
            moveTo(pulled > 0 ? (canRefresh() ? pulled : 0) : (canLoadMore() ? pulled : 0));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (offset > 0 && offset >= height(header)) {
                setRefreshing(true);
            } else if (offset < 0 && -offset >= height(footer)) {
                setLoadingMore(true);
            } else {
                finish(offset > 0 ? header : footer);
            }
        }
        return true;
    }

    /** Starts a drag once the finger moved past the slop towards a side that can be pulled. */
    private boolean startDrag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dy = ev.getY() - downY;
            if ((dy > touchSlop && canRefresh()) || (dy < -touchSlop && canLoadMore())) {
                dragging = true;
                View trigger = dy > 0 ? header : footer;
                if (trigger instanceof SwipeTrigger) ((SwipeTrigger) trigger).onPrepare();
            }
        }
        return dragging;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int w = target == null ? 0 : target.getMeasuredWidth();
        int h = target == null ? 0 : target.getMeasuredHeight();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        if (header != null) header.layout(0, offset - header.getMeasuredHeight(), w, offset);
        if (target != null) target.layout(0, offset, w, offset + h);
        if (footer != null) footer.layout(0, h + offset, w, h + offset + footer.getMeasuredHeight());
    }
}
