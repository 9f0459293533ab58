/*
 * Binds the circle_ring layout: a ConstraintLayout root, two Guidelines, a FrameLayout and a
 * CircleRingView. inflate creates the tree from R.layout.circle_ring and passes the root to bind.
 * bind looks up the four child ids and passes them to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.pages.inpaint.CircleRingView;

import app.R;

import static app.databinding.BindingViews.require;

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
    public final CircleRingView paintCircleRing;

    /**
     * The CircleRingView argument is stored under the field name paintCircleRing, which matches
     * the R.id.paint_circle_ring lookup in bind. All other arguments keep their own names.
     */
    public CircleRingBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineStart,
            @NonNull Guideline guidelineEnd, @NonNull FrameLayout frameLayout,
            @NonNull CircleRingView circleRingView) {
        this.rootView = rootView;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.frameLayout = frameLayout;
        this.paintCircleRing = circleRingView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToParent false so the root gets layout params from parent without being
     * attached. It then adds the root itself only when asked. A null parent works only with
     * attachToParent false, since addView would be called on it.
     */
    public static CircleRingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.circle_ring, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast requires the layout root to be a ConstraintLayout. The ids are passed in the
     * constructor's order: guideline_start, guideline_end, frame_layout, then paint_circle_ring.
     */
    public static CircleRingBinding bind(View rootView) {
        return new CircleRingBinding((ConstraintLayout) rootView,
            require(rootView, R.id.guideline_start), require(rootView, R.id.guideline_end),
            require(rootView, R.id.frame_layout), require(rootView, R.id.paint_circle_ring));
    }
}
