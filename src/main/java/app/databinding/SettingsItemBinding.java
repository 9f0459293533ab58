/*
 * Binds the settings_item layout: a ConstraintLayout root, inner ConstraintLayouts, ImageViews, a
 * LinearLayoutCompat and two SettingItemHor views. inflate builds the tree with no parent and
 * looks up all nine child ids in one step. The constructor keeps six of the views as fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.pages.setting.SettingItemHor;

import app.R;

import static app.databinding.BindingViews.require;

public final class SettingsItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ConstraintLayout constraintLayout2;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final SettingItemHor settingItemStart;

    @NonNull
    public final SettingItemHor settingItemEnd;

    /**
     * Stored: rootView, constraintLayout, constraintLayout2, imageView, settingItemStart and
     * settingItemEnd. constraintLayout3, ivRight and switchContainer are taken but not kept in any
     * field.
     */
    public SettingsItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constraintLayout,
            @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3,
            @NonNull ImageView imageView, @NonNull ImageView ivRight,
            @NonNull LinearLayoutCompat switchContainer, @NonNull SettingItemHor settingItemStart,
            @NonNull SettingItemHor settingItemEnd) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.constraintLayout2 = constraintLayout2;
        this.imageView = imageView;
        this.settingItemStart = settingItemStart;
        this.settingItemEnd = settingItemEnd;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root gets no layout params from a container and is not attached; the
     * caller adds getRoot where needed. The ids are passed in constructor order, so
     * switch_container goes to the LinearLayoutCompat parameter.
     */
    public static SettingsItemBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.settings_item, null, false);
        return new SettingsItemBinding((ConstraintLayout) root, require(root, R.id.constraint_layout),
            require(root, R.id.constraint_layout2), require(root, R.id.constraint_layout3), require(root, R.id.image_view),
            require(root, R.id.iv_right), require(root, R.id.switch_container), require(root, R.id.setting_item_start),
            require(root, R.id.setting_item_end));
    }
}
