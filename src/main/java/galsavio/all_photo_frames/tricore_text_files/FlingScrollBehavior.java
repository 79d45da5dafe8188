/*
 * Implements a CoordinatorLayout behavior that accepts only vertical nested scrolls and forwards
 * each nested scroll, pre-scroll and fling to an abstract hook, adding a direction value. Two
 * running totals are kept apart: unconsumed scroll distance from onNestedScroll and raw pre-scroll
 * distance from onNestedPreScroll. Each total is reset to zero when a new delta's sign opposes it,
 * and that reset is the only place its direction is set. A fling overwrites the pre-scroll
 * direction from the sign of its velocity, so later pre-scrolls report that direction until the
 * next reversal.
 */
package galsavio.all_photo_frames.tricore_text_files;

import android.os.Parcelable;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

abstract class FlingScrollBehavior <V extends View> extends CoordinatorLayout.Behavior<V> {



    @Override
    public  boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {

        // A scroll with no vertical axis returns false, so the later scroll and fling callbacks
        // for that gesture do not reach this behavior.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
    }

    /**
     * Unconsumed vertical distance summed since the last reversal, handed to
     * onDirectedNestedScroll as its offset.
     */
    private int verticalOffset = 0;

    /**
     * Pre-scroll dy summed since the last reversal; it is read only to detect reversals and is not
     * passed on.
     */
    private int scrollOffset = 0;

    /**
     * Stays 0 until the first reversal is seen, so the first scroll in either direction reports 0.
     */
    private int verticalDirection = 0;

    /**
     * Shared by pre-scroll and fling, so a fling changes the direction that later pre-scrolls
     * report.
     */
    private int scrollDirection = 0;

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // Reset the accumulated offset whenever the scroll direction flips
        if(dyUnconsumed > 0 && verticalOffset < 0) {
            verticalOffset = 0;
            verticalDirection =1;
        }else if(dyUnconsumed < 0 && verticalOffset > 0) {
            verticalOffset = 0;
            verticalDirection = -1;
        }

        // Example: offset -30 and dyUnconsumed 12 reset the offset to 0 and set direction 1,
        // leaving offset 12.
        verticalOffset += dyUnconsumed;



        // The consumed value is this event's dyConsumed alone, while the offset is the accumulated
        // unconsumed total.
        onDirectedNestedScroll(coordinatorLayout, child, verticalDirection,dyConsumed, verticalOffset );


    }

    abstract void onDirectedNestedScroll(final CoordinatorLayout coordinatorLayout, final V child, final int direction, final int consumed, final int offset);

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout coordinatorLayout, V child) {
        return super.onSaveInstanceState(coordinatorLayout, child);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);



        // Same reversal rule as onNestedScroll, applied to dy before anything has consumed it.
        if(dy > 0 && scrollOffset < 0) {
            scrollOffset = 0;
            scrollDirection = 1;
        }else if(dy < 0 && scrollOffset > 0) {
            scrollOffset = 0;
            scrollDirection = -1;
        }

        scrollOffset += dy;

        // The consumed array goes through unchanged, so the subclass can record what it takes.
        onDirectedNestedPreScroll(coordinatorLayout, child, target, dx,dy , consumed, scrollDirection);

    }

    abstract void onDirectedNestedPreScroll(final CoordinatorLayout coordinatorLayout, final V child, View target, int dx, int dy, int[] consumed, final int direction);

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed) {

        super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        // A velocityY of exactly 0 counts as upward, -1.
        scrollDirection = velocityY > 0 ? 1 : -1;
        return onDirectedNestedFling(coordinatorLayout, child, target, velocityX, velocityY, scrollDirection);

    }

    abstract boolean onDirectedNestedFling(final CoordinatorLayout coordinatorLayout, final V child, View target, float velocityX, float velocityY, final int direction);

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(CoordinatorLayout coordinatorLayout, V child, WindowInsetsCompat insets) {
        // The incoming insets are returned whatever super produced.
        super.onApplyWindowInsets(coordinatorLayout, child, insets);
        return insets;
    }
}
