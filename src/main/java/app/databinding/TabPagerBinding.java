/*
 * Binds a tabbed page layout: a ConstraintLayout root, a TabLayout, a plain View and a ViewPager2.
 * bind looks up four ids under the root and passes them to the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.R;

import static app.databinding.BindingViews.require;

public final class TabPagerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final View view;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The inner ConstraintLayout argument is taken but not stored. tabLayout, view and viewPager
     * keep their own arguments.
     */
    public TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constraintLayout,
            @NonNull TabLayout tabLayout, @NonNull View view, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.view = view;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The root must be a ConstraintLayout, or the cast throws. constraint_layout is still looked
     * up even though no field keeps it.
     */
    public static TabPagerBinding bind(View rootView) {
        return new TabPagerBinding((ConstraintLayout) rootView,
            require(rootView, R.id.constraint_layout), require(rootView, R.id.tab_layout),
            require(rootView, R.id.view), require(rootView, R.id.view_pager));
    }
}
