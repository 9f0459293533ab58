/*
 * Holds a single integer resource identifier for the app name string.
 */
package com.cydelor.ui.scaledview;

public final class R$string {
    public static final int app_name = 2131820716;
}
