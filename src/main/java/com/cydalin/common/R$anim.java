/*
 * Integer resource identifiers for four activity transition animations, held as constants for
 * lookups elsewhere.
 */
package com.cydalin.common;

public final class R$anim {
    public static final int activity_back_enter = 2130771980;
    public static final int activity_back_exit = 2130771981;
    public static final int activity_enter = 2130771982;
    public static final int activity_exit = 2130771983;
}
