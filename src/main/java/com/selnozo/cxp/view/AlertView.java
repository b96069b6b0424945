/*
 * Builds an iOS-like centred alert or bottom action sheet entirely in code and lays it over the
 * activity's content. The constructor merges destructive and other labels into one array, builds
 * the header and buttons for the style, and puts them inside a dim overlay. show() finds the
 * activity through the context, adds the overlay and starts the in animation. dismiss() plays the
 * out animation, removes the overlay and calls the dismiss listener. The shared showing flag makes
 * repeated show or dismiss calls do nothing and stops item clicks once dismissing has begun.
 */
package com.selnozo.cxp.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.cxp.utils.AlertAnimateUtil;

/**
 * 类的作用：仿iOS的对话框 / 底部选择菜单。
 * <p>
 * The views are built in code and added on top of the activity's content FrameLayout
 * (android.R.id.content), so they are part of the activity's own view tree. Item positions:
 * -1 is the cancel button, any other value is the index into {@code others}. A click on an item
 * or on cancel calls the listener first and then dismisses the view.
 */
public class AlertView {

    /**
     * ActionSheet docks the content at the bottom and Alert centres it; a null style passed to the
     * constructor becomes Alert.
     */
    public enum Style {
        ActionSheet,
        Alert
    }

    /** Position passed to the listener for the cancel button. */
    private static final int CANCEL_POSITION = -1;

    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int TITLE_COLOR = Color.parseColor("#222222");
    private static final int MSG_COLOR = Color.parseColor("#666666");
    private static final int DIVIDER_COLOR = Color.parseColor("#DDDDDD");
    /**
     * This ARGB value is a translucent black, so the activity stays visible dimmed behind the
     * dialog.
     */
    private static final int OVERLAY_COLOR = Color.parseColor("#60000000");

    /**
     * Used to create every view, to convert dp, and to find the activity that show() attaches to.
     */
    private final Context context;
    private final Style style;
    private final OnItemClickListener onItemClickListener;
    private OnDismissListener onDismissListener;

    /**
     * BOTTOM for ActionSheet and CENTER for Alert. It places the content in the overlay and
     * selects the in and out animation resources.
     */
    private final int gravity;
    /** Full-screen dim overlay, the view added to the activity. */
    private final FrameLayout rootView;
    /** The white dialog / sheet itself. */
    private final LinearLayout contentContainer;
    /** Holds the title, message and ext views (above the buttons). */
    private final LinearLayout headerContainer;

    /**
     * Starts false, so taps on the dim area do nothing until setCancelable(true) is called.
     */
    private boolean cancelable = false;
    /**
     * Set true by show() after the overlay is attached and cleared at the start of dismiss(). Item
     * clicks and repeated calls check it.
     */
    private boolean showing = false;
    /**
     * Bottom margin in pixels, applied to the content by applyMargins().
     */
    private int marginBottom = 0;

