package app.network;

import android.app.Activity;
import android.view.View;

/** Back on the failure screen: leaves it like the back key. */
public final class BackClickListener implements View.OnClickListener {

    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
