/*
 * Integer identifiers for drawable resources, one public constant per drawable name, so images,
 * selectors and shapes can be referenced without hard-coding numbers.
 */
package com.cydalin.common;

public final class R$drawable {
    public static final int ai_logo = 2131230819;
    public static final int arrow_right = 2131230820;
    public static final int arrow_right_pre = 2131230821;
    public static final int black_loafing_dialog_bg = 2131230833;
    public static final int ic_common_back_normal = 2131231029;
    public static final int ic_common_back_pressed = 2131231030;
    public static final int icon_common_close = 2131231113;
    public static final int icon_common_close_pre = 2131231114;
    public static final int icon_common_close_white = 2131231115;
    public static final int icon_common_confirm = 2131231116;
    public static final int icon_common_confirm_pressed = 2131231117;
    /**
     * Selector identifiers are values separate from the plain, _pre and _pressed icon identifiers
     * above, so referencing one does not reference the others.
     */
    public static final int selector_arrow_right = 2131231307;
    public static final int selector_common_back = 2131231311;
    public static final int selector_common_close = 2131231312;
    public static final int selector_common_confirm = 2131231313;
    public static final int shape_ai_strength_selector = 2131231376;
    public static final int shape_common_loading_bg = 2131231390;
    public static final int shape_common_toast = 2131231391;
}
