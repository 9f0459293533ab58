package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.pages.inpaint.CircleRingView;

/**
 * Every constructor argument is stored, so each field refers to exactly the view passed in.
 */
public final class CircleRingBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final CircleRingView circleRingView;

    /**
     * The two Guideline arguments share a type; swapping start and end compiles but exchanges the
     * two fields.
     */
    public CircleRingBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineStart,
            @NonNull Guideline guidelineEnd, @NonNull FrameLayout frameLayout,
            @NonNull CircleRingView circleRingView) {
        this.rootView = rootView;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.frameLayout = frameLayout;
        this.circleRingView = circleRingView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
