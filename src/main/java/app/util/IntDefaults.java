package app.util;

/**
 * Both fields are mutable statics, and both start at 1.
 */
public class IntDefaults {
    public static int valueOne = 1;
    public static int valueTwo = 1;
}
