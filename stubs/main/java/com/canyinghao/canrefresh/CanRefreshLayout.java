/*
 * Stand-in for the canrefresh pull-to-refresh library (com.canyinghao.canrefresh), which no
 * registry serves; written from the app's callers, not from the library's code.
 */
package com.canyinghao.canrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout of three children found by id: the header (can_refresh_header), the content
 * (can_content_view, a ListView in every layout) and the footer (can_refresh_footer); without
 * those ids the first, middle and last child. Header and footer are hidden until used.
 *
 * Pulling the content down past its top (and releasing) shows the header and calls
 * OnRefreshListener.onRefresh(); pulling it up past its bottom, while load-more is enabled, shows
 * the footer and calls OnLoadMoreListener.onLoadMore(). Both are posted to the main thread.
 * refreshComplete() / loadMoreComplete() hide them again and are safe at any time.
 * {@link #autoRefresh()} and {@link #loadMore()} do what the two pulls do.
 */
public class CanRefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private View header;
    private View content;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private final int pullDistance;
    private float downY;
    /** +1 while pulling down for a refresh, -1 while pulling up for more, 0 otherwise. */
    private int pulling;

    public CanRefreshLayout(Context context) {
        this(context, null);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = Math.round(48 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = child("can_refresh_header");
        content = child("can_content_view");
        footer = child("can_refresh_footer");
        int n = getChildCount();
        if (content == null && n > 0) {
            content = getChildAt(n >= 3 ? 1 : 0);
        }
        if (header == null && n >= 2 && getChildAt(0) != content) {
            header = getChildAt(0);
        }
        if (footer == null && n >= 2 && getChildAt(n - 1) != content && getChildAt(n - 1) != header) {
            footer = getChildAt(n - 1);
        }
        // Order header, content, footer; the content takes the height left over.
        removeAllViews();
        if (header != null) {
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            header.setVisibility(GONE);
        }
        if (content != null) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        if (footer != null) {
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            footer.setVisibility(GONE);
        }
    }

    private View child(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Enabled by default. */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void refreshComplete() {
        refreshing = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    public void loadMoreComplete() {
        loadingMore = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    /** What pulling the list down does: shows the header and calls onRefresh (posted). */
    public void autoRefresh() {
        if (refreshing || loadingMore || refreshListener == null) {
            return;
        }
        refreshing = true;
        if (header != null) {
            header.setVisibility(VISIBLE);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    /**
     * What pulling the list up past its end does: if load-more is enabled, shows the footer and
     * calls onLoadMore (posted).
     */
    public void loadMore() {
        if (!loadMoreEnabled || refreshing || loadingMore || loadMoreListener == null) {
            return;
        }
        loadingMore = true;
        if (footer != null) {
            footer.setVisibility(VISIBLE);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    // ---- the pull gesture ----

    private boolean atTop() {
        return content == null || !content.canScrollVertically(-1);
    }

    private boolean atBottom() {
        return content == null || !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return updatePull(ev);
            default:
                return false;
        }
    }

    /** Notices a pull down at the top or up at the end; true once one has begun. */
    private boolean updatePull(MotionEvent ev) {
        if (pulling == 0) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && atTop()) {
                pulling = 1;
            } else if (dy < -touchSlop && atBottom() && loadMoreEnabled) {
                pulling = -1;
            }
        }
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                updatePull(ev);
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (pulling > 0 && dy >= pullDistance) {
                    autoRefresh();
                } else if (pulling < 0 && -dy >= pullDistance) {
                    loadMore();
                }
                pulling = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = 0;
                return true;
            default:
                return true;
        }
    }
}
