/*
 * Global layout callback that compares the window's visible height with the root view's height to
 * decide whether the soft keyboard is open, and reports the result to its KeyboardHeightObserver
 * owner. It acts only when the visible height differs from the last one seen. It then calls
 * onKeyboardOpened or onKeyboardClosed and, when adjustHeight allows, resizes the content view.
 */
package app.util;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * 键盘高度监听
 *
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * KeyboardHeightObserver
     */
    public final KeyboardHeightObserver owner;

    /**
     * 构建一个 KeyboardLayoutListener 实例。
     *
     * @param owner KeyboardHeightObserver
     */
    public KeyboardLayoutListener(KeyboardHeightObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // The first callback records the content view's height as the full height that a keyboard
        // close restores.
        if (owner.firstLayout) {
            owner.fullHeight = owner.contentView.getHeight();
            owner.firstLayout = false;

        }
        Rect rect = new Rect();
        owner.contentView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.bottom - rect.top;

        // lastVisibleHeight starts at 0, so the first pass continues; repeated layouts at the same
        // visible height return early without any callback.
        if (visibleHeight == owner.lastVisibleHeight) {
            return;
        }
        int rootViewHeight = owner.contentView.getRootView().getHeight();
        int heightDifference = rootViewHeight - visibleHeight;

        // More than a quarter of the root hidden counts as open. With a root of 2000 and a visible
        // height of 1200, the difference is 800, which exceeds 500, so the keyboard counts as
        // opened and the height becomes 2000 - 800 = 1200. With a visible height of 1950, the
        // difference is 50, so it counts as closed.
        if (heightDifference > rootViewHeight / 4) {
            if (owner.listener != null) {
                owner.listener.onKeyboardOpened();
            }
            if (owner.adjustHeight) {
                owner.contentParams.height = rootViewHeight - heightDifference + 0;
            }
        } else {
            if (owner.listener != null) {
                owner.listener.onKeyboardClosed();
            }
            if (owner.adjustHeight) {
                // Restores the height captured on the first layout pass.
                owner.contentParams.height = owner.fullHeight;
            }
        }

        if (owner.adjustHeight) {
            // The params were changed in place, so a layout request is needed for the new height
            // to take effect.
            owner.contentView.requestLayout();
        }

        owner.lastVisibleHeight = visibleHeight;
    }
}
