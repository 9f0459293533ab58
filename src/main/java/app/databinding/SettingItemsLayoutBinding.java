package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.pages.setting.SettingItemHor;

/**
 * View binding for a settings layout; only the root, three setting items and three labels are
 * reachable as fields.
 */
public final class SettingItemsLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final SettingItemHor firstItem;

    public final TextView labelThree;

    public final TextView labelTwo;

    public final TextView labelOne;

    public final SettingItemHor secondItem;

    public final SettingItemHor thirdItem;

    /**
     * Arguments bind by position; the three SettingItemHor and TextView arguments share a type, so
     * swapping two swaps which view a field holds.
     */
    public SettingItemsLayoutBinding(ConstraintLayout rootView, ImageView arrowIcon,
            ConstraintLayout logoLayout, TextView tagText, TextView nameText,
            LinearLayoutCompat actionsLayout, SettingItemHor firstItem, SettingItemHor secondItem,
            SettingItemHor thirdItem, TextView descriptionText, TextView labelOne,
            TextView labelTwo, TextView labelThree) {
        this.root = rootView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }


    @Override
    public View getRoot() {
        return root;
    }
}
