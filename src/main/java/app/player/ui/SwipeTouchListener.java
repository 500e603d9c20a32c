/*
 * Turns raw touch events into a one-time swipe callback, continuous swiping callbacks and click
 * callbacks for a subclass. ACTION_DOWN records the start point, ACTION_MOVE picks a horizontal or
 * vertical direction once per gesture after more than 100 pixels of travel, and ACTION_UP reports
 * a click if no direction was picked or a finished swipe otherwise. The mode field carries that
 * choice from event to event.
 */
package app.player.ui;

import android.view.MotionEvent;
import android.view.View;

public abstract class SwipeTouchListener implements View.OnTouchListener {

    public enum SwipeDirection {
        LEFT,
        RIGHT,
        UP,
        DOWN
    }

    /**
     * Pointer position at ACTION_DOWN, used for deltas only until a direction is picked.
     */
    public float downX;
    public float downY;

    /**
     * Set once, at the move that picks the direction, and not updated later, so onSwiping
     * distances are measured from that point.
     */
    public float lastX;
    public float lastY;

    // 0 = no swipe yet, 1 = horizontal swipe, 2 = vertical swipe
    public int mode;

    @Override
    public boolean onTouch(View v, MotionEvent ev) {


        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = 0;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float horizontalDelta;
                float verticalDelta;

                if (mode == 0) {
                    horizontalDelta = ev.getX() - downX;
                    verticalDelta = ev.getY() - downY;
                } else {
                    horizontalDelta = ev.getX() - lastX;
                    verticalDelta = ev.getY() - lastY;
                }

                // Horizontal is tested first, so a diagonal move past 100 on both axes counts as
                // horizontal. Trace: down at x 0, a move to 120 picks RIGHT, sets lastX to 120
                // and, below, reports swiping RIGHT 120; a move to 150 then reports RIGHT 30, and
                // to 100 reports LEFT 20.
                if (mode == 0 && Math.abs(horizontalDelta) > 100) {
                    mode = 1;
                    lastX = ev.getX();
                    lastY = ev.getY();

                    if (horizontalDelta > 0) {
                        onSwipe(SwipeDirection.RIGHT);
                    } else {
                        onSwipe(SwipeDirection.LEFT);
                    }
                } else if (mode == 0 && Math.abs(verticalDelta) > 100) {
                    mode = 2;
                    lastX = ev.getX();
                    lastY = ev.getY();

                    if (verticalDelta > 0) {
                        onSwipe(SwipeDirection.DOWN);
                    } else {
                        onSwipe(SwipeDirection.UP);
                    }
                }

                switch (mode) {
                    case 1:
                        // A zero delta counts as LEFT with distance 0.
                        if (horizontalDelta <= 0) {
                            onSwiping(SwipeDirection.LEFT, -horizontalDelta);
                        } else {
                            onSwiping(SwipeDirection.RIGHT, horizontalDelta);
                        }
                        break;
                    case 2:
                        if (verticalDelta <= 0) {
                            onSwiping(SwipeDirection.UP, -verticalDelta);
                        } else {
                            onSwiping(SwipeDirection.DOWN, verticalDelta);
                        }
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                float x = ev.getX();
                float y = ev.getY();
                // A gesture that never moved more than 100 pixels on either axis ends as a click
                // at the lift point.
                if (mode == 0) {
                    // clicked
                    onClick(x, y);
                } else {
                    onSwipeFinished(x, y);
                    mode = 0;
                }
                break;
        }
        // Returning true for every event keeps this view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    public abstract void onSwiping(SwipeDirection direction, float distance);

    public abstract void onSwipe(SwipeDirection direction);

    /**
     * Optional hooks whose default bodies do nothing; subclasses override them as needed.
     */
    public void onSwipeFinished(float x, float y) {
    }

    public void onClick(float x, float y) {
    }

}
