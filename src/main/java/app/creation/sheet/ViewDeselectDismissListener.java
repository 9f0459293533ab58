/*
 * When its popup is dismissed, clears the selected state of the view passed in, the same way
 * ExplainPopupDismissListener does.
 */
package app.creation.sheet;

import android.view.View;
import android.widget.PopupWindow;

public final class ViewDeselectDismissListener implements PopupWindow.OnDismissListener {
    public final View view;

    public ViewDeselectDismissListener(View view) {
        this.view = view;
    }

    @Override
    public final void onDismiss() {
        this.view.setSelected(false);
    }
}
