/*
 * Integer identifiers for custom view attributes, each a public static final int constant. The
 * same values appear again inside the arrays of R$styleable, which group them by view. Changing a
 * value here without changing the matching array entry would break that pairing.
 */
package com.cydalin.common;

public final class R$attr {
    public static final int bottom_left_radius = 2130968704;
    public static final int bottom_right_radius = 2130968705;
    public static final int image_anim_in = 2130969140;
    public static final int image_anim_out = 2130969141;
    public static final int image_src = 2130969142;
    /**
     * The riv_ entries have consecutive values and appear in the same order as positions 1 to 12
     * of R$styleable.RoundedImageView.
     */
    public static final int riv_border_color = 2130969567;
    public static final int riv_border_width = 2130969568;
    public static final int riv_corner_radius = 2130969569;
    public static final int riv_corner_radius_bottom_left = 2130969570;
    public static final int riv_corner_radius_bottom_right = 2130969571;
    public static final int riv_corner_radius_top_left = 2130969572;
    public static final int riv_corner_radius_top_right = 2130969573;
    public static final int riv_mutate_background = 2130969574;
    public static final int riv_oval = 2130969575;
    public static final int riv_tile_mode = 2130969576;
    public static final int riv_tile_mode_x = 2130969577;
    public static final int riv_tile_mode_y = 2130969578;
    public static final int top_left_radius = 2130969870;
    public static final int top_right_radius = 2130969871;
}
