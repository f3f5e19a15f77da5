// Stand-in for CardStackView's layout manager (com.yuyakaido.android.cardstackview), which is not
// served: lays out the top three items as cards stacked behind each other (each lower one smaller
// and moved down) and swipes the top card off the screen with the set animation.
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * No scrolling is reported, so no card follows a finger. Cards leave only through
 * CardStackView.swipe, and onCardDragging, onCardCanceled and onCardRewound never fire.
 * CardStackView's own manager also lets a card be dragged off by hand.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private static final int VISIBLE_COUNT = 3;
    private static final float SCALE_INTERVAL = 0.95f;
    private static final float TRANSLATION_INTERVAL_DP = 8f;
    private static final float MAX_DEGREE = 20f;

    private final Context context;
    private final CardStackListener listener;
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    private int topPosition;
    private int appearedPosition = RecyclerView.NO_POSITION;
    private boolean swiping;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public int getTopPosition() {
        return topPosition;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting setting) {
        swipeAnimationSetting = setting;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int last = Math.min(topPosition + VISIBLE_COUNT, state.getItemCount()) - 1;
        float step = TRANSLATION_INTERVAL_DP * context.getResources().getDisplayMetrics().density;
        // Lower cards first, so the top card is drawn last, over them.
        for (int position = last; position >= topPosition; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            layoutDecoratedWithMargins(card, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            int depth = position - topPosition;
            float scale = (float) Math.pow(SCALE_INTERVAL, depth);
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationX(0f);
            card.setTranslationY(depth * step);
            card.setRotation(0f);
        }
        if (topPosition <= last && appearedPosition != topPosition) {
            appearedPosition = topPosition;
            listener.onCardAppeared(findViewByPosition(topPosition), topPosition);
        }
    }

    /** A reloaded list (notifyDataSetChanged) shows from its first card again, as CardStackView does. */
    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        topPosition = 0;
        appearedPosition = RecyclerView.NO_POSITION;
    }

    void swipeTop() {
        View card = findViewByPosition(topPosition);
        if (card == null || swiping) {
            return;
        }
        swiping = true;
        Direction direction = swipeAnimationSetting.direction;
        float dx = direction == Direction.Left ? -getWidth() * 1.5f : direction == Direction.Right ? getWidth() * 1.5f : 0f;
        float dy = direction == Direction.Top ? -getHeight() * 1.5f : direction == Direction.Bottom ? getHeight() * 1.5f : 0f;
        card.animate()
                .translationX(dx)
                .translationY(dy)
                .rotation(Math.signum(dx) * MAX_DEGREE)
                .setDuration(swipeAnimationSetting.duration)
                .setInterpolator(swipeAnimationSetting.interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        card.animate().setListener(null);
                        swiping = false;
                        listener.onCardDisappeared(card, topPosition);
                        topPosition++;
                        listener.onCardSwiped(direction);
                        requestLayout();
                    }
                });
    }
}
