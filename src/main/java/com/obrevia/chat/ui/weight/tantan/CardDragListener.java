/*
 * Drags a card view under one finger and, on release, either flings it off one side of its parent
 * or springs it back to where it started. onTouch adds each move step to posX/posY, moves the
 * view, and reports the position and a -1..1 horizontal value through Callback2; ACTION_UP hands
 * over to handleRelease. The card and parent geometry are captured once in the constructor. The
 * outcome depends on where the card centre sits against two thresholds, at one fifth and three
 * fifths of the parent width. A fling's end Y comes from extending the line from the start point
 * through the release point, and the swipe callbacks fire only when the off-screen animation ends.
 */
package com.obrevia.chat.ui.weight.tantan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

public class CardDragListener implements View.OnTouchListener {
    private static final String TAG = CardDragListener.class.getSimpleName();
    private final Object data;
    private final float initialX;
    private final float initialY;
    private final int cardWidth;
    private final int cardHeight;
    private final int parentWidth;
    private final float halfWidth;
    private final Callback2 listener;
    /**
     * -1 means no finger is tracked; ACTION_DOWN sets it, ACTION_UP and ACTION_CANCEL clear it,
     * and hasActivePointer reads it.
     */
    private int activePointerId = -1;
    private View cardView = null;
    /**
     * Cosine of 45 degrees, used only by getExitOffset.
     */
    private float cosThreshold = (float) Math.cos(Math.toRadians(45));
    /**
     * Returned from every onTouch call; true keeps the rest of the gesture coming to this
     * listener.
     */
    private boolean consumeTouch = true;
    /**
     * Card position in parent coordinates, built up from per-move steps; 0 counts as unset, so the
     * next ACTION_DOWN reloads it from the view.
     */
    private float posX;
    private float posY;
    private float downX;
    private float downY;
    /**
     * 0 when the press started in the top half of the card, 1 in the bottom half; it flips the
     * sign of the fling rotation.
     */
    private int touchSide;
    /**
     * Base angle in degrees for computeRotation, taken from the constructor's rotation_degrees
     * argument.
     */
    private float flingDistance;
    public boolean animating;

    /**
     * Position, size and parent width are read once here, so the card must already be laid out and
     * have a ViewGroup parent; later layout changes are not picked up.
     */
    public CardDragListener(View card, Object dataObject, float rotation_degrees, Callback2 listener) {
        this.cardView = card;
        this.initialX = card.getX();
        this.initialY = card.getY();
        this.cardHeight = card.getHeight();
        this.cardWidth = card.getWidth();
        this.halfWidth = cardWidth / 2f;
        this.data = dataObject;
        this.parentWidth = ((ViewGroup) card.getParent()).getWidth();
        this.flingDistance = rotation_degrees;
        this.listener = listener;
    }

    // extrapolates the line through the start point and the current position
    private float predictY(int penX) {
        int finalX = penX;
        // list_y holds the two X coordinates and list_x the two Y coordinates, so the fit gives Y
        // as a function of X through the start and release points.
        float[] list_y = new float[]{initialX, posX};
        float[] list_x = new float[]{initialY, posY};
        LinearRegression regression = new LinearRegression(list_y, list_x);

        // With two points the line is exact: start (100, 200) and release (700, 500) give slope
        // 0.5 and intercept 150, so penX 1000 predicts Y 650.
        float finalY = ( (float) regression.getSlope() * finalX + (float) (regression.getIntercept()) );
        return finalY;
    }

    private float computeRotation(boolean negative_direction) {
        // Shrinks as the card starts further right: flingDistance 15, parentWidth 1000 and
        // initialX 100 give 2*15*900/1000 = 27 degrees.
        float rotation_degrees = 2 * flingDistance * (parentWidth - initialX) / parentWidth;
        // A bottom-half grab flips the sign and a left fling flips it again, so bottom half plus
        // left gives +27.
        rotation_degrees = touchSide == 1 ? -rotation_degrees : rotation_degrees;
        rotation_degrees = negative_direction ? -rotation_degrees : rotation_degrees;
        return rotation_degrees;
    }

