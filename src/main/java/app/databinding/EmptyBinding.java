package app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Holds no fields, so every instance behaves the same.
 */
public final class EmptyBinding implements ViewBinding {

    // No views are bound by this class.
    @Override
    public View getRoot() {
        return null;
    }
}
