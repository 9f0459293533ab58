/*
 * Integer identifiers for three layouts: two loading dialogs and a toast view.
 */
package com.cydalin.common;

public final class R$layout {
    public static final int dialog_base_loading = 2131558491;
    public static final int dialog_black_loading = 2131558492;
    public static final int layout_common_toast = 2131558534;
}
