// Stand-in for kunminx linkage-recyclerview's LinkageSecondaryFooterViewHolder (not served on Maven Central): the footer row of the grouped list.
package com.kunminx.linkage.adapter.viewholder;

import android.view.View;

public class LinkageSecondaryFooterViewHolder extends BaseViewHolder {
    public LinkageSecondaryFooterViewHolder(View itemView) {
        super(itemView);
    }
}
