// Stand-in for kunminx linkage-recyclerview's LinkageSecondaryViewHolder (not served on Maven Central): an item row of the grouped list.
package com.kunminx.linkage.adapter.viewholder;

import android.view.View;

public class LinkageSecondaryViewHolder extends BaseViewHolder {
    public LinkageSecondaryViewHolder(View itemView) {
        super(itemView);
    }
}
