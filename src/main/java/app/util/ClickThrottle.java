/*
 * Click throttle with a single static timestamp shared by both methods, so a click accepted
 * through either method delays the next click through both.
 */
package app.util;

public class ClickThrottle {
    /**
     * Starts at 0, so the first call after class load is accepted.
     */
    public static long lastClickTime = 0;

    public static synchronized boolean tryClick() {
        long currentTime = System.currentTimeMillis();
        // With lastClickTime at 1000, a click at 1400 (gap 400) is rejected and the stamp stays at
        // 1000; a click at 1501 is accepted and becomes the new stamp.
        if (currentTime - lastClickTime > 500) { // 500毫秒内只允许一次点击
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * Same test with a window given by the caller; a rejected call leaves the stamp unchanged, so
     * the window counts from the last accepted click.
     */
    public static synchronized boolean tryClickWithin(long durationMs) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > durationMs) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }
}
