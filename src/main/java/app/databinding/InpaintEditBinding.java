/*
 * Wires the inpaint editing screen. inflate creates the layout with no parent and passes it to
 * bind, which looks up sixteen child views by id through require and hands them to the constructor
 * by parameter position. The constructor keeps the InpaintView, the CircleRingView, four arrow and
 * zoom icons, a seek bar, the Lottie animation view and three layouts. It drops movementControls,
 * the three guidelines and the preview frame. The root must be a ConstraintLayout because bind
 * casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cydalin.aigc.pages.inpaint.CircleRingView;
import com.cydalin.aigc.pages.inpaint.InpaintView;

import app.R;

import static app.databinding.BindingViews.require;

public final class InpaintEditBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final LinearLayout bottomBar;

    public final CircleRingView ringView;

    public final ImageView imageThree;

    public final LinearLayout toolbar;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final SeekBar seekBar;

    public final ImageView imageFour;

    public final InpaintView inpaintView;

    public final LottieAnimationView animationView;

    public final RelativeLayout overlay;

    /**
     * Field names differ from parameter names: pinchAndZoomLayout becomes toolbar, brushIndicator
     * becomes ringView, and the left and right arrow icons become imageOne and imageTwo. The
     * zoom-in and zoom-out icons become imageThree and imageFour, rootLayout becomes overlay, and
     * horizontalLayout becomes bottomBar.
     */
    public InpaintEditBinding(ConstraintLayout rootView, LinearLayout movementControls,
            Guideline verticalGuideline, LinearLayout pinchAndZoomLayout,
            FrameLayout imagePreviewLayout, CircleRingView brushIndicator, InpaintView inpaintView,
            ImageView leftArrowIcon, ImageView rightArrowIcon, ImageView zoomInIcon,
            ImageView zoomOutIcon, RelativeLayout rootLayout, LottieAnimationView animationView,
            LinearLayout horizontalLayout, SeekBar seekBar, Guideline horizontalGuideline,
            Guideline verticalGuideline2) {
        this.root = rootView;
        this.toolbar = pinchAndZoomLayout;
        this.ringView = brushIndicator;
        this.inpaintView = inpaintView;
        this.imageOne = leftArrowIcon;
        this.imageTwo = rightArrowIcon;
        this.imageThree = zoomInIcon;
        this.imageFour = zoomOutIcon;
        this.overlay = rootLayout;
        this.animationView = animationView;
        this.bottomBar = horizontalLayout;
        this.seekBar = seekBar;
    }


    @Override
    public View getRoot() {
        return root;
    }

    public static InpaintEditBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.inpaint_edit, null, false));
    }

    public static InpaintEditBinding bind(View rootView) {
        // The ids here must follow the constructor's parameter order one for one. For instance,
        // R.id.toolbar is third, so it lands in pinchAndZoomLayout and then in the toolbar field.
        return new InpaintEditBinding((ConstraintLayout) rootView,
            require(rootView, R.id.movement_controls), require(rootView, R.id.vertical_guideline),
            require(rootView, R.id.toolbar), require(rootView, R.id.image_preview_layout),
            require(rootView, R.id.ring_view), require(rootView, R.id.inpaint_view),
            require(rootView, R.id.image_one), require(rootView, R.id.image_two),
            require(rootView, R.id.image_three), require(rootView, R.id.image_four),
            require(rootView, R.id.overlay), require(rootView, R.id.animation_view),
            require(rootView, R.id.bottom_bar), require(rootView, R.id.seek_bar),
            require(rootView, R.id.horizontal_guideline),
            require(rootView, R.id.vertical_guideline2));
    }
}
