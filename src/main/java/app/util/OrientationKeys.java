/*
 * Holds a one-element key array whose only entry is "orientation".
 */
package app.util;

public class OrientationKeys {

    public static final String[] orientationKeys = new String[]{
            "orientation"
    };
}
