/*
 * Forwards long presses on a preview item to its view holder.
 */
package app.photo.preview.listeners;

import android.view.View;

import com.jalvono.photo.preview.ImagePagerAdapter;

public final class PreviewItemLongClickListener implements View.OnLongClickListener {
    public final ImagePagerAdapter.ViewHolder holder;
    public final int position;

    public PreviewItemLongClickListener(ImagePagerAdapter.ViewHolder viewHolder, int itemPosition) {
        this.holder = viewHolder;
        this.position = itemPosition;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Passes the position captured at construction and the pressed view to the holder's a
        // method. Returning true marks the long press as consumed.
        this.holder.a(this.position, view);
        return true;
    }
}
