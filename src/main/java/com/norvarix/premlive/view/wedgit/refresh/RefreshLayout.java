/*
 * Pull-to-refresh container that places a header directly above one content view and shifts both
 * by currentOffset when the user drags down with the content at its top. dispatchTouchEvent does
 * the detection, turning half of each vertical finger move into pullBy and consuming it, while
 * onInterceptTouchEvent only records the down point and flags sideways drags. pullBy damps
 * overpull, moves the views and steps the RESET, PULL, LOADING and COMPLETE states, telling the
 * header when it is a SessionCredentialHolder. On release FlingScroller feeds animated deltas back
 * through pullBy, which starts the refresh at the threshold; refreshComplete scrolls the header
 * away.
 */
package com.norvarix.premlive.view.wedgit.refresh;

import static com.norvarix.premlive.view.wedgit.refresh.RefreshState.COMPLETE;
import static com.norvarix.premlive.view.wedgit.refresh.RefreshState.LOADING;
import static com.norvarix.premlive.view.wedgit.refresh.RefreshState.PULL;
import static com.norvarix.premlive.view.wedgit.refresh.RefreshState.RESET;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.Scroller;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.premlive.R;

import logging.LogUtils;

import header.SessionCredentialHolder;

public class RefreshLayout extends ViewGroup {
    /**
     * Change this only through setState, so that a SessionCredentialHolder header is told about
     * each transition.
     */
    private RefreshState state = RESET;

    private int touchSlop;
    private float initialDownY;
    private float initialDownX;
    /**
     * Despite the name, true marks a gesture this layout leaves to its children: a sideways drag,
     * or a RecyclerView that can still scroll up. It stays set until the next down or up.
     */
    private boolean isBeingDragged;
    /**
     * Set to -1 after up or cancel, which makes stray move events go straight to the children.
     */
    private int activePointerId;
    private float lastY;
    private float lastX;
    private float interceptDownX = 0.0F;
    private float interceptDownY = 0.0F;
    /**
     * The latest move or pointer-down event; cancelChildTouch copies it to build the cancel it
     * sends to the children.
     */
    private MotionEvent lastMotionEvent;
    private View contentView;
    /**
     * Optional. When it is set and can still scroll toward its top, pulls are suppressed for the
     * rest of the gesture.
     */
    private RecyclerView recyclerView;
    private View headerView;
    private int headerHeight;

    /**
     * The offset at which a released pull starts a refresh, and where the header rests while
     * loading; it equals the header height taken at the first measure.
     */
    private int refreshThreshold;
    private int maxPullDistance;
    /**
     * 当前Content的偏移量
     */
    private int currentOffset;
    /**
     * The offset before the last move; it is passed to the header's onMove together with
     * currentOffset.
     */
    private int prevOffset;

    /**
     * Set once the finger has moved vertically more than touchSlop from the down point; pulls
     * start only after that.
     */
    private boolean pullDetected;
    /**
     * True between down and up/cancel. pullBy enters LOADING only while this is false, so a
     * refresh starts during the release animation, not mid-drag.
     */
    private boolean isTouching;
    /**
     * Limits the children to one ACTION_CANCEL per gesture.
     */
    private boolean cancelSent;
    /**
     * Set by pullRunnable so that the next animation frame starts the refresh in onLoadTriggered;
     * cleared on every down.
     */
    private boolean refreshPending;

    private RefreshListener refreshListener;
    /**
     * Guards the one-time capture of header height and threshold in onMeasure.
     */
    private boolean measured;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new FlingScroller();


