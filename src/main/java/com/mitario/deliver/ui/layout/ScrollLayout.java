/*
 * Lets the user drag the first child up and down by scrolling the whole layout: scrollY 0 is
 * opened, negative values push the content down toward closed, and positive values reveal content
 * taller than the layout. onInterceptTouchEvent takes over a gesture once it moves past the touch
 * slop. onTouchEvent then moves and clamps the scroll, and on release picks a Status and snaps to
 * it. Every scroll change, including the snap, reaches the listener through onScrollChanged.
 */
package com.mitario.deliver.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可上下拖动的抽屉：拖动时移动内容（scrollY为0是打开，向下拖为负值，收起；向上拖可看到超出屏幕的内容，展开），
 * 松手时在打开和收起之间停在较近的位置
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        EXPANDED, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        void onScrollTo(int x, int y);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);

        void onScrollProgressChanged(float progress);
    }

    /**
     * Minimum finger travel, in pixels, before a move counts as a drag.
     */
    private final int touchSlop;
    private OnScrollChangedListener listener;
    private float downY;
    private float lastY;
    private boolean dragging;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 内容按自身高度测量，超出屏幕的部分向上拖动查看
     */
    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        // Height is measured UNSPECIFIED, so the child takes its full height even past the
        // layout's bottom.
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        child.measure(getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    private int expandedOffset() {
        // How far up the content can scroll: the part of the child below the layout's bottom,
        // never negative.
        return getChildCount() > 0 ? Math.max(0, getChildAt(0).getBottom() - getHeight()) : 0;
    }

    /**
     * 收起时内容下移的距离，只露出抽屉的顶部
     */
    private int closedOffset() {
        // Example: layout height 1000 and child top 200 give 1000 - 200 - 200 = 600, so at scrollY
        // -600 the child's top sits at 800 and a fifth of the layout stays covered.
        int top = getChildCount() > 0 ? getChildAt(0).getTop() : 0;
        return Math.max(0, getHeight() - top - getHeight() / 5);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = lastY = event.getY();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - downY) > touchSlop) {
            // lastY is not updated here, so the first move handled in onTouchEvent also applies
            // the distance covered before the slop was passed.
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                // 只在抽屉内容上按下时才拖动，空白处交给下面的地图
                return getChildCount() > 0 && event.getY() >= getChildAt(0).getTop() - getScrollY();
            case MotionEvent.ACTION_MOVE:
                // A finger moving down makes y smaller, which pushes the content down; scrollY 0
                // and a 100 px move down give -100, which is then clamped to the range from
                // -closedOffset to expandedOffset.
                int y = (int) (getScrollY() - (event.getY() - lastY));
                scrollTo(0, Math.max(-closedOffset(), Math.min(expandedOffset(), y)));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With closedOffset 600, a release at -350 exceeds 300 and closes to -600, while a
                // release at -250 opens to 0; any positive scrollY counts as EXPANDED and stays
                // where it was released.
                Status status = getScrollY() > 0 ? Status.EXPANDED : -getScrollY() > closedOffset() / 2 ? Status.CLOSED : Status.OPENED;
                if (status != Status.EXPANDED) {
                    // scrollTo jumps without animation, and its onScrollChanged callbacks run
                    // before onScrollFinished.
                    scrollTo(0, status == Status.CLOSED ? -closedOffset() : 0);
                }
                if (listener != null) {
                    listener.onScrollFinished(status);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollTo(l, t);
            // Reports the child's top as it appears on screen after the scroll.
            listener.onChildScroll(getChildCount() > 0 ? getChildAt(0).getTop() - t : -t);
            // Progress is 0 when opened and 1 when closed; t -300 with closedOffset 600 gives 0.5,
            // and expanded positions give negative values.
            listener.onScrollProgressChanged(closedOffset() == 0 ? 0 : -t / (float) closedOffset());
        }
    }
}
