/*
 * Puts the page into selection mode on a throttled tap. The title and subtitle take the header's
 * current alpha, the adapter starts selecting, and the scroll view is nudged by one pixel.
 */
package app.home.user.listener;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.home2.fragment.UserFragment;

import app.util.ClickThrottle;
import app.databinding.MineBinding;

public final class MineHeaderClickListener implements View.OnClickListener{
    public final UserFragment fragment;

    public MineHeaderClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        UserFragment fragment = this.fragment;
        UserFragment.Companion companion = UserFragment.Companion;
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            MineBinding mineBinding = fragment.binding;
            TextView tvTitle = mineBinding.title;
            MineBinding mineBinding2 = fragment.binding;
            // Copying the header's alpha keeps the title and subtitle at the same fade the header
            // has at the moment selection begins.
            tvTitle.setAlpha(mineBinding2.header.getAlpha());
            MineBinding mineBinding3 = fragment.binding;
            TextView tvSubTitle = mineBinding3.subtitle;
            MineBinding mineBinding4 = fragment.binding;
            tvSubTitle.setAlpha(mineBinding4.header.getAlpha());

            fragment.getAdapter().startSelecting();
            MineBinding mineBinding5 = fragment.binding;
            // The one-pixel upward scroll runs the scroll view's change callbacks without a
            // visible jump. At the very top there is nothing to scroll, so nothing changes.
            mineBinding5.scrollView.scrollBy(0, -1);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
