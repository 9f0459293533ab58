package app.home.player.listener;

import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    /**
     * Single shared instance. The class adds no members of its own.
     */
    public static final PageChangeListener INSTANCE = new PageChangeListener();
}