    private float getExitOffset() {
        // cardWidth / cos 45° - cardWidth, about 0.414 × cardWidth: a 600 px card gives 848.5 -
        // 600 = 248.5 px of travel past the edge.
        return (cardWidth / cosThreshold) - (cardWidth);
    }

    // maps the card centre between the thresholds to the range -1..1
    private float getNormalizedX() {
        if (isOutLeft()) {
            return -1f;
        }
        if (isOutRight()) {
            return 1f;
        }
        // With parentWidth 1000 the thresholds are 200 and 600, range 400; a centre at 500 gives
        // (500 - 200) / 400 = 0.75, returned as 0.5, and a centre at 400 returns 0.
        float rightRange = getRightThreshold() - getLeftThreshold();
        float x = posX + halfWidth;
        x -= getLeftThreshold();
        float ratio = x / rightRange;
        return 2 * ratio - 1;
    }

    /**
     * Compares the card centre, not its left edge, with the threshold.
     */
    private boolean isOutLeft() {
        return (posX + halfWidth < getLeftThreshold());
    }

    private boolean isOutRight() {
        return (posX + halfWidth > getRightThreshold());
    }

    public boolean hasActivePointer() {
        return activePointerId != -1;
    }

    public PointF getPosition() {
        return new PointF(posX, posY);
    }

    /**
     * One fifth of the parent width; a release with the card centre left of this flings the card
     * left.
     */
    public float getLeftThreshold() {
        return parentWidth / 5f;
    }

