/*
 * Integer identifiers for view ids, such as the container and the toast text, exposed as constants
 * for view lookups.
 */
package com.cydalin.common;

public final class R$id {
    public static final int clamp = 2131362055;
    public static final int fl_container = 2131362217;
    public static final int mirror = 2131362490;
    public static final int repeat = 2131362590;
    public static final int toast_txt = 2131362784;
}
