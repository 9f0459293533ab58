/*
 * Minimal ViewBinding whose only view is the ConstraintLayout given at construction, so code that
 * expects a ViewBinding can use that layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * ConstraintLayout 包装类
 *
 */
public final class ConstraintBinding implements ViewBinding {
    /**
     * 根布局
     */
    public final ConstraintLayout root;

    /**
     * 构建一个 ConstraintBinding 实例。
     *
     * @param root 根布局
     */
    public ConstraintBinding(ConstraintLayout root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        // Returns the same instance on every call; no null check is made, so a null root passed to
        // the constructor comes back as null.
        return root;
    }
}
