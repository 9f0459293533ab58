/*
 * Clears the stored view's selected state when the popup closes, undoing the selection set when it
 * was shown.
 */
package app.creation.sheet;

import android.view.View;
import android.widget.PopupWindow;

public final class ExplainPopupDismissListener implements PopupWindow.OnDismissListener {
    public final View view;

    public ExplainPopupDismissListener(View view) {
        this.view = view;
    }

    @Override
    public final void onDismiss() {
        this.view.setSelected(false);
    }
}
