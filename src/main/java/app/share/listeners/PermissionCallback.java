/*
 * Handles the result of a one-permission request. If that permission was granted, the stored
 * action runs. If it was denied for good, a long toast asks for storage access and the app's
 * system settings page opens.
 */
package app.share.listeners;

import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.PermissionUtils;

import app.core.AppContext;

import java.util.List;
import com.cydalin.aigc.R;

public final class PermissionCallback implements PermissionUtils.SingleCallback {
    public final String $permission;
    public final kotlin.jvm.functions.Function0 $function;

    public PermissionCallback(String str, kotlin.jvm.functions.Function0 function0) {
        this.$permission = str;
        this.$function = function0;
    }

    @Override
    public final void callback(boolean z, List<String> list, List<String> list2, List<String> list3) {
        String str = this.$permission;
        kotlin.jvm.functions.Function0 function0 = this.$function;
        // The first list holds the granted permissions; only the permission this callback was
        // built for is checked, not the all-granted flag.
        if (list.contains(str)) {
            function0.invoke();
        }
        // The second list holds permissions denied permanently, which can no longer be requested,
        // so the user is sent to settings; plain denials in the third list are ignored.
        if (list2.contains(str)) {
            Context context = AppContext.INSTANCE.getApplication();
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(context, context.getString(R.string.aigc_request_sdcard_permission), 1).show();
            PermissionUtils.launchAppDetailsSettings();
        }
    }
}
