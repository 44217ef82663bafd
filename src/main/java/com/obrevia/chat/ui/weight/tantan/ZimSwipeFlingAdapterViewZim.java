/*
 * Shows an adapter's first items as a stack of cards, with the front card draggable and the cards
 * behind it shifted down and shrunk. onLayout does one of two things. It either rebuilds the whole
 * stack, putting adapter position 0 in front and binding it to a CardDragListener through
 * bindTopCard, or, while that listener reports an active pointer, it re-lays only the back cards
 * so they grow as dragProgress rises. Drag, swipe and click callbacks update dragProgress and
 * selectedView and are forwarded to FlingListener and ItemClickListener. A FlingListener is
 * expected to be set before an adapter is laid out, since onLayout and the callbacks call it
 * directly.
 */
package com.obrevia.chat.ui.weight.tantan;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;

import com.obrevia.chat.R;

public class ZimSwipeFlingAdapterViewZim extends ZimBaseFlingAdapterView {
    private Adapter adapter;
    private AdapterObserver adapterObserver;
    /**
     * Ranges from 0 to 1 and is derived from the front card's drag distance; the higher it is, the
     * further back cards move toward the next level up.
     */
    private float dragProgress = 0.0f;
    private FlingListener flingListener;
    /**
     * Passed unchanged to each CardDragListener this view creates; the swipe_fling_distance
     * attribute can override it.
     */
    private float flingDistance = 15.0f;
    /**
     * True while onLayout adds or removes children, so requestLayout calls made meanwhile are
     * dropped.
     */
    private boolean inLayout = false;
    private ItemClickListener itemClickListener;
    /**
     * Last drag position seen by onLayout, used to skip re-laying the back cards when the pointer
     * has not moved.
     */
    private PointF lastPoint;
    /**
     * Upper bound on the adapter positions shown as cards; addCards stops at the smaller of this
     * and the adapter count.
     */
    private int maxVisible = 1;
    private int minStackInAdapter = 1;
    /**
     * Front card with the drag listener attached; null makes the next onLayout rebuild the whole
     * stack.
     */
    private View selectedView = null;
    /**
     * Vertical step between stack levels; it is truncated to an int before conversion to pixels,
     * and no attribute sets it.
     */
    private float stackOffsetDp = 32.0f;
    /**
     * Child index of the front card. addCards inserts each card at index 0, so adapter position 0
     * ends at the highest index, which equals the last position added.
     */
    private int topIndex = 0;
    private CardDragListener topCardListener;

    public interface FlingListener {
        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onCardRemoved();

        void onLeftCardExit(Object obj);

        void onRightCardExit(Object obj);

        void onScroll(float progress);
    }

    public interface ItemClickListener {
        void onItemClicked(int position, Object dataObject);
    }

    public ZimSwipeFlingAdapterViewZim(Context context) {
        this(context, null);
    }

