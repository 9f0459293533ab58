/*
 * Binds a title-and-message layout: a ConstraintLayout root and four TextViews, with ids taken
 * from the imported library R class. bind looks up each id in turn and stops at the first one
 * missing. It then throws a NullPointerException naming that id.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.R;

public final class TitleMessageBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView3;

    /**
     * desc becomes textView, message becomes message and right becomes textView3. title is
     * required but not stored.
     */
    public TitleMessageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
            @NonNull TextView message, @NonNull TextView right, @NonNull TextView title) {
        this.rootView = rootView;
        this.textView = desc;
        this.message = message;
        this.textView3 = right;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleMessageBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that, after a break, it names the lookup that failed.
        int id;
        missingId: {
            // check_button fills desc, btn_confirm fills right, and title must also be found even
            // though no field keeps it.
            id = R.id.check_button;
            TextView desc = rootView.findViewById(id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = rootView.findViewById(id);
            if (message == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            TextView right = rootView.findViewById(id);
            if (right == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new TitleMessageBinding((ConstraintLayout) rootView, desc, message, right, title
                    );
        }
        // getResourceName yields the id's full package:type/entry name, so the message names the
        // missing view rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