        // The default header is a plain black ImageView. It is not a SessionCredentialHolder, so
        // it gets no state callbacks until setRefreshHeader replaces it. Because it is added in
        // the constructor, it precedes any inflated children.
        ImageView headView = new ImageView(context);
        headView.setImageResource(R.drawable.base_shape_dark900_6dp);
        headView.setBackgroundColor(Color.BLACK);
        setRefreshHeader(headView);


    }



    /**
     * Runs on release and after a programmatic load starts. While LOADING, a header pulled past
     * refreshThreshold springs back to it in 250 ms, and one at or below it stays put. In any
     * other state the offset scrolls to 0 in 800 ms, and in PULL that scroll can start the refresh
     * inside pullBy.
     */
    private void settle() {
        if (state == LOADING) {
            if (currentOffset > refreshThreshold) {
                // 当前正在刷新中
                scroller.smoothScrollTo(refreshThreshold, 250);
            }
        } else {
            scroller.smoothScrollTo(0, 800);
        }
    }

    /**
     * 取第一个非Header的子View作为Content View
     */
    private void ensureContentView() {
        // Resolved once and cached. If the header is the only child this stays null, and layout,
        // measure and touch handling fall back to the defaults.
        if(contentView==null){
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                if (!child.equals(headerView)) {
                    contentView = child;
                    break;
                }
            }
        }
    }


    /**
     * Replays the last move as ACTION_CANCEL through ViewGroup's own dispatch, bypassing this
     * class's override, so a child that was scrolling or pressed lets go once the header takes
     * over the drag.
     */
    private void cancelChildTouch() {
        if (lastMotionEvent == null) return;
        MotionEvent cancelEvent = MotionEvent.obtain(lastMotionEvent);
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancelEvent);
    }

    /**
     * @param offset 将要移动的偏移量
     */
    private void pullBy(float offset) {
        // Rounding drops sub-pixel steps; because the finger delta is halved, a finger move under
        // one pixel does nothing.
        int offsetInt = Math.round(offset);
        if (offsetInt == 0) return;

        // 如果已经在拉伸了，就应该限制子View的滑动事件
        if (!cancelSent && isTouching && currentOffset > 0) {
            cancelChildTouch();
            cancelSent = true;
        }

        int newTargetOffsetTop = Math.max(0, currentOffset + offsetInt);
        int totalDragDistance = refreshThreshold;

        // overPullPercent is how far past refreshThreshold the target would be, in thresholds,
        // clamped to 0..2, and extraOS = p - (p/2)^2 rises from 0 to 1 over that range. Example
        // with a threshold of 100: current 150 plus 10 gives 160, p = 0.6 and extraOS = 0.51, so
        // the move shrinks to (int)(10 * 0.49) = 4. At 300 the factor reaches 0, which stops
        // downward pulls near three thresholds.
        float overPullPercent = Math.max(0, Math.min(newTargetOffsetTop - totalDragDistance, totalDragDistance * 2f) / (float) totalDragDistance);
        float extraOS = (float) (overPullPercent - Math.pow(overPullPercent / 2, 2));
        if (offsetInt > 0) {
            // 子View正往下滑动，这个时候就需要阻尼了
            offsetInt = (int) (offsetInt * (1f - extraOS));
            newTargetOffsetTop = Math.max(0, currentOffset + offsetInt);
        }
        // Leaving zero from rest enters PULL. Reaching zero from PULL or COMPLETE returns to
        // RESET, which is how a finished refresh resets at the end of its scroll back.
        if (state == RESET && currentOffset == 0 && newTargetOffsetTop > 0) {
            setState(PULL);

        }
        else if (currentOffset > 0 && newTargetOffsetTop <= 0) {
            RefreshState p = state;
            if (p == PULL || p == COMPLETE) {
                setState(RESET);
            }
        }

        // 这个逻辑确定是否要进入Loading状态
        if (state == PULL && !isTouching) {
            // This applies only to release-driven animation: passing down through the threshold
            // from above half of it starts loading, and adding refreshThreshold -
            // newTargetOffsetTop lands the step exactly on the threshold. For example, with
            // threshold 100, offset 70 and a step of -3, the target is 67, so the step becomes 30
            // and the views snap to 100. From offset 40 nothing triggers and the header closes.
            if (currentOffset > refreshThreshold / 2 && newTargetOffsetTop <= refreshThreshold) {
                // This ends the settle animation. FlingScroller.run still posts itself once more
                // after this call, then finds the scroller finished and stops.
                scroller.stopScroll();
                setState(LOADING);

                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }

                offsetInt += refreshThreshold - newTargetOffsetTop;
            }
        }

        setTargetOffsetTopAndBottom(offsetInt);

        // The header receives every move, with both offsets, the threshold, the touch flag and the
        // current state.
        if (headerView instanceof SessionCredentialHolder) {
            ((SessionCredentialHolder) headerView)
                    .onMove(currentOffset, prevOffset, refreshThreshold, isTouching, state);
        }
    }

    /**
     * Moves content and header together, then re-reads currentOffset from the content's top, so
     * the offset follows the real view position rather than a running sum. offsetTopAndBottom
     * shifts the views without a new layout pass.
     */
    private void setTargetOffsetTopAndBottom(int offset) {
        if (offset == 0) return;

        contentView.offsetTopAndBottom(offset);
        headerView.offsetTopAndBottom(offset);

        prevOffset = currentOffset;
        currentOffset = contentView.getTop();

        invalidate();
    }

    /**
     * When the tracked finger lifts, tracking moves to pointer index 1 if the lifted finger was
     * index 0, otherwise to index 0. lastX/lastY are reset so the next delta does not jump.
     */
    private void onPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        if (pointerId == activePointerId) {
            // 取另外一个手指
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastY = ev.getY(newPointerIndex);
            lastX = ev.getX(newPointerIndex);
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    /**
     * FlingScroller calls this with false on each animated frame and with true when it stops. It
     * acts only when pullRunnable has marked a refresh as pending and the animation is still
     * running: the first such frame switches to LOADING, notifies the listener and settles.
     */
    private void onLoadTriggered(boolean loadTriggered) {
        if (!refreshPending) return;

        if (loadTriggered) return;

        refreshPending = false;

        setState(LOADING);

        if (refreshListener != null) {
            refreshListener.onRefresh();
        }

        settle();
    }

    private void setState(RefreshState state) {
        this.state = state;

        SessionCredentialHolder ts = headerView instanceof SessionCredentialHolder
                ? (SessionCredentialHolder) headerView : null;
        if (ts != null) {
            switch (state) {
                case RESET:
                    ts.reset();
                    break;
                case PULL:
                    ts.pull();
                    break;
                case LOADING:
                    ts.loading();
                    break;
                case COMPLETE:
                    ts.complete();
                    break;
            }
        }
    }

    /**
     * Pull detection happens here rather than through interception, so children see the down and
     * the early moves until a pull takes over.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 不可用，交给系统处理
        if (!isEnabled() || contentView == null) {
            return super.dispatchTouchEvent(event);
        }

        final int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isBeingDragged = false;

                activePointerId = event.getPointerId(0);

                refreshPending = false;

                isTouching = true;
                cancelSent = false;

                pullDetected = false;
                isBeingDragged = false;

                // Re-syncs the offset with the content's actual top at the start of each gesture.
                prevOffset = currentOffset;
                currentOffset = contentView.getTop();

                lastX = event.getX(0);
                lastY = event.getY(0);
                initialDownX = lastX;
                initialDownY = lastY;

                // 停止Fling动画
                scroller.stopScroll();
                // Pending reset and programmatic-pull animations are dropped, so the finger takes
                // control from the current position.
                removeCallbacks(resetRunnable);
                removeCallbacks(pullRunnable);

                // Children still receive the down. Returning true regardless keeps move events
                // arriving here even if no child claims the gesture.
                super.dispatchTouchEvent(event);
                // 强制丢到Move里面处理，后续的判断都交给Move处理
                return true;
            case MotionEvent.ACTION_MOVE: {
                // A value of -1 means no gesture began with a down here, so the move is passed
                // straight through.
                if (activePointerId == -1) {
                    LogUtils.logError("RefreshLayout", "Got ACTION_MOVE event but don't have an active pointer id.");

                    return super.dispatchTouchEvent(event);
                }
                // 手指移至的点
                lastMotionEvent = event;
                // Coordinates come from the tracked pointer rather than index 0, so a second
                // finger does not move the pull.
                int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
                final float x = event.getX(pointerIndex);
                pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
                final float y = event.getY(pointerIndex);

                // 半阻尼
                float dy = (y - lastY) * 0.5f;
                lastX = x;
                lastY = y;

                // 纵向移动超过阈值
                if (!pullDetected) {
                    // Vertical travel is measured from the down point rather than per move, so
                    // slow drags still cross touchSlop.
                    if (Math.abs(y - initialDownY) > touchSlop) {
                        pullDetected = true;
                    }
                }

                // 忽略左右漂移
                float dx = event.getX() - interceptDownX;
                // These use index-0 coordinates against the down point stored by
                // onInterceptTouchEvent, which ViewGroup calls during the down dispatched above.
                float ax = Math.abs(dx);
                float ay = Math.abs(event.getY() - interceptDownY);
                if (ax > touchSlop && ax > ay) {
                    // 左右移动拖拽
                    isBeingDragged = true;
                } else if (null != recyclerView && recyclerView.canScrollVertically(-1)) {
                    // A set RecyclerView that can still scroll up keeps the gesture for the list,
                    // and the flag stays set for this gesture even if the list later reaches its
                    // top.
                    isBeingDragged = true;
                }

                if (!isBeingDragged) {
                    // No pulls happen while LOADING; moves go to the content while the header
                    // stays at the threshold.
                    if (pullDetected && state != LOADING) {
                        // 检测是否进入拉伸状态
                        boolean expectedState = dy > 0;
                        boolean childScrolledUp = canScrollUp();
                        boolean realState = !expectedState;
                        boolean refreshPositive = currentOffset > 0;
                        // Pull when the finger moves down with the content at its top, or moves up
                        // while the header is showing, to push it back. Either move is consumed
                        // and not forwarded to the children.
                        if (expectedState && !childScrolledUp ||
                                realState && refreshPositive) {
                            pullBy(dy);

                            return true;
                        }
                    }
                }
                // Any other move reaches the children through the default dispatch at the end.
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(event);
                // Reads the active pointer's coordinates after any switch; if the lifted finger
                // was not the tracked one, this just refreshes the same pointer's position.
                lastY = event.getY(event.findPointerIndex(activePointerId));
                lastX = event.getX(event.findPointerIndex(activePointerId));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // isTouching is cleared before settle, so pullBy can start a refresh as the
                // release animation passes the threshold.
                isTouching = false;
                isBeingDragged = false;
                // A header left showing springs back, or rests at the threshold, through settle;
                // at offset 0 nothing animates.
                if (currentOffset > 0) {
                    settle();
                }
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // The newest finger becomes the tracked pointer and its position the new baseline,
                // so the pull follows it without a jump.
                final int pointerIndex = MotionEventCompat.getActionIndex(event);

                if (pointerIndex < 0) {
                    LogUtils.logError("RefreshLayout", "Got ACTION_POINTER_DOWN event but have an invalid action index.");
                    return super.dispatchTouchEvent(event);
                }
                lastX = event.getX(pointerIndex);
                lastY = event.getY(pointerIndex);
                lastMotionEvent = event;
                activePointerId = MotionEventCompat.getPointerId(event, pointerIndex);
                break;
            }
            default:
                return super.dispatchTouchEvent(event);
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns false or ViewGroup's default, so pulling does not rely on interception. It records
     * the down point and flags sideways drags so that dispatchTouchEvent will not pull.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_DOWN:
                // These coordinates are the baseline for the horizontal-drift test in
                // dispatchTouchEvent.
                interceptDownX = ev.getX();
                interceptDownY = ev.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    return false;
                }

                float dx = Math.abs(ev.getX() - interceptDownX);
                float dy = Math.abs(ev.getY() - interceptDownY);
                // With a touchSlop of 8, moving 20 px sideways and 5 px down marks the gesture
                // horizontal; moving 5 sideways and 20 down does not.
                if (dx > touchSlop && dx > dy) {
                    isBeingDragged = true;

                    // 横向拖动，不拦截
                    return false;
                }

                break;

        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Posted by refreshComplete, this scrolls the header closed over 800 ms; pullBy switches
     * COMPLETE to RESET when the offset reaches 0.
     */
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            scroller.smoothScrollTo(0, 800);
        }
    };

    /**
     * Starts a refresh without a finger: it marks one pending, enters PULL and scrolls to the
     * threshold in 250 ms, and onLoadTriggered switches to LOADING on the first frame. Every down
     * removes it.
     */
    private Runnable pullRunnable = new Runnable() {
        @Override
        public void run() {
            refreshPending = true;
            setState(PULL);
            scroller.smoothScrollTo(refreshThreshold, 250);
        }
    };

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }
        if (contentView == null) {
            ensureContentView();
        }
        if (contentView == null) {
            return;
        }

        View child = contentView;
        int childLeft = getPaddingStart();
        // Laying out with currentOffset keeps an open header in place across relayouts instead of
        // snapping it shut.
        int childTop = currentOffset + getPaddingTop();
        int childWidth = width - getPaddingStart() - getPaddingEnd();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);

        int refreshWidth = headerView.getMeasuredWidth();
        // The header is centred horizontally with its bottom edge on currentOffset, directly above
        // the content. With a height of 120 and an offset of 50 it spans -70 to 50; at offset 0 it
        // sits entirely above the top edge.
        headerView.layout(width / 2 - refreshWidth / 2, -headerHeight + currentOffset,
                width / 2 + refreshWidth / 2, currentOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView == null) {
            ensureContentView();
        }
        if (contentView == null) {
            return;
        }
        // Content fills the padded area exactly, whatever its own layout params say.
        contentView.measure(
                MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingStart() - getPaddingEnd(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        // Header height and threshold are captured on the first measure only, so a header set or
        // resized later keeps the original threshold. maxPullDistance keeps any nonzero value it
        // already had.
        if (!measured) {
            measured = true;
            headerHeight = headerView.getMeasuredHeight();
            refreshThreshold = headerHeight;
            if (maxPullDistance == 0) {
                maxPullDistance = headerHeight * 3;
            }
        }
    }

    /** Set the RecyclerView */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** Set the header view of the Refresh Prompter */
    public void setRefreshHeader(View header) {
        // A null header or the current one is ignored. Otherwise the old header is removed and the
        // new one is appended as the last child, which ensureContentView skips.
        if (header == null || header == headerView) {
            return;
        }
        removeView(headerView);
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerView = header;
        addView(headerView);
    }

    /** Set the refresh listener */
    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    /** Finishes the current refresh and scrolls the header back out of view */
    public void refreshComplete() {
        // Acts only while LOADING. At offset 0 the state goes straight to RESET. Otherwise, if no
        // finger is down, resetRunnable animates the header closed; with a finger down the state
        // stays COMPLETE until release, when settle scrolls to 0.
        if (state != LOADING) {
            return;
        }
        setState(COMPLETE);
        if (currentOffset == 0) {
            setState(RESET);
        } else if (!isTouching) {
            post(resetRunnable);
        }
    }

    /** @return true if the content view can still scroll up */
    public boolean canScrollUp() {
        // Below API 14, an AbsListView is checked by its first visible position and first child
        // top, and other views also by scrollY. From API 14 the ViewCompat check is used alone; -1
        // asks about scrolling toward the top.
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (contentView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) contentView;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0).getTop() < absListView.getPaddingTop());
            } else {
                return ViewCompat.canScrollVertically(contentView, -1) || contentView.getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(contentView, -1);
        }
    }

    public interface RefreshListener {
        /** Called when the view status is {@link RefreshState#LOADING} */
        void onRefresh();
    }

    private FlingScroller scroller;

    /**
     * Drives offset animations by replaying a Scroller's per-frame positions as deltas into
     * pullBy, so animated moves go through the same damping and state rules as drags.
     */
    private class FlingScroller implements Runnable {
        private Scroller scroller;

        /**
         * The Scroller position already applied, so each frame passes only the change since the
         * previous one.
         */
        private int lastScrollY;

        public FlingScroller() {
            scroller = new Scroller(getContext());
        }

        /**
         * Also drops any queued frame and resets lastScrollY, so the next animation starts from 0.
         */
        private void stopScroll() {
            removeCallbacks(this);
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }
            lastScrollY = 0;
        }

        @Override
        public void run() {
            boolean finished = !scroller.computeScrollOffset() || scroller.isFinished();
            if (!finished) {
                int y = scroller.getCurrY();
                // Example: smoothScrollTo(0) from offset 180 runs the Scroller from 0 to -180, so
                // frames at -30 and -75 feed deltas of -30 and -45.
                int diff = y - lastScrollY;
                lastScrollY = y;

                pullBy(diff);

                // Reposted before onLoadTriggered runs, which may then restart or stop the
                // scroller.
                post(this);

                onLoadTriggered(false);
            } else {
                stopScroll();

                onLoadTriggered(true);
            }
        }

        public void smoothScrollTo(int to, int duration) {
            // Distance is measured from the current offset while the Scroller always starts at 0,
            // which matches the lastScrollY reset done in stopScroll.
            int from = currentOffset;
            int distance = to - from;
            stopScroll();
            if (distance == 0) {
                return;
            }

            scroller.startScroll(0, 0, 0, distance, duration);
            post(this);
        }
    }
}
