/*
 * Groups attribute identifiers into one array per custom view, plus index constants that give each
 * attribute's position in its array. A view passes the array when reading its styled attributes,
 * and the matching index picks that attribute's value from the result. Array order and index
 * values must therefore change together.
 */
package com.cydalin.common;

public final class R$styleable {
    /**
     * The values equal R$attr.image_anim_in, image_anim_out and image_src, in that order, so
     * AnimImageView_image_src = 2 selects 2130969142.
     */
    public static final int[] AnimImageView = {2130969140, 2130969141, 2130969142};
    public static final int AnimImageView_image_anim_in = 0;
    public static final int AnimImageView_image_anim_out = 1;
    public static final int AnimImageView_image_src = 2;
    public static final int[] CustomCardView = {2130968704, 2130968705, 2130969870, 2130969871};
    public static final int CustomCardView_bottom_left_radius = 0;
    public static final int CustomCardView_bottom_right_radius = 1;
    public static final int CustomCardView_top_left_radius = 2;
    public static final int CustomCardView_top_right_radius = 3;
    /**
     * Position 0 holds a value not declared in R$attr and is paired with the android_scaleType
     * index. Positions 1 to 12 hold the consecutive riv_ attribute values.
     */
    public static final int[] RoundedImageView = {
            16843037, 2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969572, 2130969573, 2130969574,
            2130969575, 2130969576, 2130969577, 2130969578
    };
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_riv_border_color = 1;
    public static final int RoundedImageView_riv_border_width = 2;
    public static final int RoundedImageView_riv_corner_radius = 3;
    public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
    public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
    public static final int RoundedImageView_riv_corner_radius_top_left = 6;
    public static final int RoundedImageView_riv_corner_radius_top_right = 7;
    public static final int RoundedImageView_riv_mutate_background = 8;
    public static final int RoundedImageView_riv_oval = 9;
    public static final int RoundedImageView_riv_tile_mode = 10;
    public static final int RoundedImageView_riv_tile_mode_x = 11;
    public static final int RoundedImageView_riv_tile_mode_y = 12;
}
