// Stand-in for the photo-preview library's ImagePagerAdapter (the library is not served on Maven
// Central): one page per source, loaded through the caller's ImageLoader. A progress bar shows if the
// image has not arrived after delayShowProgressTime. A tap on a page calls the click listener.
package com.jalvono.photo.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager.widget.PagerAdapter;

public class ImagePagerAdapter extends PagerAdapter {
    private final ShareData shareData;
    private final View.OnClickListener onClickListener;

    public ImagePagerAdapter(ShareData shareData, View.OnClickListener onClickListener) {
        this.shareData = shareData;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return shareData.sources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((ViewHolder) object).root;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(container.getContext()).inflate(R.layout.view_preview_root, container, false), position);
        container.addView(holder.root);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((ViewHolder) object).root);
    }

    public class ViewHolder {
        public final View root;
        public final PreloadImageView photoView;
        public final View loading;

        ViewHolder(View root, int position) {
            this.root = root;
            photoView = root.findViewById(R.id.photoView);
            loading = root.findViewById(R.id.loading);
            root.setOnClickListener(onClickListener);
            photoView.setOnClickListener(onClickListener);
            Runnable showLoading = () -> loading.setVisibility(View.VISIBLE);
            root.postDelayed(showLoading, shareData.delayShowProgressTime);
            photoView.setDrawableLoadListener(drawable -> {
                root.removeCallbacks(showLoading);
                loading.setVisibility(View.GONE);
            });
            shareData.imageLoader.onLoadImage(position, shareData.sources.get(position), photoView);
        }
    }
}