    /**
     * Always returns false. Outside the thresholds the card is flung; otherwise it animates back
     * to its constructor position.
     */
    public boolean handleRelease() {
        // make sure the card returns to initial position if it wasn't swiped
        if (isOutLeft()) {
            // This X only picks a Y on the drag line; animateOffscreen computes its own end X.
            final float predictX = -cardWidth;
            float predictY = predictY((int) predictX);
            animateOffscreen(true, predictY, 100);
            listener.onRotationChanged(-1);
            // posX and posY are kept after a fling, so the next ACTION_DOWN does not reload them
            // from the view.
            listener.onPositionChanged(0, 0);
        } else if (isOutRight()) {
            final float predictX = parentWidth;
            float predictY = predictY((int) predictX);
            animateOffscreen(false, predictY, 100);
            listener.onRotationChanged(1);
            listener.onPositionChanged(0, 0);
        } else {
            listener.onPositionChanged(0, 0);
            // Measured before posX is reset and on X alone, so a purely vertical drag still counts
            // as a click when under 4 px.
            float dist = Math.abs(posX - initialX);
            // Zero marks the position unset, so the next ACTION_DOWN reads the view's actual X and
            // Y, even mid-animation.
            posX = 0;
            posY = 0;
            downX = 0;
            downY = 0;


            Log.d("v", cardView.getX() + "");


            // view.animate() hands back the view's shared animator, so this setListener replaces
            // the one from animateOffscreen and the swipe callbacks do not fire when this
            // animation ends.
            cardView.animate()
                    .setDuration(200)
                    .setInterpolator(new OvershootInterpolator(1.5f))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationPause(Animator animation) {
                            super.onAnimationPause(animation);
                            Log.d("v", cardView.getX() + "");
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            super.onAnimationRepeat(animation);
                            Log.d("v", cardView.getX() + "");
                            Log.d("v", cardView.getX() + "");
                            Log.d("v", cardView.getX() + "");
                        }
                    })
                    .x(initialX)
                    .y(initialY)
                    .rotation(0);
            listener.onRotationChanged(0);
            if (dist < 4) {
                listener.onCardClicked(data);
            }
        }
        return false;
    }


    /**
     * Slides the card past the chosen edge over duration ms with an accelerating curve while
     * rotating it; onCardFinished and then the swipe callback run only in onAnimationEnd.
     */
    public void animateOffscreen(final boolean toLeft, float preditY, final long duration) {
        // Left ends at -(cardWidth + offset); right ends at parentWidth + offset, e.g. 1000 +
        // 248.5 for a 600 px card.
        float endXpos = toLeft ? -cardWidth - getExitOffset() : parentWidth + getExitOffset();
        cardView.animate().setDuration(duration)
                .setInterpolator(new AccelerateInterpolator())
                .x(endXpos)
                .y(preditY)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (toLeft) {
                            listener.onCardFinished();
                            listener.onSwipedLeft(data);
                        } else {
                            listener.onCardFinished();
                            listener.onSwipedRight(data);
                        }
                        animating = false;
                    }
                })
                .rotation(computeRotation(toLeft));
    }

    /**
     * Three fifths of the parent width, so the band between the thresholds is two fifths wide.
     */
    public float getRightThreshold() {
        return parentWidth * 3 / 5f;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking drops the pointer-index bits so multi-touch actions match the cases below.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // save the ID of this pointer
                activePointerId = event.getPointerId(0);

                float x = 0;
                float y = 0;
                boolean success = false;
                try {
                    x = event.getX(activePointerId);
                    y = event.getY(activePointerId);
                    success = true;
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "Exception in onTouch(view, event) : " + activePointerId, e);
                }
                // If getX threw, downX, downY, posX and touchSide keep their previous values.
                if (success) {
                    // remember where we started (for drag)
                    downX = x;
                    downY = y;
                    if (posX == 0)
                        posX = cardView.getX();
                    if (posY == 0)
                        posY = cardView.getY();
                    // y is relative to the card, so this splits it into top and bottom halves.
                    if (y < cardHeight / 2) {
                        touchSide = 0;
                    } else {
                        touchSide = 1;
                    }
                }
                // Keeps the parent from intercepting the drag; released again on UP and CANCEL.
                view.getParent().requestDisallowInterceptTouchEvent(true);

                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // Extract the index of the pointer that left the touch sensor
                final int pointerIndex = (event.getAction() &
                        MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // The remaining finger becomes active; moving downX/downY to its position
                    // stops the next move from jumping by the gap between the fingers.
                    activePointerId = event.getPointerId(newPointerIndex);
                    downX = event.getX(newPointerIndex);
                    downY = event.getY(newPointerIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // either fling the card off screen or move it back to its start
                activePointerId = -1;
                this.handleRelease();
                view.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                // reset touch parameters
                activePointerId = -1;
                // Unlike ACTION_UP, cancel does not call handleRelease, so the card stays where it
                // was dragged.
                view.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:


                // Coordinates are relative to the card, which follows the finger, so x_move -
                // downX is the step since the last move, not the whole drag.
                final int pointerIndexMove = event.findPointerIndex(activePointerId);
                final float x_move = event.getX(pointerIndexMove);
                final float y_move = event.getY(pointerIndexMove);

                // calculate the distance moved
                float dx = x_move - downX;
                float dy = y_move - downY;

                // Move the frame
                posX += dx;
                posY += dy;
                Log.i("2021年6月28日", "onTouch: " + isOutRight());
                cardView.setX(posX);
                cardView.setY(posY);

                listener.onPositionChanged(posX, posY);
                // Reports the -1..1 value, while onPositionChanged gets raw parent coordinates.
                listener.onRotationChanged(getNormalizedX());
                break;
        }
        return consumeTouch;
    }


    /**
     * Move: onPositionChanged then onRotationChanged. Release inside the band:
     * onPositionChanged(0, 0), onRotationChanged(0), then onCardClicked for a click. Fling:
     * onRotationChanged(±1), onPositionChanged(0, 0), and later onCardFinished before onSwipedLeft
     * or onSwipedRight.
     */
    protected interface Callback2 {
        void onRotationChanged(float v);

        void onCardFinished();

        void onPositionChanged(float x, float y);

        /**
         * Called when a card exits the screen to the right.
         */
        void onSwipedRight(Object dataObject);

        /**
         * Called when a card exits the screen to the left.
         */
        void onSwipedLeft(Object dataObject);

        /**
         * Called when a card is clicked (and not flung).
         */
        void onCardClicked(Object dataObject);
    }


}
