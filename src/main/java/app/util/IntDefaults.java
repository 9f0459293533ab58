package app.util;

/**
 * The screen's width and height in pixels, which AigcApplication sets at start. Both start at 1.
 */
public class IntDefaults {
    public static int screenWidth = 1;
    public static int screenHeight = 1;
}
