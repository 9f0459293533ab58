/*
 * Posts Status.Cancelled to the default EventBus for every touch the view receives, through one
 * shared instance.
 */
package app.home.user.listener;

import android.view.MotionEvent;
import android.view.View;

import com.cydalin.aigc.pages.home2.fragment.UserFragment;

import app.event.Status;
import org.greenrobot.eventbus.EventBus;

public final class TouchEventPoster implements View.OnTouchListener{
    public static final TouchEventPoster instance = new TouchEventPoster();

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        UserFragment.Companion companion = UserFragment.Companion;
        EventBus.getDefault().post(Status.Cancelled.INSTANCE);
        // Returning false leaves the touch unconsumed, so the view's own handling and its click
        // listeners still run.
        return false;
    }
}
