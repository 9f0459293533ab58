// Stand-in for kunminx linkage-recyclerview's LinkageSecondaryHeaderViewHolder (not served on Maven Central): a group-header row of the grouped list.
package com.kunminx.linkage.adapter.viewholder;

import android.view.View;

public class LinkageSecondaryHeaderViewHolder extends BaseViewHolder {
    public LinkageSecondaryHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
