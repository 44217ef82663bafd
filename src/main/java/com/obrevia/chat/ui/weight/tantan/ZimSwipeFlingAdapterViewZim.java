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

/**
 * Card stack view. Each card is inserted at child index 0, so adapter item 0 ends up as the last
 * child and is drawn on top. topIndex holds that child's index, and only that card gets a drag
 * listener.
 */
public class ZimSwipeFlingAdapterViewZim extends ZimBaseFlingAdapterView {
    private Adapter adapter;
    private AdapterObserver adapterObserver;
    private float dragProgress = 0.0f;
    private FlingListener flingListener;
    private float flingDistance = 15.0f;
    private boolean inLayout = false;
    private ItemClickListener itemClickListener;
    private PointF lastPoint;
    private int maxVisible = 1;
    private int minStackInAdapter = 1;
    private View selectedView = null;
    private float stackOffsetDp = 32.0f;
    private int topIndex = 0;
    private CardDragListener topCardListener;

    public interface FlingListener {
        void onAdapterAboutToEmpty(int i);

        void onCardRemoved();

        void onLeftCardExit(Object obj);

        void onRightCardExit(Object obj);

        void onScroll(float f);
    }

    public interface ItemClickListener {
        void onItemClicked(int i, Object obj);
    }

    public ZimSwipeFlingAdapterViewZim(Context context) {
        this(context, null);
    }

