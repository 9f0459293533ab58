package app.home.player.listener;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeListener implements ViewPager2.PageTransformer {
    /**
     * Single shared instance, set as the carousel's page transformer; pages are left as laid out.
     */
    public static final PageChangeListener INSTANCE = new PageChangeListener();

    @Override
    public void transformPage(View page, float position) {
    }
}
