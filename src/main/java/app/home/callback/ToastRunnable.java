/*
 * Shared runnable that shows the save_local_fail toast through the application context, so it
 * needs no activity reference when run.
 */
package app.home.callback;

import android.app.Application;

import com.cydalin.aigc.R;

import app.core.AppContext;
import app.util.ToastUtils;

public final class ToastRunnable implements Runnable {
    public static final ToastRunnable INSTANCE = new ToastRunnable();

    @Override
    public final void run() {
        Application application = AppContext.INSTANCE.getApplication();
        ToastUtils.showToastRes(application, R.string.save_local_fail);
    }
}
