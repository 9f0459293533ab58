/*
 * Integer identifiers for four style resources, as named constants to pass wherever a style or
 * theme identifier is required.
 */
package com.cydalin.common;

public final class R$style {
    public static final int AppTheme_BottomSheet = 2131886089;
    public static final int CustomDialog = 2131886378;
    public static final int CustomDialog_FullScreen = 2131886379;
    public static final int dialog_loading = 2131887220;
}
