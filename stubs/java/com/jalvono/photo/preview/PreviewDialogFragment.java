// Stand-in for the photo-preview library's PreviewDialogFragment (the library is not served on Maven
// Central): a full-screen dialog paging through the images from the start position, with a dot
// indicator (indicatorType 0) or a "n/count" text one when there is more than one image. A tap on an
// image closes it. The thumbnail of the image on show is hidden while the dialog is up.
package com.jalvono.photo.preview;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

public class PreviewDialogFragment extends DialogFragment {
    public ShareData mShareData;
    private PhotoPreviewHelper helper;

    public void show(FragmentActivity activity, ShareData shareData) {
        mShareData = shareData;
        show(activity.getSupportFragmentManager(), "PhotoPreview");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Recreated by the system without the caller's images: nothing to show.
        if (mShareData == null) dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mShareData == null) return null;
        View root = inflater.inflate(R.layout.fragment_preview, container, false);
        NoTouchExceptionViewPager pager = root.findViewById(R.id.viewpager);
        LinearLayout dots = root.findViewById(R.id.ll_dot_indicator_photo_preview);
        TextView text = root.findViewById(R.id.tv_text_indicator_photo_preview);
        int count = mShareData.sources.size();
        helper = new PhotoPreviewHelper(mShareData);
        for (int i = 0; count > 1 && mShareData.indicatorType == 0 && i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(6, 0, 6, 0);
            dots.addView(dot);
        }
        text.setVisibility(count > 1 && mShareData.indicatorType != 0 ? View.VISIBLE : View.GONE);
        ViewPager.SimpleOnPageChangeListener onPage = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dots.getChildCount(); i++) {
                    ((ImageView) dots.getChildAt(i)).setImageResource(i == position ? R.drawable.selected_dot : R.drawable.no_selected_dot);
                }
                text.setText((position + 1) + "/" + count);
                helper.setPosition(position);
                helper.showThumbnailViewMask(true);
            }
        };
        pager.addOnPageChangeListener(onPage);
        pager.setAdapter(new ImagePagerAdapter(mShareData, v -> dismiss()));
        pager.setCurrentItem(mShareData.defaultShowPosition, false);
        onPage.onPageSelected(pager.getCurrentItem());
        pager.setTouchEnable(true);
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (helper != null) helper.showThumbnailViewMask(false);
    }
}
