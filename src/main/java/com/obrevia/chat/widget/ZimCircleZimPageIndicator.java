/*
 * Draws a row or column of circles, one per page of a bound ViewPager, with a filled dot over the
 * current page, and turns taps and drags on the strip into page changes on that pager.
 * setViewPager registers the view as the pager's page-change listener. onPageScrolled,
 * onPageSelected and onPageScrollStateChanged update currentPage, pageOffset, snapPage and
 * scrollState, request a redraw, and pass each event on to an optional outer listener. onDraw
 * reads that state to place the dot, sliding it between circles unless snap is on. Save and
 * restore carry currentPage only.
 */
package com.obrevia.chat.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.core.view.ViewConfigurationCompat;
import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.ViewPager;

import com.obrevia.chat.R;

public class ZimCircleZimPageIndicator extends View implements ViewPager.OnPageChangeListener {
    /**
     * When true, onDraw shifts the circles so the whole strip sits in the middle of the padded
     * long axis instead of against its leading edge.
     */
    private boolean centered;
    /**
     * pagePaint fills each page circle, fillPaint draws the current-page dot and strokePaint
     * outlines each circle; the constructor sets their FILL and STROKE styles.
     */
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * X of the active pointer at the last point a drag was applied; it is -1 until the first
     * ACTION_DOWN.
     */
    private float lastTouchX = -1.0f;
    /**
     * Id of the pointer being tracked, or -1 when none; it is reset on UP or CANCEL.
     */
    private int activePointerId = -1;
    /**
     * Circle radius in pixels; measuring and drawing both derive their spacing from it, with
     * centres 3r apart.
     */
    private float radius;
    /**
     * Holds LinearLayout.HORIZONTAL or VERTICAL and chooses which view axis is the long one.
     */
    private int orientation;
    /**
     * The indicator takes the pager's single listener slot, so outside code listens through this
     * field and receives every event after the indicator has handled it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ViewPager viewPager;
    /**
     * Page at or before the dot, as reported by onPageScrolled; pageOffset is the fraction of the
     * way toward the next page.
     */
    private int currentPage;
    private float pageOffset;
    /**
     * Page the dot jumps to in snap mode; only onPageSelected and state restore change it.
     */
    private int snapPage;
    private boolean snap;
    /**
     * Last ViewPager scroll state, read by onPageSelected.
     */
    private int scrollState;
    /**
     * Set once a move passes touchSlop and cleared on UP or CANCEL; until then moves are not
     * forwarded.
     */
    private boolean isDragging;
    private int touchSlop;

    /**
     * Goes through the attribute constructor so the theme's indicator style still applies.
     */
    public ZimCircleZimPageIndicator(Context context) {
        this(context, null);
    }

    /**
     * Computes the size along the long axis. An EXACTLY spec is used as given. Otherwise each
     * page takes a 2r circle plus an r gap between circles, plus 1px. For example, 3 pages with
     * r = 10 and no padding give 60 + 20 + 1 = 81. An AT_MOST spec caps the result.
     */
    private int measureWidth(int measureSpec) {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (specMode == View.MeasureSpec.EXACTLY) {
            return specSize;
        }
        // With no pager bound the page count is unknown, so the spec size is returned as is.
        if (this.viewPager == null) {
            return specSize;
        }
        int count = this.viewPager.getAdapter().getCount();
        float diametersAndPadding = getPaddingLeft() + getPaddingRight() + (count * 2 * this.radius);
        int width = (int) (diametersAndPadding + ((count - 1) * this.radius) + 1.0f);
        return specMode == View.MeasureSpec.AT_MOST ? Math.min(width, specSize) : width;
    }

    /**
     * Short-axis size is one diameter plus padding plus 1px; for example r = 10 with 4px top and
     * bottom padding gives 20 + 8 + 1 = 29. AT_MOST caps it and EXACTLY wins outright.
     */
    private int measureHeight(int measureSpec) {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (specMode == View.MeasureSpec.EXACTLY) {
            return specSize;
        }
        int height = (int) (this.radius * 2.0f + getPaddingTop() + getPaddingBottom() + 1.0f);
        return specMode == View.MeasureSpec.AT_MOST ? Math.min(height, specSize) : height;
    }

    public int getFillColor() {
        return this.fillPaint.getColor();
    }