    /**
     * Builds the whole view tree right away; nothing appears until show() is called. Either label
     * array may be null.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.style = style == null ? Style.Alert : style;
        this.onItemClickListener = onItemClickListener;
        this.gravity = this.style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER;

        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(OVERLAY_COLOR);
        // The clickable overlay takes every touch outside the dialog, so the views behind it get
        // none.
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击外部区域
                if (cancelable) {
                    dismiss();
                }
            }
        });

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        // Swallows clicks so that a click inside the dialog does not reach the overlay.
        contentContainer.setClickable(true);

        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer.setGravity(Gravity.CENTER_HORIZONTAL);

        // Title and message are added only when non-empty, so the header may have no children.
        // initActionSheet checks that.
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextColor(TITLE_COLOR);
            // Alert titles are 18sp bold; sheet titles are 14sp plain.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.style == Style.Alert ? 18 : 14);
            if (this.style == Style.Alert) {
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            }
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setPadding(dp(15), dp(12), dp(15), dp(4));
            headerContainer.addView(tvTitle, matchWrap());
        }
        if (!TextUtils.isEmpty(msg)) {
            TextView tvMsg = new TextView(context);
            tvMsg.setText(msg);
            tvMsg.setTextColor(MSG_COLOR);
            tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvMsg.setGravity(Gravity.CENTER);
            tvMsg.setPadding(dp(15), dp(4), dp(15), dp(12));
            headerContainer.addView(tvMsg, matchWrap());
        }

        // destructive 按钮排在 others 前面，位置与 others 连续编号
        int destructiveCount = destructive == null ? 0 : destructive.length;
        // Merged order: destructive {"删除"} and others {"A","B"} give items ["删除","A","B"] with
        // positions 0, 1 and 2. Only position 0 is drawn red. The listener gets the index in this
        // merged array.
        int othersCount = others == null ? 0 : others.length;
        String[] items = new String[destructiveCount + othersCount];
        for (int i = 0; i < destructiveCount; i++) {
            items[i] = destructive[i];
        }
        for (int i = 0; i < othersCount; i++) {
            items[destructiveCount + i] = others[i];
        }

        // The style chooses how the buttons are arranged; both builders add into contentContainer.
        if (this.style == Style.ActionSheet) {
            initActionSheet(cancel, items, destructiveCount);
        } else {
            initAlert(cancel, items, destructiveCount);
        }

        // The content must be added with FrameLayout params before applyMargins(), which reads
        // contentContainer's layout params and casts them.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        rootView.addView(contentContainer, params);
        applyMargins();
    }

    /** 底部菜单：标题与选项在一个白色块中，取消按钮在下方单独的白色块中。 */
    private void initActionSheet(String cancel, String[] items, int destructiveCount) {
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setBackground(roundBackground());
        block.addView(headerContainer, matchWrap());
        // Without a header, no divider goes above the first item; 3 items then get 2 dividers, and
        // with a header they get 3.
        boolean hasHeader = headerContainer.getChildCount() > 0;
        for (int i = 0; i < items.length; i++) {
            if (hasHeader || i > 0) {
                block.addView(divider(), new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            block.addView(itemView(items[i], i, i < destructiveCount, false), matchWrap());
        }
        contentContainer.addView(block, matchWrap());

        // Cancel is its own rounded white block, 8dp below the options, and reports position -1.
        if (!TextUtils.isEmpty(cancel)) {
            LinearLayout.LayoutParams params = matchWrap();
            params.topMargin = dp(8);
            TextView tvCancel = itemView(cancel, CANCEL_POSITION, false, true);
            tvCancel.setBackground(roundBackground());
            contentContainer.addView(tvCancel, params);
        }
        // The padding keeps both white blocks 10dp away from the screen sides and bottom.
        contentContainer.setPadding(dp(10), 0, dp(10), dp(10));
    }

    /** 居中对话框：按钮不多于两个时横向排列（取消在左），否则纵向排列（取消在最后）。 */
    private void initAlert(String cancel, String[] items, int destructiveCount) {
        // In an Alert the whole content is one rounded white card; the header sits at its top.
        contentContainer.setBackground(roundBackground());
        contentContainer.addView(headerContainer, matchWrap());

        boolean hasCancel = !TextUtils.isEmpty(cancel);
        int buttonCount = items.length + (hasCancel ? 1 : 0);
        // With no items and no cancel label, the card shows only the header, with no divider.
        if (buttonCount == 0) {
            return;
        }
        contentContainer.addView(divider(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // One or two buttons share a row with equal widths, cancel first on the left, and 1px
        // vertical dividers between them. Cancel plus one item gives [cancel | item].
        if (buttonCount <= 2) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            boolean first = true;
            if (hasCancel) {
                row.addView(itemView(cancel, CANCEL_POSITION, false, true), weightOne());
                first = false;
            }
            for (int i = 0; i < items.length; i++) {
                if (!first) {
                    row.addView(divider(), new LinearLayout.LayoutParams(
                            1, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                row.addView(itemView(items[i], i, i < destructiveCount, false), weightOne());
                first = false;
            }
            contentContainer.addView(row, matchWrap());
        } else {
            for (int i = 0; i < items.length; i++) {
                if (i > 0) {
                    contentContainer.addView(divider(), new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                contentContainer.addView(itemView(items[i], i, i < destructiveCount, false), matchWrap());
            }
            if (hasCancel) {
                contentContainer.addView(divider(), new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
                contentContainer.addView(itemView(cancel, CANCEL_POSITION, false, true), matchWrap());
            }
        }
    }

    /**
     * Creates one button. position is kept for the click listener, destructive labels are red, and
     * cancel is bold.
     */
    private TextView itemView(String text, final int position, boolean destructive, boolean isCancel) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(destructive ? Color.RED : TEXT_COLOR);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (isCancel) {
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        }
        tv.setGravity(Gravity.CENTER);
        // 45dp keeps a button tall enough to tap even when its text is short.
        tv.setMinHeight(dp(45));
        tv.setPadding(dp(10), dp(10), dp(10), dp(10));
        tv.setClickable(true);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the first click dismiss() clears showing, so a fast second tap does not
                // call the listener again.
                if (!showing) {
                    return;
                }
                // The item listener runs before dismiss(), so it still sees isShowing() true, and
                // the dismiss listener fires after it.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        return tv;
    }

    /**
     * Has no size of its own; callers give it 1px height or width through its LayoutParams.
     */
    private View divider() {
        View v = new View(context);
        v.setBackgroundColor(DIVIDER_COLOR);
        return v;
    }

    /**
     * Each call returns a new drawable because a Drawable holds one set of bounds, so two views
     * cannot share one as background.
     */
    private GradientDrawable roundBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(8));
        return drawable;
    }

    private LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Width 0 with weight 1 splits the row evenly among the buttons.
     */
    private LinearLayout.LayoutParams weightOne() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }

    /**
     * Rounds to nearest: 8dp at density 2 gives 16px.
     */
    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Side margins of the dialog plus the caller's bottom margin (in px). */
    private void applyMargins() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
        // An Alert stays 40dp from each side. A sheet uses 0 here because its padding already
        // gives the side gap.
        int side = style == Style.Alert ? dp(40) : 0;
        params.setMargins(side, 0, side, marginBottom);
        contentContainer.setLayoutParams(params);
    }

    /** The content FrameLayout of the activity behind the given context, or null. */
    private ViewGroup findDecor() {
        Context c = context;
        // Unwraps ContextWrapper layers, such as a theme wrapper around an activity, until an
        // Activity is found. An application context ends the loop without one, so null is returned
        // and show() does nothing.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity)) {
            return null;
        }
        View decor = ((Activity) c).getWindow().getDecorView();
        View content = decor.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            return (ViewGroup) content;
        }
        // Falls back to the decor view itself if the content view is missing or is not a
        // ViewGroup.
        return decor instanceof ViewGroup ? (ViewGroup) decor : null;
    }

    /**
     * Adds a custom view below the title and message, e.g. an input form.
     */
    public AlertView addExtView(View extView) {
        // Can be called after construction, since the header is already inside the content. In a
        // sheet built without title or message, the first item still has no divider, because that
        // was decided in the constructor.
        headerContainer.addView(extView, matchWrap());
        return this;
    }

    /**
     * Bottom margin (px) of the dialog, e.g. to lift it above the soft keyboard.
     */
    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
        // Re-applies the margins at once, so it works both before and while the dialog is shown.
        applyMargins();
    }

    /**
     * Whether a click on the dim area outside the dialog dismisses it.
     */
    public AlertView setCancelable(boolean isCancelable) {
        // Only affects taps on the dim overlay; the buttons always dismiss.
        this.cancelable = isCancelable;
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        // Already attached and flagged as showing, so a second call adds nothing.
        if (isShowing()) {
            return;
        }
        ViewGroup decor = findDecor();
        // Without an activity behind the context, the call returns silently and showing stays
        // false.
        if (decor == null) {
            return;
        }
        // addView throws if the child already has a parent, so any earlier parent is detached
        // first.
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Added last, the overlay is drawn above all other children of the content view.
        decor.addView(rootView);
        showing = true;
        // -1 means no animation resource for this gravity, so the content appears without one.
        int animRes = AlertAnimateUtil.getAnimationResource(gravity, true);
        if (animRes != -1) {
            contentContainer.startAnimation(AnimationUtils.loadAnimation(context, animRes));
        }
    }

    public boolean isShowing() {
        // Also false when something else removed the overlay from its parent while the flag was
        // still set.
        return showing && rootView.getParent() != null;
    }

    /**
     * Removes the views at once; the out animation still plays on the removed views (a view
     * with a running animation is drawn as a disappearing child). Safe to call more than once.
     */
    public void dismiss() {
        if (!showing) {
            return;
        }
        // Clearing the flag first makes nested calls, for example from a listener, return early.
        showing = false;
        int animRes = AlertAnimateUtil.getAnimationResource(gravity, false);
        if (animRes != -1) {
            Animation out = AnimationUtils.loadAnimation(context, animRes);
            contentContainer.startAnimation(out);
            // The overlay fades over the same duration as the content's out animation, so both
            // finish together.
            Animation fade = new AlphaAnimation(1f, 0f);
            fade.setDuration(out.getDuration());
            rootView.startAnimation(fade);
        }
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Called after removal, so the listener may show another dialog or this one again.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }
}