    public ZimSwipeFlingAdapterViewZim(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.attr.SwipeFlingStyle);
    }

    public ZimSwipeFlingAdapterViewZim(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.SwipeFlingAdapterView, i, 0);
        // The current field values are the defaults when an attribute is absent.
        this.maxVisible = styledAttributes.getInt(R.styleable.SwipeFlingAdapterView_max_visible, this.maxVisible);
        this.minStackInAdapter = styledAttributes.getInt(R.styleable.SwipeFlingAdapterView_min_adapter_stack, this.minStackInAdapter);
        this.flingDistance = styledAttributes.getFloat(R.styleable.SwipeFlingAdapterView_swipe_fling_distance, this.flingDistance);
        styledAttributes.recycle();
    }

    @TargetApi(17)
    private void layoutChild(int i, View view) {

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Index 0 puts each later card beneath the earlier ones, so adapter position 0 stays on
        // top.
        addViewInLayout(view, 0, layoutParams, true);
        if (view.isLayoutRequested()) {
            view.measure(getChildMeasureSpec(getWidthMeasureSpec(), getPaddingLeft() + getPaddingRight() + layoutParams.leftMargin + layoutParams.rightMargin, layoutParams.width),
                    getChildMeasureSpec(getHeightMeasureSpec(), getPaddingTop() + getPaddingBottom() + layoutParams.topMargin + layoutParams.bottomMargin, layoutParams.height));
        } else {
            cleanupLayoutState(view);
        }
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        int i5 = 0;
        int i6 = 0;

        int i8 = layoutParams.gravity;
        // No gravity set: the card falls back to Gravity.TOP | Gravity.START.
        if (i8 == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            i8 = Gravity.TOP | Gravity.START;
        }
        int absoluteGravity = Gravity.getAbsoluteGravity(i8, getLayoutDirection());
        int i9 = i8 & Gravity.VERTICAL_GRAVITY_MASK;
        int i10 = absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        // Horizontal placement uses the absolute gravity.
        if (i10 != Gravity.CENTER_HORIZONTAL) {
            if (i10 != Gravity.RIGHT) {
                i5 = getPaddingLeft() + 0 + layoutParams.leftMargin;
            } else {
                i5 = ((getWidth() + getPaddingRight()) - measuredWidth) - layoutParams.rightMargin;
            }
        } else {
            i5 = (((((getWidth() + getPaddingLeft()) - getPaddingRight()) - measuredWidth) / 2) + 0 + layoutParams.leftMargin) - layoutParams.rightMargin;
        }
        // Vertical placement: CENTER_VERTICAL centers the card, BOTTOM aligns it to the bottom,
        // and anything else aligns it to the top.
        if (i9 != Gravity.CENTER_VERTICAL) {
            if (i9 != Gravity.BOTTOM) {
                i6 = getPaddingTop() + 0 + layoutParams.topMargin;
            } else {
                i6 = ((getHeight() - getPaddingBottom()) - measuredHeight) - layoutParams.bottomMargin;
            }
        } else {
            i6 = (((((getHeight() + getPaddingTop()) - getPaddingBottom()) - measuredHeight) / 2) + 0 + layoutParams.topMargin) - layoutParams.bottomMargin;
        }
        view.layout(i5, i6, measuredWidth + i5, measuredHeight + i6);
        // The transform must come after layout(), because offsetTopAndBottom shifts the position
        // just set and the next layout resets it.
        applyStackTransform(view, i);
    }

    // 根据卡片层级和拖动进度，调整后面卡片的下移距离和缩放
    private void applyStackTransform(View view, int i) {
        // Depth is capped at 2, so every card from position 2 on sits in the same slot. Position 3
        // drops to depth 3 only once the drag is past halfway. With 32dp, depth 2 and progress
        // 0.25, the card moves 56dp down and scales to 0.825.
        int level = i;
        if (level > 1) {
            level = 2;
        }
        if (i == 3 && this.dragProgress > 0.5f) {
            level = 3;
        }
        // stackOffsetDp is truncated to whole dp before conversion.
        view.offsetTopAndBottom((int) (dpToPx((int) this.stackOffsetDp) * (((float) level) - this.dragProgress)));

        view.setScaleX(1.0f -  ((((float) level) - this.dragProgress) * 0.1f));
        view.setScaleY(1.0f -  ((((float) level) - this.dragProgress) * 0.1f));
    }

    private float dpToPx(int i) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) i, getContext().getResources().getDisplayMetrics());
    }

    private void addCards(int i, int i2) {

        // No more than maxVisible positions are ever shown. Starting at 1 rebuilds only the cards
        // under the top card.
        for (int i3 = i; i3 < Math.min(i2, this.maxVisible); i3++) {
            View view = this.adapter.getView(i3, null, this);
            // GONE cards are neither added nor counted in topIndex.
            if (view.getVisibility() != View.GONE) {
                layoutChild(i3, view);
                this.topIndex = i3;
            }
        }
    }

    private void bindTopCard() {
        if (getChildCount() > 0) {
            this.selectedView = getChildAt(this.topIndex);
            if (this.selectedView != null) {
                // The listener always reports adapter item 0, the top card.
                this.topCardListener = new CardDragListener(this.selectedView, this.adapter.getItem(0), this.flingDistance, new CardDragListener.Callback2() {
                    @Override
                    public void onRotationChanged(float f) {
                        // flingListener must be set before any card is dragged; every callback
                        // dereferences it.
                        ZimSwipeFlingAdapterViewZim.this.flingListener.onScroll(f);
                    }

                    @Override
                    public void onCardFinished() {
                        // Clearing selectedView makes the next onLayout rebuild the whole stack.
                        ZimSwipeFlingAdapterViewZim.this.selectedView = null;
                        ZimSwipeFlingAdapterViewZim.this.dragProgress = 0.0f;
                        ZimSwipeFlingAdapterViewZim.this.flingListener.onCardRemoved();
                    }

                    @Override
                    public void onPositionChanged(float dX, float dY) {

                        // Movement up to 50 on both axes counts as no drag. Beyond that, progress
                        // grows over the next 500 and is capped at 1. For example, dX = 300 gives
                        // (300 - 50) / 500 = 0.5.
                        final int l = (int)Math.abs(dX);
                        final int b = (int)Math.abs(dY);

                        final boolean moved = l > 50 || b > 50;

                        if (moved) {
                            // 当卡片移动时，增加dragProgress来逐渐显示后面的大小
                            float dragDistance = Math.max(l, b);
                            // 当卡片移动时，逐渐增加dragProgress，使后面的卡片逐渐显大
                            dragProgress = (dragDistance - 50) / 500.0f;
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
                            // The position is always 0, because only the top card is clickable.
                            ZimSwipeFlingAdapterViewZim.this.itemClickListener.onItemClicked(0, obj);
                        }
                    }
                });
                this.selectedView.setOnTouchListener(this.topCardListener);
            }
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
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

    /**
     * Throws NullPointerException if no top card has been bound yet.
     */
    public CardDragListener getTopCardListener() {
        if (this.topCardListener != null) {
            return this.topCardListener;
        }
        throw null;
    }

    @Override
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        if (this.adapter != null) {
            // While this flag is set, requestLayout calls made by the view changes below are
            // dropped, so this pass does not schedule another.
            this.inLayout = true;
            int count = this.adapter.getCount();
            if (count == 0) {
                removeAllViewsInLayout();
            } else {
                View childAt = getChildAt(this.topIndex);
                // The stack is fully rebuilt whenever the top child is no longer the bound card,
                // for example after a card finishes.
                if (this.selectedView == null || childAt == null || childAt != this.selectedView) {
                    removeAllViewsInLayout();
                    addCards(0, count);
                    bindTopCard();
                } else if (this.topCardListener.hasActivePointer()) {
                    PointF position = this.topCardListener.getPosition();
                    // An unchanged drag position skips the rebuild. Without this check, the
                    // requestLayout in onPositionChanged would keep relaying out for nothing.
                    if (this.lastPoint == null || !this.lastPoint.equals(position)) {
                        this.lastPoint = position;
                        // This removes every child under the top card so they come back with the
                        // current dragProgress.
                        removeViewsInLayout(0, this.topIndex);
                        addCards(1, count);
                    }
                }
            }
            this.inLayout = false;
            if (count <= this.minStackInAdapter) {
                // Fires once the adapter holds minStackInAdapter cards or fewer.
                this.flingListener.onAdapterAboutToEmpty(count);
            }
        }
    }

    @Override
    public void requestLayout() {
        // Requests made during onLayout are ignored.
        if (!this.inLayout) {
            super.requestLayout();
        }
    }

    @Override
    public void setAdapter(Adapter adapter2) {
        // The old adapter is unregistered first so its changes stop triggering layouts. Setting an
        // adapter does not request a layout by itself.
        if (this.adapter != null) {
            if (this.adapterObserver != null) {
                this.adapter.unregisterDataSetObserver(this.adapterObserver);
                this.adapterObserver = null;
            }
        }
        this.adapter = adapter2;
        if (this.adapter != null && this.adapterObserver == null) {
            this.adapterObserver = new AdapterObserver();
            this.adapter.registerDataSetObserver(this.adapterObserver);
        }
    }

    public void setFlingListener(FlingListener flingListener2) {
        this.flingListener = flingListener2;
    }

    public void setMaxVisible(int i) {
        this.maxVisible = i;
    }

    public void setMinStackInAdapter(int i) {
        this.minStackInAdapter = i;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener2) {
        this.itemClickListener = itemClickListener2;
    }

    /**
     * Any data change or invalidation only requests a layout; onLayout decides how much to
     * rebuild.
     */
    private class AdapterObserver extends DataSetObserver {
        private AdapterObserver() {
        }

        @Override
        public void onChanged() {
            ZimSwipeFlingAdapterViewZim.this.requestLayout();
        }

        @Override
        public void onInvalidated() {
            ZimSwipeFlingAdapterViewZim.this.requestLayout();
        }
    }
}
