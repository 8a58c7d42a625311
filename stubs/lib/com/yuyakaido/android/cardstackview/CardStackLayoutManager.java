// Stand-in for com.yuyakaido.android.cardstackview.CardStackLayoutManager (card-stack-view library, not served here).
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lays out the items from topPosition on as a stack (top card drawn last), lets the top card be
 * dragged (RecyclerView scrolling moves it) or swiped out by swipe(), and tells the listener.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private final CardStackListener listener;
    private final float density;

    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();

    private RecyclerView recyclerView;
    private int topPosition = 0;
    private int appearedPosition = RecyclerView.NO_POSITION;
    /** Offset of the top card from its place, in pixels. */
    private float dx = 0f;
    private float dy = 0f;
    private ValueAnimator animator;

    public CardStackLayoutManager(@Nullable Context context, @Nullable CardStackListener listener) {
        this.listener = listener;
        this.density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
        requestLayout();
    }

    public void setVisibleCount(int visibleCount) {
        // A count below 1 is raised to 1 here, while the library's setter throws
        // IllegalArgumentException for it.
        this.visibleCount = Math.max(1, visibleCount);
        requestLayout();
    }

    /** In dp: how far each card behind peeks out from the one before it. */
    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
        requestLayout();
    }

    /** Each card behind is this factor of the size of the one before it. */
    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
        requestLayout();
    }

    /** Share of the stack's width (height for Top/Bottom) a drag must pass to swipe the card out. */
    public void setSwipeThreshold(float swipeThreshold) {
        // Any value is accepted here, while the library's setter throws IllegalArgumentException
        // for a threshold outside 0 to 1.
        this.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        // Any angle is accepted here, while the library's setter throws IllegalArgumentException
        // for one outside -90 to 90.
        this.maxDegree = maxDegree;
    }

    /** Directions a drag may swipe the card out to. */
    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    /** Accepted for the card overlays, which this stand-in does not draw. */
    public void setOverlayInterpolator(Interpolator overlayInterpolator) {
    }

    /** Used by the next swipe(). */
    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        this.swipeAnimationSetting = swipeAnimationSetting;
    }

    public int getTopPosition() {
        return topPosition;
    }

    /** The view of the top card, or null while the stack shows none. */
    public View getTopView() {
        return findViewByPosition(topPosition);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        if (animator != null) animator.cancel();
        recyclerView = null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        int end = Math.min(topPosition + visibleCount, itemCount);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        // the top card is added first and each later one below it, so the top card draws last
        for (int position = topPosition; position < end; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view, 0);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, left, top, right, bottom);
            place(view, position - topPosition);
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (topPosition != appearedPosition && recyclerView != null) {
            // reported after the layout pass, so the listener may change the adapter
            recyclerView.post(this::reportAppeared);
        }
    }

    private void reportAppeared() {
        View view = getTopView();
        if (view == null || topPosition == appearedPosition) return;
        appearedPosition = topPosition;
        if (listener != null) listener.onCardAppeared(view, topPosition);
    }

    /** Shows the card at position first. */
    @Override
    public void scrollToPosition(int position) {
        if (position < 0) return;
        if (animator != null) animator.cancel();
        topPosition = position;
        dx = 0f;
        dy = 0f;
        requestLayout();
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScrollHorizontal && swipeableMethod.canSwipeManually();
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertical && swipeableMethod.canSwipeManually();
    }

    @Override
    public int scrollHorizontallyBy(int d, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!dragging()) return 0;
        dx -= d;
        onDragged();
        return d;
    }

    @Override
    public int scrollVerticallyBy(int d, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!dragging()) return 0;
        dy -= d;
        onDragged();
        return d;
    }

    private boolean dragging() {
        return recyclerView != null
                && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING
                && (animator == null || !animator.isRunning())
                && getTopView() != null;
    }

    private void onDragged() {
        View view = getTopView();
        if (view != null) place(view, 0);
        if (listener != null) listener.onCardDragging(dragDirection(), dragRatio());
    }

    /** A drag that ends past the threshold in an allowed direction swipes the card, else it goes back. */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || (dx == 0f && dy == 0f)) return;
        if (animator != null && animator.isRunning()) return;
        Direction direction = dragDirection();
        if (directions.contains(direction) && dragRatio() >= swipeThreshold) {
            swipeOut(direction, Duration.Normal.duration, new DecelerateInterpolator());
        } else {
            animateTo(0f, 0f, Duration.Normal.duration, new DecelerateInterpolator(), this::onCanceled);
        }
    }

    void swipe() {
        if (!swipeableMethod.canSwipeAutomatically() || (animator != null && animator.isRunning())) return;
        if (getTopView() == null) return;
        SwipeAnimationSetting setting = swipeAnimationSetting;
        swipeOut(setting.direction, setting.duration, setting.interpolator);
    }

    private void swipeOut(Direction direction, int duration, Interpolator interpolator) {
        float toX = dx;
        float toY = dy;
        switch (direction) {
            case Left: toX = -getWidth() * 1.5f; break;
            case Right: toX = getWidth() * 1.5f; break;
            case Top: toY = -getHeight() * 1.5f; break;
            case Bottom: toY = getHeight() * 1.5f; break;
        }
        int position = topPosition;
        animateTo(toX, toY, duration, interpolator, () -> onSwiped(direction, position));
    }

    private void onSwiped(Direction direction, int position) {
        View view = findViewByPosition(position);
        topPosition = position + 1;
        dx = 0f;
        dy = 0f;
        if (listener != null) {
            if (view != null) listener.onCardDisappeared(view, position);
            listener.onCardSwiped(direction);
        }
        requestLayout();
    }

    private void onCanceled() {
        if (listener != null) listener.onCardCanceled();
    }

    private void animateTo(float toX, float toY, int duration, Interpolator interpolator, Runnable end) {
        if (animator != null) animator.cancel();
        final float fromX = dx;
        final float fromY = dy;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            dx = fromX + (toX - fromX) * f;
            dy = fromY + (toY - fromY) * f;
            View view = getTopView();
            if (view != null) place(view, 0);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) end.run();
            }
        });
        animator.start();
    }

    private Direction dragDirection() {
        if (Math.abs(dx) >= Math.abs(dy)) return dx < 0 ? Direction.Left : Direction.Right;
        return dy < 0 ? Direction.Top : Direction.Bottom;
    }

    private float dragRatio() {
        float ratio = Math.abs(dx) >= Math.abs(dy)
                ? Math.abs(dx) / Math.max(1, getWidth())
                : Math.abs(dy) / Math.max(1, getHeight());
        return Math.min(1f, ratio);
    }

    /** Sets the transform of the card at this depth in the stack (0 = top card). */
    private void place(View view, int depth) {
        float scale = (float) Math.pow(scaleInterval, depth);
        view.setScaleX(scale);
        view.setScaleY(scale);
        float y = 0f;
        // Only StackFrom.Top shifts the cards behind the top one. Bottom, Left, Right and the
        // corner values leave them centred here, while the library offsets them for those values
        // too.
        if (stackFrom == StackFrom.Top && depth > 0) {
            y = -depth * translationInterval * density - (1f - scale) * view.getHeight() / 2f;
        }
        if (depth == 0) {
            view.setTranslationX(dx);
            view.setTranslationY(dy);
            float degree = dx / Math.max(1, getWidth()) * maxDegree;
            view.setRotation(Math.max(-maxDegree, Math.min(maxDegree, degree)));
        } else {
            view.setTranslationX(0f);
            view.setTranslationY(y);
            view.setRotation(0f);
        }
    }
}
