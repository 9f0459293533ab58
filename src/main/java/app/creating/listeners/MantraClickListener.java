/*
 * Opens the mantra generator screen from the text page, gated by the shared click throttle. Before
 * navigating, it hides the guide tip if the tip is still visible and stores false under
 * "sp_show_mantra_guide". It then passes the source page "text" and the fragment's mantraList
 * through ARouter.
 */
package app.creating.listeners;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.creation.fragment.creating.CreatingFragment;

import app.util.ClickThrottle;
import app.util.SharedPrefs;

import java.util.ArrayList;

public final class MantraClickListener implements View.OnClickListener {
    public final CreatingFragment fragment;
    public final ImageView mantraTip;

    public MantraClickListener(ImageView imageView, CreatingFragment creatingFragment) {
        this.mantraTip = imageView;
        this.fragment = creatingFragment;
    }

    @Override
    public final void onClick(View view) {
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            // The guide tip is shown only until the generator is opened once
            if (this.mantraTip.getVisibility() == View.VISIBLE) {
                this.mantraTip.setVisibility(View.GONE);
                // The preference is written only when the tip was visible, so later clicks do not
                // write it again.
                SharedPrefs.INSTANCE.putValue("sp_show_mantra_guide", Boolean.FALSE);
            }
            // Navigating with the host activity and request code 4097 starts the screen for a
            // result. The reply comes back to that activity under the same code.
            ARouter.getInstance().build("/mantra/MantraGeneratorActivity").withString("from_page", "text")
                    .withParcelableArrayList("mantra_list_data", (ArrayList) this.fragment.mantraList)
                    .navigation(this.fragment.requireActivity(), 4097);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
