/*
 * Defers fragment.initData until the main message queue has no pending work. Returning false from
 * queueIdle removes the handler after its first run, so initData runs once per registration.
 */
package app.home.user.listener;

import android.os.MessageQueue;

import com.cydalin.aigc.pages.home2.fragment.UserFragment;

public final class FragmentIdleHandler implements MessageQueue.IdleHandler {
    public final UserFragment fragment;

    public FragmentIdleHandler(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean queueIdle() {
        UserFragment fragment = this.fragment;
        UserFragment.Companion companion = UserFragment.Companion;
        fragment.initData();
        return false;
    }
}
