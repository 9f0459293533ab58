package app.network;

import android.app.Activity;
import android.view.View;

/** Retry on the failure screen: closes it, back to the page the task was started from. */
public final class RetryClickListener implements View.OnClickListener {

    private final Activity activity;

    public RetryClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
