/*
 * Integer identifiers for colour resources, exposed as constants so code can refer to colours by
 * name rather than by number.
 */
package com.cydalin.common;

public final class R$color {
    public static final int black = 2131099688;
    public static final int color_1361FF = 2131099723;
    /**
     * This identifier is separate from color_1361FF, so the two refer to distinct colour entries.
     */
    public static final int color_1361FF_alpha_15 = 2131099727;
    public static final int color_90_black = 2131099751;
    public static final int color_A2A7B2 = 2131099752;
    public static final int purple_200 = 2131100319;
    public static final int purple_500 = 2131100320;
    public static final int purple_700 = 2131100321;
    public static final int teal_200 = 2131100344;
    public static final int teal_700 = 2131100345;
    public static final int white = 2131100352;
}
