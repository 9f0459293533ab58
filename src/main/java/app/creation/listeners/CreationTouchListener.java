/*
 * Hides imageOne in the creation activity's binding while a finger is down on the watched view. It
 * shows the image again when the gesture is released or cancelled.
 */
package app.creation.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.cydalin.aigc.pages.creation.CreationActivity;

public final class CreationTouchListener implements View.OnTouchListener {
    public final CreationActivity activity;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Hide the overlay while the view is pressed, show it again on release or cancel
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            // Any action other than down, up or cancel, such as a move, leaves the visibility
            // unchanged.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                this.activity.getCreationBinding().imageOne.setVisibility(View.VISIBLE);
            }
        } else {
            this.activity.getCreationBinding().imageOne.setVisibility(View.GONE);
        }
        // Returning false leaves the event unconsumed, so the view's own press and click handling
        // still runs.
        return false;
    }

    public CreationTouchListener(CreationActivity creationActivity) {
        this.activity = creationActivity;
    }
}
