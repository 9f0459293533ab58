/*
 * Wraps the inflated failure layout and keeps its back button, retry text and message text as
 * fields. The private constructor finds them under the given root by id, and inflate is the only
 * way to build one.
 */
package app.network.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.R;

/** Binding for failed_result, the failure screen. */
public final class FailedResultBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvRetry;

    @NonNull
    public final TextView tvErrorMessage;

    private FailedResultBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivBack = rootView.findViewById(R.id.iv_back);
        this.tvRetry = rootView.findViewById(R.id.tv_retry);
        this.tvErrorMessage = rootView.findViewById(R.id.tv_error_message);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * With a null parent and attachToRoot false, the view comes back detached, so the caller must
     * add getRoot() to a window or container itself.
     */
    public static FailedResultBinding inflate(LayoutInflater inflater) {
        return new FailedResultBinding(inflater.inflate(R.layout.failed_result, null, false));
    }
}
