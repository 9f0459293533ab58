/*
 * Binds an already inflated action-item layout. bind looks up seven views under the given root by
 * id, one after another, and keeps four of them: the root, the divider and two ConstraintLayouts.
 * getRoot hands back the root. The first id that findViewById cannot resolve is named in a
 * NullPointerException, so a layout that drops or renames any of the seven ids makes bind fail at
 * once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cydalin.aigc.R;

public final class ActionItemBinding implements ViewBinding {
    public final View root;

    public final View divider;

    public final ConstraintLayout btnExport;

    public final ConstraintLayout btnCamera;

    /**
     * Takes all seven looked-up views in bind's lookup order. The two arrow icons and both
     * TextViews are accepted but not stored; itemLayout becomes btnCamera and itemLayout2 becomes
     * btnExport.
     */
    public ActionItemBinding(View rootView, View view, ImageView arrowIcon1, TextView labelText,
            TextView valueText, ImageView arrowIcon2, ConstraintLayout itemLayout,
            ConstraintLayout itemLayout2) {
        this.root = rootView;
        this.divider = view;
        this.btnCamera = itemLayout;
        this.btnExport = itemLayout2;
    }

    public static ActionItemBinding bind(View rootView) {
        // viewId is set before each lookup, so when a lookup returns null it still holds the id of
        // the view that was not found. For example, if tv_label is absent, the nesting stops at
        // that check and the exception names tv_label.
        int viewId = R.id.action_divider;
        View view = rootView.findViewById(R.id.action_divider);
        if (view != null) {
            viewId = R.id.iv_arrow_1;
            ImageView arrowIcon1 = (ImageView) rootView.findViewById(R.id.iv_arrow_1);
            if (arrowIcon1 != null) {
                viewId = R.id.tv_label;
                TextView labelText = (TextView) rootView.findViewById(R.id.tv_label);
                if (labelText != null) {
                    viewId = R.id.tv_value;
                    TextView valueText = (TextView) rootView.findViewById(R.id.tv_value);
                    if (valueText != null) {
                        viewId = R.id.iv_arrow_2;
                        ImageView arrowIcon2 = (ImageView) rootView.findViewById(R.id.iv_arrow_2);
                        if (arrowIcon2 != null) {
                            viewId = R.id.btn_camera;
                            ConstraintLayout itemLayout = (ConstraintLayout) rootView.findViewById(R.id.btn_camera);
                            if (itemLayout != null) {
                                viewId = R.id.btn_export;
                                ConstraintLayout itemLayout2 = (ConstraintLayout) rootView.findViewById(R.id.btn_export);
                                if (itemLayout2 != null) {
                                    // Reached only when all seven views exist; the two
                                    // ConstraintLayouts become btnCamera and btnExport in that
                                    // order.
                                    return new ActionItemBinding(rootView, view, arrowIcon1, labelText,
                                            valueText, arrowIcon2, itemLayout, itemLayout2);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
