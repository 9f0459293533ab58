package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.views.RatioImageView;

public final class ProgressImageBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ProgressBar progressBar;

    public final RelativeLayout errorOverlay;

    public final RelativeLayout loadingOverlay;

    public final TextView messageText;

    public final ConstraintLayout container;

    public final RatioImageView ratioImage;

    /**
     * loadingOverlay holds loadingLayout and errorOverlay holds errorLayout; container is a
     * separate argument from root.
     */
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
        // messageText takes the last TextView argument; the other TextView arguments share its
        // type, so order matters.
        this.messageText = messageText;
    }


    @Override
    public View getRoot() {
        return root;
    }
}
