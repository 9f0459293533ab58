package app.home.player.listener;

import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeListener implements ViewPager2.i_2 {
    /**
     * Single shared instance. The class adds no members of its own.
     */
    public static final PageChangeListener INSTANCE = new PageChangeListener();
}
