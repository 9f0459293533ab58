/*
 * Retries loading the web page when its refresh control is tapped, without any click throttling.
 * Each tap rechecks network availability and swaps between the error layout and the web view
 * accordingly. With a network, it reloads the activity's url field in the web view and passes the
 * same load to the analytics JS hook.
 */
package app.setting.click;

import app.util.ActivityUtils2;
import android.view.View;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.cydalin.aigc.pages.setting.WebActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WebRefreshClickListener implements View.OnClickListener {
    public WebRefreshClickListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    public final WebActivity activity;

    @Override
    public final void onClick(View view) {
        WebActivity webActivity = activity;
        WebActivity.Companion companion = WebActivity.Companion;
        Intrinsics.checkNotNullParameter(webActivity, "this$0");
        // When isNetworkAvailable returns false, the error layout replaces the web view and nothing is
        // loaded.
        if (!ActivityUtils2.isNetworkAvailable(webActivity)) {
            webActivity.getErrorBinding().constraintLayout.setVisibility(View.VISIBLE);
            webActivity.getBinding().webView.setVisibility(View.GONE);
        } else {
            webActivity.getErrorBinding().constraintLayout.setVisibility(View.GONE);
            webActivity.getBinding().webView.setVisibility(View.VISIBLE);
            WebView webView = webActivity.getBinding().webView;
            String url = webActivity.url;
            // A null url throws here, after the error layout has already been hidden and the web
            // view shown.
            Intrinsics.checkNotNull(url);
            webView.loadUrl(url);
            JSHookAop.loadUrl(webView, url);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
