/*
 * Tracks whether the soft keyboard is open for one activity, and can shrink that activity's
 * content view to the visible area. The constructor takes the first child of the activity's
 * android.R.id.content frame and registers a KeyboardLayoutListener on it. On each global layout
 * pass, that listener reads and writes this object's public height fields, firstLayout and
 * contentParams, and calls listener with open or close events. listener and adjustHeight are read
 * on every callback, so they can be set after construction.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 键盘高度监听器辅助类，用于监听键盘的打开与关闭事件，并提供调整内容区域高度的能力。
 *
 */
public class KeyboardHeightObserver {

    /**
     * 内容视图，用于监听键盘高度变化。
     */
    public View contentView;

    /**
     * 内容视图的布局参数，用于动态调整高度。
     */
    public FrameLayout.LayoutParams contentParams;

    /**
     * 上次记录的可见高度，用于判断高度变化。
     */
    public int lastVisibleHeight;

    /**
     * 完整视图高度（未被键盘遮挡时）。
     */
    public int fullHeight;

    /**
     * 是否允许调整内容视图高度。
     */
    public boolean adjustHeight = true;

    /**
     * 是否为首次布局。
     */
    public boolean firstLayout = true;

    /**
     * 键盘状态监听接口。
     */
    public KeyboardCallback listener;

    /**
     * 构造函数，绑定 Activity 的根内容视图并注册监听。
     *
     * @param activity 使用该辅助类的 Activity。
     */
    public KeyboardHeightObserver(Activity activity) {
        // With a null activity the constructor returns early, leaving contentView and
        // contentParams null and registering no layout listener.
        if (activity == null) {
            return;
        }
        // The content frame must have at least one child; otherwise getChildAt(0) returns null and
        // the next call throws.
        FrameLayout content = activity.findViewById(android.R.id.content);
        this.contentView = content.getChildAt(0);
        ViewTreeObserver observer = contentView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        // The cast requires FrameLayout.LayoutParams; the listener changes their height in place
        // rather than setting new params.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 键盘状态变化回调接口，用于通知键盘打开与关闭事件。
     */
    public interface KeyboardCallback {
        /**
         * 键盘打开时触发。
         */
        void onKeyboardOpened();

        /**
         * 键盘关闭时触发。
         */
        void onKeyboardClosed();
    }
}
