/*
 * Inflates or binds a settings block rooted in a ConstraintLayout. inflate creates the layout with
 * no parent and calls bind, which looks up twelve children by id through require and passes them
 * by position to the constructor. Only the three SettingItemHor rows and the three label TextViews
 * are stored. The arrow icon, logo layout, tag, name, actions layout and description are required
 * by bind but dropped.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.pages.setting.SettingItemHor;

import app.R;

import static app.databinding.BindingViews.require;

public final class SettingItemsLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final SettingItemHor firstItem;

    public final TextView labelThree;

    public final TextView labelTwo;

    public final TextView labelOne;

    public final SettingItemHor secondItem;

    public final SettingItemHor thirdItem;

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

    public static SettingItemsLayoutBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the XML root's layout parameters are not generated until a
        // caller adds the view to a container.
        return bind(inflater.inflate(R.layout.setting_items_layout, null, false));
    }

    public static SettingItemsLayoutBinding bind(View rootView) {
        // Every id must resolve to the type of the parameter at the same position. For example,
        // R.id.first_item is sixth and must be a SettingItemHor.
        return new SettingItemsLayoutBinding((ConstraintLayout) rootView,
            require(rootView, R.id.arrow_icon), require(rootView, R.id.logo_layout),
            require(rootView, R.id.tag_text), require(rootView, R.id.name_text),
            require(rootView, R.id.actions_layout), require(rootView, R.id.first_item),
            require(rootView, R.id.second_item), require(rootView, R.id.third_item),
            require(rootView, R.id.description_text), require(rootView, R.id.label_one),
            require(rootView, R.id.label_two), require(rootView, R.id.label_three));
    }
}
