// Stand-in for XPopup's DrawerPopupView (XPopup is not served on Maven Central): the implementation
// layout sits at the full-height left edge of the window, or the right edge for PopupPosition.Right.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import com.lxj.xpopup.enums.PopupPosition;

public class DrawerPopupView extends BasePopupView {
    protected FrameLayout drawerContentContainer;

    public DrawerPopupView(Context context) {
        super(context);
        drawerContentContainer = new FrameLayout(context);
        addView(drawerContentContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void addInnerContent() {
        inflateImpl(drawerContentContainer);
    }

    @Override
    protected void doMeasure() {
        ((LayoutParams) drawerContentContainer.getLayoutParams()).gravity =
                popupInfo.popupPosition == PopupPosition.Right ? Gravity.RIGHT : Gravity.LEFT;
    }
}
