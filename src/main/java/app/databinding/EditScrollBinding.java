/*
 * Holds the views of a scrolling edit layout whose root is a ScrollView. It has only a constructor
 * and getRoot, so whoever builds it must look up and pass the root and sixteen child views itself.
 * Eleven of these, root included, are kept in public final fields and the rest are dropped.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.views.EditTextInRecyclerView;

public final class EditScrollBinding implements ViewBinding {
    public final ScrollView root;

    public final EditTextInRecyclerView editText;

    public final TextView textOne;

    public final ImageView iconView;

    public final View footerDivider;

    public final TextView titleText;

    public final ConstraintLayout container;

    public final TextView textTwo;

    public final RecyclerView recyclerView;

    public final Group group;

    public final View divider;

    /**
     * Parameter and field names differ: arrowIcon becomes iconView, innerLayout becomes container,
     * labelOne and labelTwo become textOne and textTwo, and dividerTwo becomes footerDivider.
     * sourceImage, subtitleText, descriptionText and the three value texts are not stored.
     */
    public EditScrollBinding(ScrollView rootView, View dividerOne, ImageView arrowIcon,
            ConstraintLayout innerLayout, Group innerGroup, ImageView sourceImage,
            EditTextInRecyclerView editField, TextView titleText, TextView subtitleText,
            RecyclerView contentRecycler, TextView descriptionText, TextView labelOne,
            TextView labelTwo, TextView valueOne, TextView valueTwo, TextView valueThree,
            View dividerTwo) {
        this.root = rootView;
        this.divider = dividerOne;
        this.iconView = arrowIcon;
        this.container = innerLayout;
        this.group = innerGroup;
        this.editText = editField;
        this.titleText = titleText;
        this.recyclerView = contentRecycler;
        this.textOne = labelOne;
        this.textTwo = labelTwo;
        this.footerDivider = dividerTwo;
    }


    @Override
    public View getRoot() {
        return root;
    }
}
