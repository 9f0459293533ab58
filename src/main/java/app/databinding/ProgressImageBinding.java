/*
 * Binds an image-result card rooted in a ConstraintLayout that shows a picture, a progress bar,
 * and loading and error overlays. bind fetches ten children through require in constructor order.
 * The constructor stores six of them, then exposes five of those again under six more names that
 * callers read, so several fields point at the same view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.views.RatioImageView;

import app.R;

import static app.databinding.BindingViews.require;

public final class ProgressImageBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ProgressBar progressBar;

    public final RelativeLayout errorOverlay;

    public final RelativeLayout loadingOverlay;

    public final TextView messageText;

    public final ConstraintLayout container;

    public final RatioImageView ratioImage;

    // Names the callers read; each holds one of the constructor's views.
    public final TextView progressText;

    public final RelativeLayout loadingText;

    public final RelativeLayout loadingIcon;

    public final ConstraintLayout resultContainer;

    public final RatioImageView resultImage;

    public final RatioImageView ivPicture;

    public ProgressImageBinding(ConstraintLayout rootView, ConstraintLayout container,
            RatioImageView ratioImage, ImageView retryButton, ImageView retryIcon,
            ProgressBar progressBar, RelativeLayout loadingLayout, RelativeLayout errorLayout,
            TextView retryText, TextView percentageText, TextView messageText) {
        this.root = rootView;
        this.container = container;
        this.ratioImage = ratioImage;
        this.progressBar = progressBar;
        this.loadingOverlay = loadingLayout;
        this.errorOverlay = errorLayout;
        this.messageText = messageText;
        // Aliases: progressText is messageText, loadingText is errorLayout, loadingIcon is
        // loadingLayout, resultContainer is container, and both resultImage and ivPicture are
        // ratioImage. Setting text or visibility through one name changes what the other shows.
        this.progressText = messageText;
        this.loadingText = errorLayout;
        this.loadingIcon = loadingLayout;
        this.resultContainer = container;
        this.resultImage = ratioImage;
        this.ivPicture = ratioImage;
    }


    @Override
    public View getRoot() {
        return root;
    }

    public static ProgressImageBinding bind(View rootView) {
        // Ids map to parameters by position. For example, R.id.loading_icon is sixth, so it
        // becomes loadingLayout, loadingOverlay and loadingIcon. R.id.progress_text is last, so it
        // becomes messageText and progressText.
        return new ProgressImageBinding((ConstraintLayout) rootView,
            require(rootView, R.id.result_container), require(rootView, R.id.icon),
            require(rootView, R.id.retry_button), require(rootView, R.id.retry_icon),
            require(rootView, R.id.progress_bar), require(rootView, R.id.loading_icon),
            require(rootView, R.id.loading_text), require(rootView, R.id.retry_text),
            require(rootView, R.id.percentage_text), require(rootView, R.id.progress_text));
    }
}