    public int getOrientation() {
        return this.orientation;
    }

    public int getPageColor() {
        return this.pagePaint.getColor();
    }

    public float getRadius() {
        return this.radius;
    }

    public int getStrokeColor() {
        return this.strokePaint.getColor();
    }

    public float getStrokeWidth() {
        return this.strokePaint.getStrokeWidth();
    }

    /**
     * Draws every page circle first and then the single fill dot on top, so the dot covers the
     * circle it sits on.
     */
    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        int longSize;
        int longPaddingBefore;
        int longPaddingAfter;
        int shortPaddingBefore;
        super.onDraw(canvas);
        if (this.viewPager == null) {
            return;
        }
        int count = this.viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // If currentPage is past the last page, the pager is moved to the last page and this pass
        // draws nothing; the invalidate in setCurrentItem brings the next pass.
        if (this.currentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }
        // For a vertical indicator the long axis runs along the height
        if (this.orientation == LinearLayout.HORIZONTAL) {
            longSize = getWidth();
            longPaddingBefore = getPaddingLeft();
            longPaddingAfter = getPaddingRight();
            shortPaddingBefore = getPaddingTop();
        } else {
            longSize = getHeight();
            longPaddingBefore = getPaddingTop();
            longPaddingAfter = getPaddingBottom();
            shortPaddingBefore = getPaddingLeft();
        }
        // Centres are 3r apart, a 2r diameter plus an r gap, which is the same spacing
        // measureWidth uses.
        float spacing = 3.0f * this.radius;
        // The first centre sits one radius in from the leading padding, so the first circle
        // touches the padding edge.
        float shortOffset = shortPaddingBefore + this.radius;
        float longOffset = longPaddingBefore + this.radius;
        // Centering adds half the free space. For example, 3 pages with r = 10 and 200px of padded
        // length give spacing 30 and add 100 - 45 = 55.
        if (this.centered) {
            longOffset += ((longSize - longPaddingBefore - longPaddingAfter) / 2.0f) - ((count * spacing) / 2.0f);
        }
        // A stroke is centred on the radius, so the fill shrinks by half the stroke width to meet
        // its inner edge; r = 10 with a 2px stroke gives a fill radius of 9.
        float pageRadius = this.radius;
        if (this.strokePaint.getStrokeWidth() > 0.0f) {
            pageRadius -= this.strokePaint.getStrokeWidth() / 2.0f;
        }
        for (int i = 0; i < count; i++) {
            float position = (i * spacing) + longOffset;
            float x;
            float y;
            if (this.orientation == LinearLayout.HORIZONTAL) {
                x = position;
                y = shortOffset;
            } else {
                x = shortOffset;
                y = position;
            }
            // A fully transparent page colour skips the fill call altogether.
            if (this.pagePaint.getAlpha() > 0) {
                canvas.drawCircle(x, y, pageRadius, this.pagePaint);
            }
            // The outline is drawn only when a positive stroke width made pageRadius smaller than
            // the radius.
            if (pageRadius != this.radius) {
                canvas.drawCircle(x, y, this.radius, this.strokePaint);
            }
        }
        // In snap mode the dot sits exactly on snapPage. Otherwise it is currentPage plus the
        // scroll fraction; page 1 at offset 0.5 with spacing 30 lands at 45 from the first centre.
        float dotOffset = (this.snap ? this.snapPage : this.currentPage) * spacing;
        if (!this.snap) {
            dotOffset += this.pageOffset * spacing;
        }
        if (this.orientation == LinearLayout.HORIZONTAL) {
            canvas.drawCircle(longOffset + dotOffset, shortOffset, this.radius, this.fillPaint);
        } else {
            canvas.drawCircle(shortOffset, longOffset + dotOffset, this.radius, this.fillPaint);
        }
    }

    /**
     * In vertical orientation the roles swap: the width spec is measured as the short axis and the
     * height spec as the long one.
     */
    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.orientation == LinearLayout.HORIZONTAL) {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        } else {
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
        }
    }

    /**
     * The state is kept so onPageSelected can tell an idle selection from one made during a
     * scroll.
     */
    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
        this.scrollState = state;
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * The position and offset stored here feed onDraw, so in non-snap mode the dot follows the
     * finger between circles during a swipe.
     */
    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.currentPage = position;
        this.pageOffset = positionOffset;
        invalidate();
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        // Without snap, onPageScrolled drives the position while scrolling. Selection is applied
        // here only when the scroll state is idle.
        if (this.snap || this.scrollState == ViewPager.SCROLL_STATE_IDLE) {
            this.currentPage = position;
            this.snapPage = position;
            invalidate();
        }
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageSelected(position);
        }
    }

    /**
     * The cast expects the object built by onSaveInstanceState. Both page fields get the saved
     * page so snap and non-snap drawing agree after restore.
     */
    @Override // android.view.View
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.snapPage = savedState.currentPage;
        this.currentPage = savedState.currentPage;
        requestLayout();
    }

    /**
     * Only currentPage goes into the parcel; the pager binding, colours and snap settings are not
     * saved.
     */
    @Override // android.view.View
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPage = this.currentPage;
        return savedState;
    }

    /**
     * Moves past touchSlop fake-drag the pager by the horizontal delta. A release without a drag
     * in the outer third of the width steps one page: with width 300, releasing below x 100 goes
     * back, above 200 goes forward, and in between nothing happens.
     */
    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent ev) {
        if (super.onTouchEvent(ev)) {
            return true;
        }
        // With no pager or no pages the event is left unconsumed.
        if (this.viewPager == null || this.viewPager.getAdapter().getCount() == 0) {
            return false;
        }
        // The mask keeps the action code and drops the pointer index.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The first pointer is tracked by id, and later moves read its x through that id.
                this.activePointerId = MotionEventCompat.getPointerId(ev, 0);
                this.lastTouchX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The pointer is looked up by id because indices shift when other pointers go down
                // or up.
                float x = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, this.activePointerId));
                float deltaX = x - this.lastTouchX;
                // lastTouchX stays at the down point until the slop is passed, so the first delta
                // measures total travel; after that each move forwards only the change since the
                // previous one.
                if (!this.isDragging && Math.abs(deltaX) > this.touchSlop) {
                    this.isDragging = true;
                }
                if (this.isDragging) {
                    this.lastTouchX = x;
                    // A fake drag begins on the first dragging move and is reused while the pager
                    // reports one in progress; a move is dropped if beginFakeDrag returns false.
                    if (this.viewPager.isFakeDragging() || this.viewPager.beginFakeDrag()) {
                        this.viewPager.fakeDragBy(deltaX);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!this.isDragging) {
                    int count = this.viewPager.getAdapter().getCount();
                    int width = getWidth();
                    float halfWidth = width / 2.0f;
                    float sixthWidth = width / 6.0f;
                    if (this.currentPage > 0 && ev.getX() < halfWidth - sixthWidth) {
                        // A cancelled tap is still consumed but does not move the pager.
                        if (action != MotionEvent.ACTION_CANCEL) {
                            this.viewPager.setCurrentItem(this.currentPage - 1);
                        }
                        return true;
                    } else if (this.currentPage < count - 1 && ev.getX() > halfWidth + sixthWidth) {
                        if (action != MotionEvent.ACTION_CANCEL) {
                            this.viewPager.setCurrentItem(this.currentPage + 1);
                        }
                        return true;
                    }
                }
                // At the end of a drag the state is reset and any fake drag is ended, so the pager
                // settles on a page.
                this.isDragging = false;
                this.activePointerId = -1;
                if (this.viewPager.isFakeDragging()) {
                    this.viewPager.endFakeDrag();
                }
                return true;
            case MotionEvent.ACTION_OUTSIDE:
            default:
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new pointer takes over as the active one, and its x becomes the reference for
                // the next delta.
                int pointerIndex = MotionEventCompat.getActionIndex(ev);
                this.lastTouchX = MotionEventCompat.getX(ev, pointerIndex);
                this.activePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                int upPointerIndex = MotionEventCompat.getActionIndex(ev);
                // If the active pointer lifts, the other of the first two pointers takes over;
                // lastTouchX is then re-read from it so the next delta does not jump.
                if (MotionEventCompat.getPointerId(ev, upPointerIndex) == this.activePointerId) {
                    this.activePointerId = MotionEventCompat.getPointerId(ev, upPointerIndex == 0 ? 1 : 0);
                }
                this.lastTouchX = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, this.activePointerId));
                return true;
        }
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    /**
     * Moves the pager and sets currentPage at once so the dot redraws without waiting for a scroll
     * callback; it throws when no pager is bound.
     */
    public void setCurrentItem(int item) {
        if (this.viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        this.viewPager.setCurrentItem(item);
        this.currentPage = item;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        this.fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Only HORIZONTAL and VERTICAL are accepted. Layout is requested because the measured axes
     * swap.
     */
    public void setOrientation(int orientation) {
        if (orientation != LinearLayout.HORIZONTAL && orientation != LinearLayout.VERTICAL) {
            throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
        }
        this.orientation = orientation;
        requestLayout();
    }

    public void setPageColor(int pageColor) {
        this.pagePaint.setColor(pageColor);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokePaint.setColor(strokeColor);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * Binding the same pager again does nothing. Any earlier pager loses its listener before the
     * adapter check, and the new pager must already have an adapter because measuring and drawing
     * read its count.
     */
    public void setViewPager(ViewPager view) {
        if (this.viewPager == view) {
            return;
        }
        if (this.viewPager != null) {
            this.viewPager.setOnPageChangeListener(null);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        this.viewPager = view;
        this.viewPager.setOnPageChangeListener(this);
        invalidate();
    }

    public ZimCircleZimPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
    }

    public ZimCircleZimPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor the constructor stops here, leaving the radius at zero, orientation
        // at its int default and the paints at their initial colours.
        if (isInEditMode()) {
            return;
        }
        Resources resources = getResources();
        int defaultPageColor = resources.getColor(R.color.default_circle_indicator_page_color);
        int defaultFillColor = resources.getColor(R.color.default_circle_indicator_fill_color);
        int defaultOrientation = resources.getInteger(R.integer.default_circle_indicator_orientation);
        int defaultStrokeColor = resources.getColor(R.color.default_circle_indicator_stroke_color);
        float defaultStrokeWidth = resources.getDimension(R.dimen.default_circle_indicator_stroke_width);
        float defaultRadius = resources.getDimension(R.dimen.default_circle_indicator_radius);
        boolean defaultCentered = resources.getBoolean(R.bool.default_circle_indicator_centered);
        boolean defaultSnap = resources.getBoolean(R.bool.default_circle_indicator_snap);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, defStyle, 0);
        this.centered = typedArray.getBoolean(R.styleable.CirclePageIndicator_centered, defaultCentered);
        this.orientation = typedArray.getInt(R.styleable.CirclePageIndicator_android_orientation, defaultOrientation);
        this.pagePaint.setStyle(Paint.Style.FILL);
        this.pagePaint.setColor(typedArray.getColor(R.styleable.CirclePageIndicator_pageColor, defaultPageColor));
        // Stroke colour and width come only from the resource defaults, not from the styled
        // attributes.
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(defaultStrokeColor);
        this.strokePaint.setStrokeWidth(defaultStrokeWidth);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(typedArray.getColor(R.styleable.CirclePageIndicator_fillColor, defaultFillColor));
        this.radius = typedArray.getDimension(R.styleable.CirclePageIndicator_radius, defaultRadius);
        this.snap = typedArray.getBoolean(R.styleable.CirclePageIndicator_snap, defaultSnap);
        Drawable drawable = typedArray.getDrawable(R.styleable.CirclePageIndicator_android_background);
        if (drawable != null) {
            setBackgroundDrawable(drawable);
        }
        typedArray.recycle();
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // The paging touch slop decides when a move in onTouchEvent becomes a drag.
        this.touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(viewConfiguration);
    }

    /**
     * Binding has to come first because setCurrentItem throws without a pager.
     */
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    /**
     * Carries currentPage through the view-state parcel, after the superclass state.
     */
    static class SavedState extends View.BaseSavedState {

        int currentPage;
        /**
         * Parcelable needs this static CREATOR to rebuild the state from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override // android.os.Parcelable.Creator
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override // android.os.Parcelable.Creator
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        /**
         * Superclass data is written first, and the Parcel constructor reads in the same order.
         */
        @Override // android.view.View.BaseSavedState, android.os.Parcelable
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.currentPage);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.currentPage = in.readInt();
        }
    }
}
