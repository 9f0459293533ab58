// Stand-in for kunminx linkage-recyclerview's LinkagePrimaryViewHolder (not served on Maven Central):
// a group-title row with its title view and root layout.
package com.kunminx.linkage.adapter.viewholder;

import android.view.View;
import com.kunminx.linkage.adapter.config.ILinkagePrimaryAdapterConfig;

public class LinkagePrimaryViewHolder extends BaseViewHolder {
    public View mGroupTitle;
    public View mLayout;

    public LinkagePrimaryViewHolder(View itemView, ILinkagePrimaryAdapterConfig config) {
        super(itemView);
        mGroupTitle = itemView.findViewById(config.getGroupTitleViewId());
        mLayout = itemView.findViewById(config.getRootViewId());
    }
}
