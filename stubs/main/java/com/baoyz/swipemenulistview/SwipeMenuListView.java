/*
 * Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), which no registry
 * serves; written from the app's callers, not from the library's code.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose rows reveal a menu on a horizontal swipe. setAdapter wraps the app's adapter so
 * each row is [the app's row view | its menu]; the menu (from the SwipeMenuCreator) is hidden
 * until a right-to-left swipe of the row opens it, and a left-to-right swipe closes it. A tap on a
 * menu button calls OnMenuItemClickListener.onMenuItemClick(adapter position, menu, button index);
 * when that returns false the menu closes. {@link #performMenuItemClick(int, int)} does what that
 * tap does.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private boolean swiping;
    private SwipeRow openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
        closeOpenRow();
        ListAdapter adapter = getAdapter();
        if (adapter instanceof RowAdapter) {
            ((RowAdapter) adapter).refresh();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openRow = null;
        super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
    }

    /**
     * What a tap on button {@code index} of the opened menu of row {@code position} (an adapter
     * position) does. Returns the listener's answer; false when there is no such button.
     */
    public boolean performMenuItemClick(int position, int index) {
        SwipeMenu menu = buildMenu();
        if (menu == null || index < 0 || index >= menu.items.size()) {
            return false;
        }
        return dispatchMenuClick(position, menu, index);
    }

    private SwipeMenu buildMenu() {
        if (menuCreator == null) {
            return null;
        }
        SwipeMenu menu = new SwipeMenu(getContext());
        menuCreator.create(menu);
        return menu;
    }

    private boolean dispatchMenuClick(int position, SwipeMenu menu, int index) {
        boolean keepOpen = menuItemClickListener != null
                && menuItemClickListener.onMenuItemClick(position, menu, index);
        if (!keepOpen) {
            closeOpenRow();
        }
        return keepOpen;
    }

    private void closeOpenRow() {
        if (openRow != null) {
            openRow.setOpen(false);
            openRow = null;
        }
    }

    // ---- the swipe gesture ----

    private SwipeRow rowAt(int listPosition) {
        View child = getChildAt(listPosition - getFirstVisiblePosition());
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            swiping = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            swiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isHorizontalSwipe(ev)) {
                    swiping = true;
                    // The list stops treating this as a scroll or a row click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    SwipeRow row = rowAt(downPosition);
                    if (row != null) {
                        boolean open = ev.getX() < downX;
                        if (open && openRow != row) {
                            closeOpenRow();
                        }
                        // In this stub the menu only appears or vanishes when the finger lifts,
                        // and the row content never follows the finger; in the library, rows slide
                        // open and shut with an animation.
                        row.setOpen(open);
                        openRow = open ? row : null;
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        return menuCreator != null && downPosition != INVALID_POSITION && dx > touchSlop && dx > dy;
    }

    // ---- rows ----

    /** A row: the app's row view, then its menu buttons (hidden while closed). */
    private final class SwipeRow extends LinearLayout {
        private final LinearLayout menuView;
        private View content;
        private int position;

        SwipeRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            menuView = new LinearLayout(context);
            menuView.setOrientation(HORIZONTAL);
            menuView.setVisibility(GONE);
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        void bind(View rowContent, int adapterPosition) {
            position = adapterPosition;
            if (rowContent != content) {
                if (content != null) {
                    removeView(content);
                }
                content = rowContent;
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                addView(content, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            buildMenuButtons();
            setOpen(false);
        }

        private void buildMenuButtons() {
            menuView.removeAllViews();
            final SwipeMenu menu = buildMenu();
            if (menu == null) {
                return;
            }
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.title);
                button.setTextColor(item.titleColor);
                if (item.titleSize > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                }
                if (item.background != null) {
                    button.setBackground(item.background);
                }
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchMenuClick(position, menu, index);
                    }
                });
                menuView.addView(button, new LayoutParams(
                        item.width > 0 ? item.width : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }

        void setOpen(boolean open) {
            menuView.setVisibility(open && menuView.getChildCount() > 0 ? VISIBLE : GONE);
        }
    }

    /** Wraps the app's adapter: same items, rows wrapped in SwipeRow. */
    private final class RowAdapter implements ListAdapter {
        private final ListAdapter inner;
        private final android.database.DataSetObservable observers = new android.database.DataSetObservable();

        RowAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    observers.notifyChanged();
                }

                @Override
                public void onInvalidated() {
                    observers.notifyInvalidated();
                }
            });
        }

        void refresh() {
            observers.notifyChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : new SwipeRow(parent.getContext());
            View rowContent = inner.getView(position, row.content, row);
            row.bind(rowContent, position);
            return row;
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observers.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            try {
                observers.unregisterObserver(observer);
            } catch (IllegalStateException ignored) {
                // not registered
            }
        }
    }
}