    public ZimSwipeFlingAdapterViewZim(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.attr.SwipeFlingStyle);
    }

    public ZimSwipeFlingAdapterViewZim(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.SwipeFlingAdapterView, defStyleAttr, 0);
        // The current field values are the defaults when an attribute is absent.
        this.maxVisible = styledAttributes.getInt(R.styleable.SwipeFlingAdapterView_max_visible, this.maxVisible);
        this.minStackInAdapter = styledAttributes.getInt(R.styleable.SwipeFlingAdapterView_min_adapter_stack, this.minStackInAdapter);
        this.flingDistance = styledAttributes.getFloat(R.styleable.SwipeFlingAdapterView_swipe_fling_distance, this.flingDistance);
        styledAttributes.recycle();
    }

    /**
     * Adds a card behind the existing children and measures it against this view's stored measure
     * specs minus padding and margins. It then places the card by its gravity the way a
     * FrameLayout does and applies the stack offset and scale for its position.
     */
    @TargetApi(17)
    private void layoutChild(int position, View view) {

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Index 0 puts the new card behind every card already added; passing true keeps each
        // insertion from requesting its own layout.
        addViewInLayout(view, 0, layoutParams, true);
        if (view.isLayoutRequested()) {
            view.measure(getChildMeasureSpec(getWidthMeasureSpec(), getPaddingLeft() + getPaddingRight() + layoutParams.leftMargin + layoutParams.rightMargin, layoutParams.width),
                    getChildMeasureSpec(getHeightMeasureSpec(), getPaddingTop() + getPaddingBottom() + layoutParams.topMargin + layoutParams.bottomMargin, layoutParams.height));
        } else {
            // A card that needs no new measurement keeps its earlier measured size.
            cleanupLayoutState(view);
        }
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        int childLeft = 0;
        int childTop = 0;

        int gravity = layoutParams.gravity;
        // No gravity set: the card falls back to Gravity.TOP | Gravity.START.
        if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            gravity = Gravity.TOP | Gravity.START;
        }
        int absoluteGravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int horizontalGravity = absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        // Horizontal placement uses the absolute gravity.
        if (horizontalGravity != Gravity.CENTER_HORIZONTAL) {
            if (horizontalGravity != Gravity.RIGHT) {
                childLeft = getPaddingLeft() + 0 + layoutParams.leftMargin;
            } else {
                childLeft = ((getWidth() + getPaddingRight()) - measuredWidth) - layoutParams.rightMargin;
            }
        } else {
            // Example: width 1080, no padding or margins, and a card 960 wide give childLeft (1080
            // - 960) / 2 = 60.
            childLeft = (((((getWidth() + getPaddingLeft()) - getPaddingRight()) - measuredWidth) / 2) + 0 + layoutParams.leftMargin) - layoutParams.rightMargin;
        }
        // Vertical placement: CENTER_VERTICAL centers the card, BOTTOM aligns it to the bottom,
        // and anything else aligns it to the top.
        if (verticalGravity != Gravity.CENTER_VERTICAL) {
            if (verticalGravity != Gravity.BOTTOM) {
                childTop = getPaddingTop() + 0 + layoutParams.topMargin;
            } else {
                childTop = ((getHeight() - getPaddingBottom()) - measuredHeight) - layoutParams.bottomMargin;
            }
        } else {
            childTop = (((((getHeight() + getPaddingTop()) - getPaddingBottom()) - measuredHeight) / 2) + 0 + layoutParams.topMargin) - layoutParams.bottomMargin;
        }
        view.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
        // Runs after layout, so the vertical offset shifts the card from its gravity position.
        applyStackTransform(view, position);
    }

    // 根据卡片层级和拖动进度，调整后面卡片的下移距离和缩放
    private void applyStackTransform(View view, int position) {
        // Positions 0, 1 and 2 or more sit 0, 1 and 2 steps back; position 3 moves to level 3 once
        // dragProgress passes 0.5.
        int level = position;
        if (level > 1) {
            level = 2;
        }
        if (position == 3 && this.dragProgress > 0.5f) {
            level = 3;
        }
        // Example: position 1 with dragProgress 0.4 is 0.6 steps back, so it is shifted down by
        // 0.6 of 32dp in pixels and scaled to 1 - 0.06 = 0.94.
        view.offsetTopAndBottom((int) (dpToPx((int) this.stackOffsetDp) * (((float) level) - this.dragProgress)));

        view.setScaleX(1.0f -  ((((float) level) - this.dragProgress) * 0.1f));
        view.setScaleY(1.0f -  ((((float) level) - this.dragProgress) * 0.1f));
    }

    private float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Requests a new view from the adapter, with no view to reuse, for each position from start up
     * to min(count, maxVisible) - 1. Example: count 5, maxVisible 3 and start 0 add positions 0, 1
     * and 2, leaving topIndex at 2.
     */
    private void addCards(int start, int count) {

        for (int position = start; position < Math.min(count, this.maxVisible); position++) {
            View view = this.adapter.getView(position, null, this);
            // GONE cards are neither added nor counted in topIndex.
            if (view.getVisibility() != View.GONE) {
                layoutChild(position, view);
                this.topIndex = position;
            }
        }
    }

    /**
     * Attaches a new CardDragListener to the front card and pairs it with adapter item 0; its
     * callbacks keep dragProgress and selectedView in step with the gesture.
     */
    private void bindTopCard() {
        if (getChildCount() > 0) {
            this.selectedView = getChildAt(this.topIndex);
            if (this.selectedView != null) {
                this.topCardListener = new CardDragListener(this.selectedView, this.adapter.getItem(0), this.flingDistance, new CardDragListener.Callback2() {
                    @Override
                    public void onRotationChanged(float progress) {
                        ZimSwipeFlingAdapterViewZim.this.flingListener.onScroll(progress);
                    }

                    @Override
                    public void onCardFinished() {
                        // Clearing selectedView makes the next onLayout take the rebuild branch,
                        // which brings the next adapter item to the front.
                        ZimSwipeFlingAdapterViewZim.this.selectedView = null;
                        ZimSwipeFlingAdapterViewZim.this.dragProgress = 0.0f;
                        ZimSwipeFlingAdapterViewZim.this.flingListener.onCardRemoved();
                    }

                    @Override
                    public void onPositionChanged(float dX, float dY) {

                        final int distanceX = (int)Math.abs(dX);
                        final int distanceY = (int)Math.abs(dY);

                        // Movement of 50px or less on both axes counts as no drag and resets
                        // dragProgress.
                        final boolean moved = distanceX > 50 || distanceY > 50;

                        if (moved) {
                            // 当卡片移动时，增加dragProgress来逐渐显示后面的大小
                            float dragDistance = Math.max(distanceX, distanceY);
                            // 当卡片移动时，逐渐增加dragProgress，使后面的卡片逐渐显大
                            dragProgress = (dragDistance - 50) / 500.0f;
                            // Example: dX 300 and dY 20 give (300 - 50) / 500 = 0.5; from 550px
                            // on, the value is capped at 1.
                            if (dragProgress > 1.0f) {
                                dragProgress = 1.0f;
                            }
                        } else {
                            // 当卡片回到原位，dragProgress回到初始状态
                            dragProgress = 0.0f;
                        }
                        // 重新布局子View以确保后面的卡片按正确的层次顺序显示
                        requestLayout();
                    }

                    @Override
                    public void onSwipedRight(Object obj) {
                        ZimSwipeFlingAdapterViewZim.this.flingListener.onRightCardExit(obj);
                    }

                    @Override
                    public void onSwipedLeft(Object obj) {
                        ZimSwipeFlingAdapterViewZim.this.dragProgress = 0.0f;
                        ZimSwipeFlingAdapterViewZim.this.flingListener.onLeftCardExit(obj);
                    }

                    @Override
                    public void onCardClicked(Object obj) {
                        if (ZimSwipeFlingAdapterViewZim.this.itemClickListener != null) {
                            // Clicks report position 0, the front card's adapter position.
                            ZimSwipeFlingAdapterViewZim.this.itemClickListener.onItemClicked(0, obj);
                        }
                    }
                });
                // Only the front card receives touches through this listener.
                this.selectedView.setOnTouchListener(this.topCardListener);
            }
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        // FrameLayout params carry gravity and margins, and layoutChild casts each card's params
        // to this type.
        return new FrameLayout.LayoutParams(getContext(), attributeSet);
    }

    @Override
    public Adapter getAdapter() {
        return this.adapter;
    }

    @Override
    public View getSelectedView() {
        return this.selectedView;
    }

    public CardDragListener getTopCardListener() {
        if (this.topCardListener != null) {
            return this.topCardListener;
        }
        // Throwing null raises a NullPointerException when no front card has been bound yet.
        throw null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.adapter != null) {
            this.inLayout = true;
            int count = this.adapter.getCount();
            if (count == 0) {
                // An empty adapter clears every card; getChildAt then returns null, so the next
                // non-empty pass rebuilds.
                removeAllViewsInLayout();
            } else {
                View topChild = getChildAt(this.topIndex);
                // Rebuilds when no card is bound or the front child is no longer the bound card,
                // for example after onCardFinished cleared selectedView.
                if (this.selectedView == null || topChild == null || topChild != this.selectedView) {
                    removeAllViewsInLayout();
                    addCards(0, count);
                    bindTopCard();
                } else if (this.topCardListener.hasActivePointer()) {
                    PointF position = this.topCardListener.getPosition();
                    if (this.lastPoint == null || !this.lastPoint.equals(position)) {
                        this.lastPoint = position;
                        // Removes indices 0 to topIndex - 1, which are all the cards behind the
                        // front one. addCards(1, ...) then re-adds positions 1 onward behind it;
                        // with maxVisible 3 that removes two cards and re-adds positions 1 and 2.
                        removeViewsInLayout(0, this.topIndex);
                        addCards(1, count);
                    }
                }
            }
            // Cleared before the listener call, so a listener that changes the data can still
            // request a new layout.
            this.inLayout = false;
            // Checked on every layout pass, so the callback repeats until the count rises above
            // minStackInAdapter.
            if (count <= this.minStackInAdapter) {
                // Fires once the adapter holds minStackInAdapter cards or fewer.
                this.flingListener.onAdapterAboutToEmpty(count);
            }
        }
    }

    @Override
    public void requestLayout() {
        // Drops requests caused by this view's own child changes inside onLayout, which would
        // otherwise schedule another pass.
        if (!this.inLayout) {
            super.requestLayout();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter's observer is unregistered first, so that adapter no longer triggers
        // layouts of this view.
        if (this.adapter != null) {
            if (this.adapterObserver != null) {
                this.adapter.unregisterDataSetObserver(this.adapterObserver);
                this.adapterObserver = null;
            }
        }
        // Setting an adapter does not itself request a layout; cards appear on the next layout
        // pass or data change notification.
        this.adapter = adapter;
        if (this.adapter != null && this.adapterObserver == null) {
            this.adapterObserver = new AdapterObserver();
            this.adapter.registerDataSetObserver(this.adapterObserver);
        }
    }

    public void setFlingListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setMaxVisible(int maxVisible) {
        // Takes effect on the next rebuild of the stack.
        this.maxVisible = maxVisible;
    }

    public void setMinStackInAdapter(int minStackInAdapter) {
        this.minStackInAdapter = minStackInAdapter;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private class AdapterObserver extends DataSetObserver {
        private AdapterObserver() {
        }

        @Override
        public void onChanged() {
            // Both notifications only request a layout; onLayout decides whether to rebuild.
            ZimSwipeFlingAdapterViewZim.this.requestLayout();
        }

        @Override
        public void onInvalidated() {
            ZimSwipeFlingAdapterViewZim.this.requestLayout();
        }
    }
}
