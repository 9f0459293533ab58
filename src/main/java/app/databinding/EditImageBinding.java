/*
 * Holds an edit-with-image layout: a ConstraintLayout root, an EditText, two ImageViews and two
 * TextViews. The same EditText is also exposed as edVerifyCode. There is no bind or inflate here,
 * so callers pass the views into the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class EditImageBinding implements ViewBinding {

    /**
     * Named root rather than rootView; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    // Names the callers read; each holds one of the constructor's views.
    public final EditText edVerifyCode;

    /**
     * The mapping runs as follows: editHintImage goes to imageView, icon to imageView2, title to
     * textView and editTitle to textView2. The inner constraintLayout and editIcon are taken but
     * not stored.
     */
    public EditImageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constraintLayout,
            @NonNull EditText editText, @NonNull ImageView editHintImage, @NonNull ImageView icon,
            @NonNull ImageView editIcon, @NonNull TextView title, @NonNull TextView editTitle) {
        this.root = rootView;
        this.editText = editText;
        this.imageView = editHintImage;
        this.imageView2 = icon;
        this.textView = title;
        this.textView2 = editTitle;
        // Same instance as editText, so changes made through either field act on one view.
        this.edVerifyCode = editText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
