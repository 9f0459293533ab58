/*
 * Clears the selected state of the view that opened the strength explanation popup when that popup
 * closes, undoing the setSelected(true) done before it was shown.
 */
package app.picture.fragment.listeners;

import android.view.View;
import android.widget.PopupWindow;

public final class StrengthPopupDismissListener implements PopupWindow.OnDismissListener {
    public final View view;

    public StrengthPopupDismissListener(View view) {
        this.view = view;
    }

    @Override
    public final void onDismiss() {
        this.view.setSelected(false);
    }
}
