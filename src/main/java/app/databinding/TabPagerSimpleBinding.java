/*
 * Binds a tabbed page layout with a ConstraintLayout root, a TabLayout and a ViewPager2. bind
 * looks up three ids under the root and passes them to the constructor.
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

public final class TabPagerSimpleBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The inner constraintLayout argument is not stored. Only tabLayout and viewPager become
     * fields, besides the root.
     */
    public TabPagerSimpleBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constraintLayout,
            @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The cast requires a ConstraintLayout root. The ids are passed in constructor order:
     * constraint_layout, tab_layout, view_pager.
     */
    public static TabPagerSimpleBinding bind(View rootView) {
        return new TabPagerSimpleBinding((ConstraintLayout) rootView,
            require(rootView, R.id.constraint_layout), require(rootView, R.id.tab_layout),
            require(rootView, R.id.view_pager));
    }
}
